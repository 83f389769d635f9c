// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.converter;

/**
 * Converts a model field (Model) to the value stored in its column (DB) and back.
 */
public abstract class TypeConverter<DB, Model> {

    public abstract DB getDBValue(Model model);

    public abstract Model getModelValue(DB data);
}
