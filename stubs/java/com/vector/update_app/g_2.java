// Stand-in for the update-app library (com.vector.update_app): small working replacement written for this app.
package com.vector.update_app;

import android.util.Log;

/**
 * The app's side of an update check: a() and b() bracket the request, a(String) parses the
 * answer, a(e_2, f_2) is called when there is an update, b(String) when there is none or the
 * request failed.
 */
public abstract class g_2 {

    /** Parses the update address's answer. */
    protected abstract e_2 a(String json);

    /** There is an update; manager.c() shows the update dialog. */
    protected abstract void a(e_2 bean, f_2 manager);

    /** Before the request. */
    public void a() {
    }

    /** After the request. */
    public void b() {
    }

    /** No new version, or the request failed. */
    protected void b(String s) {
        Log.d("update_app", s);
    }
}
