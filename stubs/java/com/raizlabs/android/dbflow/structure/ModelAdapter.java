// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps a model class T to its table: the subclass supplies the SQL, the binding of a model to
 * statements and values, and the reading of a cursor row; this class saves, finds and loads.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    /** The table name, backquoted. */
    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract Number getAutoIncrementingId(T model);

    public abstract String getAutoIncrementingColumnName();

    public abstract IProperty[] getAllColumnProperties();

    /** Every column but the auto-increment key. */
    public abstract void bindToInsertValues(ContentValues values, T model);

    /** Every column. */
    public abstract void bindToContentValues(ContentValues values, T model);

    /** Binds getInsertStatementQuery()'s placeholders from start + 1 on. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    /** Binds getCompiledStatementQuery()'s placeholders. */
    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    /** Inserts the model as a new row and gives it the new row's id; returns that id (-1 if it failed). */
    public long insert(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase()
                .compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    /** Inserts the model as a new row; whether that worked. */
    public boolean save(T model) {
        // This always inserts, even when the row already exists, unlike DBFlow, whose save updates
        // an existing row and inserts only when the row is not found.
        return insert(model) > -1;
    }

    /** Whether the model's row is stored. */
    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    /** Reads the model's row (found by its primary key) into the model. */
    public void load(T model) {
        ConditionGroup primary = getPrimaryConditionClause(model);
        Cursor cursor = databaseDefinition.getWritableDatabase().rawQuery(
                "SELECT * FROM " + getTableName() + " WHERE " + primary.getQuery(),
                primary.getArgs());
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }
}
