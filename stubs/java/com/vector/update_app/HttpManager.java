// Stand-in for the update-app library (com.vector.update_app): small working replacement written for this app.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * The network side of an update check, supplied by the app: GET, POST and a file download.
 */
public interface HttpManager {

    /** GET url with params; the answer goes to callback. */
    void asyncGet(String url, Map<String, String> params, Callback callback);

    /** POST url with params; the answer goes to callback. */
    void asyncPost(String url, Map<String, String> params, Callback callback);

    /** Downloads url into path/fileName, reporting to callback. */
    void download(String url, String path, String fileName, FileCallback callback);

    /** Answer of a GET or POST. */
    interface Callback {
        /** The response text. */
        void onResponse(String result);

        /** The request failed. */
        void onError(String error);
    }

    /** Progress of a download. */
    interface FileCallback {
        /** The download starts. */
        void onBefore();

        /** progress from 0 to 1 of total bytes. */
        void onProgress(float progress, long total);

        /** The download is done. */
        void onResponse(File file);

        /** The download failed. */
        void onError(String error);
    }
}
