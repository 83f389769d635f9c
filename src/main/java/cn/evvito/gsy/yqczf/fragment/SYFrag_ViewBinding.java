/*
 * Binds and clears SYFrag's three view fields. The constructor looks each id up in the given root
 * view, requiring it to exist and to have the stated type, and stores it in the matching field.
 * unbind sets those fields back to null and forgets the fragment, so a second call throws
 * IllegalStateException.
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

public class SYFrag_ViewBinding implements Unbinder {
  private SYFrag target;

  @UiThread
  public SYFrag_ViewBinding(SYFrag target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SYFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
