// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * A column of the model class's table holding values of type T.
 */
public class BaseProperty<T> implements IProperty {
    private final String columnName;

    /**
     * The table argument is ignored here, unlike DBFlow, which keeps each property's table.
     */
    public BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getName() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /** column = value. */
    public Condition eq(T value) {
        return new Condition(getName(), value);
    }
}
