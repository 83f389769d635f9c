// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init() once from the Application, then look up databases and adapters by table.
 */
public class FlowManager {
    private static Context context;
    private static DatabaseHolder databaseHolder;

    public static void init(Context context, DatabaseHolder holder) {
        FlowManager.context = context.getApplicationContext();
        databaseHolder = holder;
    }

    public static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        // An unregistered table gives null here, unlike DBFlow, which throws a configuration
        // error.
        return databaseHolder.getDatabaseForTable(table);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }
}
