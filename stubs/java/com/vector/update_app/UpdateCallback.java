// Stand-in for the update-app library (com.vector.update_app): small working replacement written for this app.
package com.vector.update_app;

import android.util.Log;

/**
 * The app's side of an update check: onBefore() and onAfter() bracket the request, parseJson
 * parses the answer, hasNewApp is called when there is an update, noNewApp when there is none or
 * the request failed.
 */
public abstract class UpdateCallback {

    /** Parses the update address's answer. */
    protected abstract UpdateAppBean parseJson(String json);

    /** There is an update; manager.showDialogFragment() shows the update dialog. */
    protected abstract void hasNewApp(UpdateAppBean bean, UpdateAppManager manager);

    /** Before the request. */
    public void onBefore() {
    }

    /** After the request. */
    public void onAfter() {
    }

    /** No new version, or the request failed. */
    protected void noNewApp(String s) {
        Log.d("update_app", s);
    }
}
