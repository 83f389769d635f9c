// Stand-in for the update-app library (com.vector.update_app): small working replacement written for this app.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * The network side of an update check, supplied by the app: GET, POST and a file download.
 */
public interface b_2 {

    /** GET url with params; the answer goes to callback. */
    void a(String url, Map<String, String> params, a_2 callback);

    /** POST url with params; the answer goes to callback. */
    void b(String url, Map<String, String> params, a_2 callback);

    /** Downloads url into path/fileName, reporting to callback. */
    void a(String url, String path, String fileName, b_3 callback);

    /** Answer of a GET or POST. */
    interface a_2 {
        /** The response text. */
        void a(String result);

        /** The request failed. */
        void b(String error);
    }

    /** Progress of a download. */
    interface b_3 {
        /** The download starts. */
        void a();

        /** progress from 0 to 1 of total bytes. */
        void a(float progress, long total);

        /** The download is done. */
        void a(File file);

        /** The download failed. */
        void a(String error);
    }
}
