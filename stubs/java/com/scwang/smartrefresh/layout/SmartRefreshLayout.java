// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): small working replacement written for this app.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import refreshapi.RefreshPanel;
import refreshlistener.RefreshListener;

/**
 * Pull-to-refresh container. The pulling itself is done by SwipeRefreshLayout.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshPanel {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the listener called on pull-to-refresh. A later call replaces the earlier listener.
     */
    public void a(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    /**
     * Ends the refresh: the spinner goes away.
     */
    public void n() {
        setRefreshing(false);
    }
}
