/*
 * Finds four views by id in FWFrag's inflated root and stores them in its fields; unbind later
 * nulls those same fields and may run only once per binding.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FWFrag_ViewBinding implements Unbinder {
  private FWFrag target;

  @UiThread
  public FWFrag_ViewBinding(FWFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the root or the view is not of the
    // given class, and the quoted field name appears in that message; news_rv is bound as a
    // LinearLayout, not as a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.rv_zwfw = Utils.findRequiredViewAsType(source, R.id.rv_zwfw, "field 'rv_zwfw'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FWFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind reaches the null check above and
    // throws instead of silently repeating.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.rv_zwfw = null;
  }
}
