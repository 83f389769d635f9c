// Stand-in for SmartRefreshLayout's refresh-layout type: small working replacement written for this app.
package com.scwang.smartrefresh.layout.api;

/**
 * The pull-to-refresh panel handed to an OnRefreshListener. The app reads nothing from it.
 */
public interface RefreshLayout {
}
