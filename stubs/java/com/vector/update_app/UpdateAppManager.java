// Stand-in for the update-app library (com.vector.update_app): small working replacement written for this app.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

/**
 * Update manager: checkNewApp asks the HttpManager for the update address and hands the answer to
 * the UpdateCallback; showDialogFragment() shows the update dialog, whose button downloads the apk
 * and starts its install. Built with UpdateAppManager.Builder.
 */
public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final int topPic;
    private final int themeColor;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
        topPic = builder.topPic;
        themeColor = builder.themeColor;
    }

    /** Runs the update check, reporting to callback. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                UpdateAppBean found = callback.parseJson(result);
                if (found != null && found.isUpdate()) {
                    bean = found;
                    callback.hasNewApp(found, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, new HashMap<String, String>(), answer);
        } else {
            httpManager.asyncGet(updateUrl, new HashMap<String, String>(), answer);
        }
    }

    /** Shows the update dialog for what the check found. */
    public void showDialogFragment() {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        ImageView top = new ImageView(activity);
        top.setAdjustViewBounds(true);
        top.setScaleType(ImageView.ScaleType.FIT_XY);
        if (topPic != 0) {
            top.setImageResource(topPic);
        }
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, padding);
        root.addView(body);

        TextView title = new TextView(activity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setText("是否升级到" + bean.getNewVersion() + "版本？");
        body.addView(title);

        TextView size = new TextView(activity);
        size.setText("新版本大小：" + bean.getTargetSize());
        body.addView(size);

        TextView log = new TextView(activity);
        log.setPadding(0, dp(8), 0, dp(8));
        log.setText(bean.getUpdateLog());
        body.addView(log);

        final ProgressBar progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        body.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final Button button = new Button(activity);
        button.setText("立即升级");
        if (themeColor != 0) {
            button.setBackgroundColor(themeColor);
            button.setTextColor(Color.WHITE);
        }
        body.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(root)
                .setCancelable(!bean.isConstraint())
                .create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setEnabled(false);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                download(dialog, button, progressBar);
            }
        });
        dialog.show();
    }

    private void download(final AlertDialog dialog, final Button button,
                          final ProgressBar progressBar) {
        String apkUrl = bean.getApkFileUrl();
        File folder = activity.getExternalCacheDir() != null
                ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The apk is downloaded straight through the HttpManager while the dialog stays open, with
        // no background service or notification, unlike the library, which downloads in a service.
        httpManager.download(apkUrl, folder.getAbsolutePath(), Uri.parse(apkUrl).getLastPathSegment(),
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        progressBar.setProgress(0);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        progressBar.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onResponse(File file) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file),
                                "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                        button.setEnabled(true);
                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    /** Builder of UpdateAppManager. */
    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private int topPic;
        private int themeColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** The update address. */
        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** true: ask with POST (asyncPost); false: GET (asyncGet). */
        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        /** The dialog's top picture (drawable id). */
        public Builder setTopPic(int topPicResId) {
            this.topPic = topPicResId;
            return this;
        }

        /** The dialog's theme colour. */
        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
