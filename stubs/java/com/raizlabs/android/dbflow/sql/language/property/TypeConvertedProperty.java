// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * A column whose model values (Model) are stored as DB values through a TypeConverter.
 */
public class TypeConvertedProperty<DB, Model> extends Property<Model> {

    /** Finds the converter of a model class's column. */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    /**
     * convertToDB and the getter are dropped here, unlike DBFlow, which keeps them to convert
     * values.
     */
    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
    }
}
