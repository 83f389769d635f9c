/*
 * Mirrors a JSON page of surveys under datas.data. Each survey has a numeric id, a theme and a
 * status kept as text; ZjdcAdapter shows the theme.
 */
package cn.evvito.gsy.yqczf.model;

import java.util.List;

/**
 * A page of surveys: {"statusCode":200,"datas":{"data":[...]}}.
 */
public class ZJDCModel {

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
            private String theme;
            private String status;

            public int getId() {
                return id;
            }

            public String getTheme() {
                return theme;
            }

            /**
             * The status stays as the reply's text, so comparing it means matching strings, not
             * numbers.
             */
            public String getStatus() {
                return status;
            }
        }
    }
}
