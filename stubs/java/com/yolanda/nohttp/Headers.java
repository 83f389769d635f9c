// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

/**
 * The header fields of a response, as the connection gave them. The app only passes them along.
 */
public class Headers {

    private final Map<String, List<String>> fields;

    public Headers(Map<String, List<String>> fields) {
        this.fields = fields;
    }
}
