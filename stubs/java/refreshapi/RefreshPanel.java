// Stand-in for SmartRefreshLayout's refresh-layout type (refreshapi): small working replacement written for this app.
package refreshapi;

/**
 * The pull-to-refresh panel handed to a RefreshListener. The app reads nothing from it.
 */
public interface RefreshPanel {
}
