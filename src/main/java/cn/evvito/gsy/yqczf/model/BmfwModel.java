/*
 * Mirrors the service page's JSON as nested classes. Each firstList entry wraps one focusList,
 * which holds a type, a channel URL and its rows in list. The field names match the JSON keys, and
 * the classes have getters but no setters, so parsing is the only way to fill them. A field whose
 * key is absent keeps its default of null, so callers check getFirstList, getFocusList and getList
 * before they index into them.
 */
package cn.evvito.gsy.yqczf.model;

import java.util.List;

/**
 * The service page: firstList, entry 0 the services (bmfwlist), entry 1 the notices (bmgglist).
 */
public class BmfwModel {

    private List<FirstListBean> firstList;

    public List<FirstListBean> getFirstList() {
        return firstList;
    }

    public static class FirstListBean {
        private FocusListBean focusList;

        public FocusListBean getFocusList() {
            return focusList;
        }

        public static class FocusListBean {
            private String type;
            private String channelurl;
            private List<ListBean> list;

            public String getType() {
                return type;
            }

            public String getChannelurl() {
                return channelurl;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One row: title, link, picture, source and date, all kept as the text the JSON gives.
             */
            public static class ListBean {
                private String title;
                private String url;
                private String img;
                private String source;
                private String date;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public String getImg() {
                    return img;
                }

                public String getSource() {
                    return source;
                }

                public String getDate() {
                    return date;
                }
            }
        }
    }
}
