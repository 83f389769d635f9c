// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * SELECT COUNT(*) FROM table WHERE conditions.
 */
public class Select {
    private Class<?> table;
    private ConditionGroup where;

    public Select from(Class<?> table) {
        this.table = table;
        return this;
    }

    public Select where(ConditionGroup conditions) {
        this.where = conditions;
        return this;
    }

    /** True when at least one row matches. */
    public boolean hasData(DatabaseWrapper database) {
        String sql = "SELECT COUNT(*) FROM "
                + QueryBuilder.quoteIfNeeded(FlowManager.getInstanceAdapter(table).getTableName());
        String[] args = null;
        if (where != null) {
            sql += " WHERE " + where.getQuery();
            args = where.getArgs();
        }
        Cursor cursor = database.rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
