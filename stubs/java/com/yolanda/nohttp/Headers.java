// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp;

/**
 * The header fields of a response. The app only passes them along, so none are kept.
 */
public class Headers {
}
