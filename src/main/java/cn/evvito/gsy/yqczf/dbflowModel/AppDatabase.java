/*
 * Declares the DBFlow database named AppDatabase at version 1, with TabDBModel_Table as its one
 * table, registered in the constructor. DBFlow opens the database under the name and version
 * returned here.
 */
package cn.evvito.gsy.yqczf.dbflowModel;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The app's database, holding the TabDBModel table.
 */
public final class AppDatabase extends DatabaseDefinition {

    public AppDatabase(DatabaseHolder holder) {
        addModelAdapter(new TabDBModel_Table(holder, this), holder);
    }

    @Override
    public final String getDatabaseName() {
        return "AppDatabase";
    }

    @Override
    public final int getDatabaseVersion() {
        return 1;
    }
}
