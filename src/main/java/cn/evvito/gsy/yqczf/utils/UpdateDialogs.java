/*
 * Shows a progress dialog and closes it again, keeping it in a static field between the two calls.
 * dismissProgress clears the field either way, so calling it a second time, or before any show,
 * does nothing.
 */
package cn.evvito.gsy.yqczf.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog shown while the update check runs.
 */
public class UpdateDialogs {

    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在检查更新...");
        progressDialog.show();
    }

    public static void dismissProgress(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
