// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column holding values of type T.
 */
public class Property<T> extends BaseProperty<T> {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
