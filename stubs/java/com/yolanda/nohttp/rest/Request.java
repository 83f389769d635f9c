// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to an address. Parameters added with add(...) are appended to the address as its
 * query, URL-encoded in UTF-8. T is what the answer's body is turned into.
 */
public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Turns the answer's body into the result.
     */
    protected abstract T parse(byte[] body);

    /**
     * Runs the request on the calling thread (see NoHttp.startRequestSync). An HTTP status of 400
     * or more gives a response with an exception; its body is still parsed.
     */
    public Response<T> execute() {
        HttpURLConnection connection = null;
        try {
            connection = NoHttp.connect(address(), method);
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            T result = in == null ? null : parse(readAll(in));
            Exception exception = code >= 400 ? new IOException("HTTP " + code + " for " + url) : null;
            return new Response<T>(result, exception);
        } catch (Exception e) {
            return new Response<T>(null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String address() throws IOException {
        if (params.isEmpty()) {
            return url;
        }
        // The parameters always go into the query in this stub, whatever the method; NoHttp sends
        // them as a form body for methods that carry one, such as POST.
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.append(separator)
                    .append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }
        return builder.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
