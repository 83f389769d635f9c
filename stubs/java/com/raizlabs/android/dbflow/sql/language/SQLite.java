// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts queries.
 */
public class SQLite {

    /** SELECT COUNT(*) ...; continue with from(table).where(conditions).hasData(database). */
    public static Select selectCountOf() {
        return new Select();
    }
}
