// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.RequestMethod;

/**
 * What to download and where to save it (made by NoHttp.createDownloadRequest).
 */
public class DownloadRequest {

    final String url;
    final RequestMethod method;
    final String folder;
    final String fileName;
    final boolean deleteOld;

    public DownloadRequest(String url, RequestMethod method, String folder, String fileName, boolean deleteOld) {
        this.url = url;
        this.method = method;
        this.folder = folder;
        this.fileName = fileName;
        this.deleteOld = deleteOld;
    }
}
