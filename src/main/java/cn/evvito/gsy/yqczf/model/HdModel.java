/*
 * Mirrors a JSON page of letters: statusCode plus datas.data, where each letter has only an id, a
 * location and a finish time. statusCode stays 0 when the key is absent, so a check against 200
 * also rejects a reply that has no status.
 */
package cn.evvito.gsy.yqczf.model;

import java.util.List;

/**
 * A page of mailbox letters: {"statusCode":200,"datas":{"data":[...]}}.
 */
public class HdModel {

    private int statusCode;
    private DatasBean datas;

    public int getStatusCode() {
        return statusCode;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String METADATAID;
            private String LOCATION;
            /**
             * Epoch millis as text.
             */
            private String FINISHTIME;

            public String getMETADATAID() {
                return METADATAID;
            }

            public String getLOCATION() {
                return LOCATION;
            }

            /**
             * Raw text; it has to be parsed to a long before DateUtils.formatDate can show it.
             */
            public String getFINISHTIME() {
                return FINISHTIME;
            }
        }
    }
}
