// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * One "column = value" test; the value is bound as a parameter.
 */
public class Condition {
    private final String column;
    private final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    String getQuery() {
        return QueryBuilder.quoteIfNeeded(column) + "=?";
    }

    String getArg() {
        return String.valueOf(value);
    }
}
