/*
 * Mirrors the update file's JSON. Each entry holds the version code, version name, download URL,
 * change log and size, all as text.
 */
package cn.evvito.gsy.yqczf.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The update file: newsList holds the version entry first, then an empty entry.
 */
public class UpdateModel {

    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String versioncode;
        private String new_version;
        private String apk_file_url;
        private String update_log;
        private String target_size;

        /**
         * The entry as JSON, which is what the update parser reads.
         */
        @Override
        public String toString() {
            // A new Gson is built on each call and writes the fields under their own names, such
            // as versioncode and apk_file_url; null fields are left out.
            return new Gson().toJson(this);
        }
    }
}
