// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * An INTEGER column read as int.
 */
public class IntProperty extends BaseProperty<Integer> {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
