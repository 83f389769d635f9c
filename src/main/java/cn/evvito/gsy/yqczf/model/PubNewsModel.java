/*
 * Mirrors one page of a news list, where each entry has a title, link, id, picture, source and
 * date. Entries implement MultiItemEntity, so a multi-type BaseQuickAdapter can choose each row's
 * layout from getItemType.
 */
package cn.evvito.gsy.yqczf.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of a news list: newsList, ending with an empty entry.
 */
public class PubNewsModel {

    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean implements MultiItemEntity {
        private String title;
        private String url;
        private String newsid;
        private String img;
        private String source;
        private String date;

        /**
         * 1 for a row with a picture, 0 for text only.
         */
        @Override
        public int getItemType() {
            // The layout is chosen from img alone: null or "" gives 0 and any other text gives 1.
            // The trailing empty entry, for example, is always type 0.
            return img != null && !img.isEmpty() ? 1 : 0;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getNewsid() {
            return newsid;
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
