/*
 * Holds one tab row: an id, the channel id and name, two flags and newsindex. The fields are
 * package-private, so TabDBModel_Table and other classes in this package can use them, while code
 * outside the package can read only the channel id and name.
 */
package cn.evvito.gsy.yqczf.dbflowModel;

/**
 * One channel tab, stored in the `TabDBModel` table (see TabDBModel_Table) and read from the tab
 * list JSON.
 */
public class TabDBModel {

    int id;
    String newsChannelId;
    String newsChannelName;
    Boolean newsChannelSelect;
    Boolean newsChannelFixed;
    int newsindex;

    public TabDBModel() {
    }

    public String getNewsChannelId() {
        return newsChannelId;
    }

    public String getNewsChannelName() {
        return newsChannelName;
    }
}
