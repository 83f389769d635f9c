// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

/**
 * Progress of one download, called on the main thread. what is the number given to
 * DownloadQueue.add.
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * The server answered. isResume is always false and rangeSize 0 (downloads start from the
     * first byte); allCount is the length of the file, or -1 if the server did not say.
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * progress is 0-100; fileCount is the length of the file (as allCount).
     */
    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
