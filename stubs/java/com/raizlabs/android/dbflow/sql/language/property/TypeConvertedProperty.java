// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * A column whose model values (Model) are stored as DB values through a TypeConverter, which is
 * looked up when needed.
 */
public class TypeConvertedProperty<DB, Model> extends Property<Model> {
    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    /** Finds the converter of a model class's column. */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    /** column = value, the value converted to its stored form when convertToDB is set. */
    @Override
    @SuppressWarnings("unchecked")
    public Condition eq(Model value) {
        if (convertToDB) {
            return new Condition(getName(), getter.getTypeConverter(getTable()).getDBValue(value));
        }
        return super.eq(value);
    }
}
