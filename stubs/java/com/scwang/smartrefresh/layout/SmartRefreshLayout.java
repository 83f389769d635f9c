// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): small working replacement written for this app.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-to-refresh container. The pulling itself is done by SwipeRefreshLayout.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the listener called on pull-to-refresh. A later call replaces the earlier listener.
     */
    public void setOnRefreshListener(
            final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    /**
     * Ends the refresh: the spinner goes away.
     */
    public void finishRefresh() {
        // The spinner stops at once and nothing is returned, unlike the library's finishRefresh,
        // which animates closed and returns the layout.
        setRefreshing(false);
    }
}
