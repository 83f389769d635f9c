/*
 * Mirrors a JSON page of interviews under datas.data. Each interview has a numeric id, a title, a
 * start time and attachments given by file path. The class has no status field, so a reply's
 * status cannot be checked through it.
 */
package cn.evvito.gsy.yqczf.model;

import java.util.List;

/**
 * A page of interviews: {"statusCode":200,"datas":{"data":[...]}}.
 */
public class JBFTmodel {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;
            /**
             * Epoch millis as text.
             */
            private String startTime;
            private List<AttachListBean> attachList;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getStartTime() {
                return startTime;
            }

            /**
             * Null unless the JSON holds attachList, so check it before reading the first file
             * path.
             */
            public List<AttachListBean> getAttachList() {
                return attachList;
            }

            public static class AttachListBean {
                private String filePath;

                public String getFilePath() {
                    return filePath;
                }
            }
        }
    }
}
