/*
 * Butterknife view binding for ZWFrag. The constructor looks up three required views in the
 * inflated layout and assigns them to the fragment's fields, and unbind sets those fields back to
 * null.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZWFrag_ViewBinding implements Unbinder {
    private ZWFrag target;

    @UiThread
    public ZWFrag_ViewBinding(ZWFrag target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
        // class, and names the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZWFrag target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mSwipeRefreshLayout = null;
    }
}
