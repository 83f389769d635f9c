/*
 * Mirrors the disclosure catalogue's JSON. channelList holds channels, each with a name and a list
 * of rows, and each row is a title, a link and an id. The classes have getters only, so the model
 * cannot be changed once it is parsed.
 */
package cn.evvito.gsy.yqczf.model;

import java.util.List;

/**
 * Disclosure catalogue: channelList, each channel with a name and a list ending with an empty
 * entry.
 */
public class XXgkModel {

    private List<ChannelListBean> channelList;

    public List<ChannelListBean> getChannelList() {
        return channelList;
    }

    public static class ChannelListBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A row here carries no date, source or picture.
         */
        public static class ListBean {
            private String title;
            private String url;
            private String newsid;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getNewsid() {
                return newsid;
            }
        }
    }
}
