/*
 * Registers the app's DBFlow database when the process starts. It does this in onCreate, before
 * any screen can query it: AppDatabase is given the DatabaseHolder first, and FlowManager.init
 * then reads that holder.
 */
package cn.evvito.gsy.yqczf;

import android.app.Application;

import cn.evvito.gsy.yqczf.dbflowModel.AppDatabase;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Starts the app's database at launch.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHolder holder = new DatabaseHolder();
        new AppDatabase(holder);
        FlowManager.init(this, holder);
    }
}
