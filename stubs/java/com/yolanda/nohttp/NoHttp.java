// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Entry point: builds requests and download queues. Requests go out over HttpURLConnection; no
 * set-up is needed.
 * <p>
 * When the system property {@code nohttp.baseUrl} is set (e.g. "http://127.0.0.1:34567"), it takes
 * the place of the scheme, host and port of every address; path and query are kept. It is read at
 * request time.
 */
public class NoHttp {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * A request whose answer is read as UTF-8 text.
     */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            protected String parse(byte[] body) {
                try {
                    // The body is always decoded as UTF-8, unlike NoHttp's string request, which
                    // takes the charset from the Content-Type header.
                    return new String(body, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /**
     * Runs the request on the calling thread. A failure is carried by the response
     * (getException()), not thrown.
     */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        return request.execute();
    }

    /**
     * A request that saves the answer as folder/fileName. With deleteOld an existing file is deleted
     * first. range is accepted, but every download starts from the first byte.
     */
    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String folder,
                                                        String fileName, boolean range, boolean deleteOld) {
        return new DownloadRequest(url, method, folder, fileName, deleteOld);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    /**
     * Opens a connection to the address (after the nohttp.baseUrl swap). Used by the requests and
     * the download queue.
     */
    public static HttpURLConnection connect(String address, RequestMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(rewrite(address)).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        return connection;
    }

    static String rewrite(String address) throws IOException {
        String base = System.getProperty("nohttp.baseUrl");
        if (base == null || base.isEmpty()) {
            return address;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String file = new URL(address).getFile();
        return base + (file.isEmpty() ? "/" : file);
    }
}
