// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp;

/**
 * HTTP method of a request.
 */
public enum RequestMethod {
    /**
     * Only GET exists here, unlike NoHttp, which also has POST, PUT and other methods.
     */
    GET
}
