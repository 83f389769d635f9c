/*
 * Maps TabDBModel objects to and from rows of the `TabDBModel` SQLite table for DBFlow. Static
 * property objects name the six columns for building queries. The instance methods copy model
 * fields into ContentValues or statement parameters and read them back from a Cursor. Both Boolean
 * fields pass through the BooleanConverter taken from the DatabaseHolder in the constructor, so
 * the two Boolean properties can only reach it once FlowManager has built this adapter. The id
 * column is an autoincrement key: the insert paths leave it out so SQLite assigns it, and
 * updateAutoIncrement copies the assigned value back into the model.
 */
package cn.evvito.gsy.yqczf.dbflowModel;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class TabDBModel_Table extends ModelAdapter<TabDBModel> {


    public static final IntProperty id = new IntProperty(TabDBModel.class, "id");


    public static final Property<String> newsChannelId = new Property<>(TabDBModel.class, "newsChannelId");


    public static final Property<String> newsChannelName = new Property<>(TabDBModel.class, "newsChannelName");


    /**
     * Boolean field stored as an INTEGER column. A static field cannot hold the per-adapter
     * converter, so the getter asks FlowManager for the registered adapter of the model class and
     * returns that adapter's converter instance.
     */
    public static final TypeConvertedProperty<Integer, Boolean> newsChannelSelect = new TypeConvertedProperty<>(TabDBModel.class, "newsChannelSelect", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    TabDBModel_Table adapter = (TabDBModel_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterBooleanConverter;
                }
            });


    /**
     * Same lookup as newsChannelSelect; both Boolean columns share the one converter held by the
     * adapter.
     */
    public static final TypeConvertedProperty<Integer, Boolean> newsChannelFixed = new TypeConvertedProperty<>(TabDBModel.class, "newsChannelFixed", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    TabDBModel_Table adapter = (TabDBModel_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterBooleanConverter;
                }
            });


    public static final IntProperty newsindex = new IntProperty(TabDBModel.class, "newsindex");

    /**
     * Lists the columns in the same order as the table definition and the full insert query, with
     * id first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, newsChannelId, newsChannelName, newsChannelSelect, newsChannelFixed, newsindex};

    /**
     * Resolved once in the constructor from the holder's converter registered for Boolean. The
     * cast needs that converter to be a BooleanConverter, otherwise construction throws
     * ClassCastException.
     */
    private final BooleanConverter global_typeConverterBooleanConverter;

    public TabDBModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<TabDBModel> getModelClass() {
        return TabDBModel.class;
    }

    @Override
    public final String getTableName() {
        return "`TabDBModel`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Quoting a bare name lets "id" and "`id`" both hit the cases below; any other name falls
        // through to the exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`newsChannelId`": {
                return newsChannelId;
            }
            case "`newsChannelName`": {
                return newsChannelName;
            }
            case "`newsChannelSelect`": {
                return newsChannelSelect;
            }
            case "`newsChannelFixed`": {
                return newsChannelFixed;
            }
            case "`newsindex`": {
                return newsindex;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Receives the row id SQLite assigned on insert; intValue keeps only the low 32 bits of a
     * larger long.
     */
    @Override
    public final void updateAutoIncrement(TabDBModel model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(TabDBModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Leaves out id so SQLite assigns it. Each Boolean becomes 1 or 0 through the converter, or
     * stays null when the field is null, so true is stored as 1. newsindex is an int and is always
     * written, with 0 as its lowest default.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TabDBModel model) {
        values.put("newsChannelId", model.newsChannelId != null ? model.newsChannelId : null);
        values.put("newsChannelName", model.newsChannelName != null ? model.newsChannelName : null);
        Integer refnewsChannelSelect = null;
        if (model.newsChannelSelect != null) {
            refnewsChannelSelect = global_typeConverterBooleanConverter.getDBValue(model.newsChannelSelect);
        }
        values.put("newsChannelSelect", refnewsChannelSelect);
        Integer refnewsChannelFixed = null;
        if (model.newsChannelFixed != null) {
            refnewsChannelFixed = global_typeConverterBooleanConverter.getDBValue(model.newsChannelFixed);
        }
        values.put("newsChannelFixed", refnewsChannelFixed);
        values.put("newsindex", model.newsindex);
    }

    /**
     * Full-row variant that writes id first and then reuses the insert columns, for cases where
     * the key is already known.
     */
    @Override
    public final void bindToContentValues(ContentValues values, TabDBModel model) {
        values.put("id", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Fills parameters start+1 to start+5 in the column order of the insert queries. With start 0
     * these are the five ? of getInsertStatementQuery. With start 1 they are slots 2 to 6 of
     * getCompiledStatementQuery, after id in slot 1. Null strings and null Booleans bind SQL NULL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TabDBModel model, int start) {
        if (model.newsChannelId != null) {
            statement.bindString(start + 1, model.newsChannelId);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.newsChannelName != null) {
            statement.bindString(start + 2, model.newsChannelName);
        } else {
            statement.bindNull(start + 2);
        }
        Integer refnewsChannelSelect = null;
        if (model.newsChannelSelect != null) {
            refnewsChannelSelect = global_typeConverterBooleanConverter.getDBValue(model.newsChannelSelect);
        }
        if (refnewsChannelSelect != null) {
            statement.bindLong(start + 3, refnewsChannelSelect);
        } else {
            statement.bindNull(start + 3);
        }
        Integer refnewsChannelFixed = null;
        if (model.newsChannelFixed != null) {
            refnewsChannelFixed = global_typeConverterBooleanConverter.getDBValue(model.newsChannelFixed);
        }
        if (refnewsChannelFixed != null) {
            statement.bindLong(start + 4, refnewsChannelFixed);
        } else {
            statement.bindNull(start + 4);
        }
        statement.bindLong(start + 5, model.newsindex);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TabDBModel model) {
        // Slot 1 takes id; passing start 1 shifts the other five columns up by one so all six line
        // up with getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TabDBModel`(`newsChannelId`,`newsChannelName`,`newsChannelSelect`,`newsChannelFixed`,`newsindex`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TabDBModel`(`id`,`newsChannelId`,`newsChannelName`,`newsChannelSelect`,`newsChannelFixed`,`newsindex`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT on the INTEGER PRIMARY KEY stops SQLite from reusing ids of deleted rows.
        // The Boolean columns are plain INTEGER, holding what the converter writes.
        return "CREATE TABLE IF NOT EXISTS `TabDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`newsChannelId` TEXT,`newsChannelName` TEXT,`newsChannelSelect` INTEGER,`newsChannelFixed` INTEGER,`newsindex` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, TabDBModel model) {
        // Each column is found by name, so a cursor missing a column still loads. A missing or
        // NULL int column becomes 0, a string becomes null, and a Boolean becomes whatever the
        // converter returns for null.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getInt(index_id);
        } else {
            model.id = 0;
        }
        int index_newsChannelId = cursor.getColumnIndex("newsChannelId");
        if (index_newsChannelId != -1 && !cursor.isNull(index_newsChannelId)) {
            model.newsChannelId = cursor.getString(index_newsChannelId);
        } else {
            model.newsChannelId = null;
        }
        int index_newsChannelName = cursor.getColumnIndex("newsChannelName");
        if (index_newsChannelName != -1 && !cursor.isNull(index_newsChannelName)) {
            model.newsChannelName = cursor.getString(index_newsChannelName);
        } else {
            model.newsChannelName = null;
        }
        int index_newsChannelSelect = cursor.getColumnIndex("newsChannelSelect");
        if (index_newsChannelSelect != -1 && !cursor.isNull(index_newsChannelSelect)) {
            model.newsChannelSelect = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_newsChannelSelect));
        } else {
            model.newsChannelSelect = global_typeConverterBooleanConverter.getModelValue(null);
        }
        int index_newsChannelFixed = cursor.getColumnIndex("newsChannelFixed");
        if (index_newsChannelFixed != -1 && !cursor.isNull(index_newsChannelFixed)) {
            model.newsChannelFixed = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_newsChannelFixed));
        } else {
            model.newsChannelFixed = global_typeConverterBooleanConverter.getModelValue(null);
        }
        int index_newsindex = cursor.getColumnIndex("newsindex");
        if (index_newsindex != -1 && !cursor.isNull(index_newsindex)) {
            model.newsindex = cursor.getInt(index_newsindex);
        } else {
            model.newsindex = 0;
        }
    }

    @Override
    public final boolean exists(TabDBModel model, DatabaseWrapper wrapper) {
        // A model with id 0 or less has no key yet and counts as absent without a query. Otherwise
        // a COUNT filtered by the primary-key clause decides.
        return model.id > 0 && SQLite.selectCountOf()
                .from(TabDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TabDBModel model) {
        // Matches on id alone, the only key column; exists builds its query from this clause.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final TabDBModel newInstance() {
        return new TabDBModel();
    }
}
