// Stand-in for SmartRefreshLayout's refresh listener (refreshlistener): small working replacement written for this app.
package refreshlistener;

import refreshapi.RefreshPanel;

/**
 * Called when the user pulls the panel down to refresh.
 */
public interface RefreshListener {

    void onRefresh(RefreshPanel refreshlayout);
}
