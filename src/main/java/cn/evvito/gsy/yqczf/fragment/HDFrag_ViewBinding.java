/*
 * Finds HDFrag's three bound views by id in its inflated root and writes them into its fields;
 * unbind nulls them again and throws if called a second time.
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

public class HDFrag_ViewBinding implements Unbinder {
  private HDFrag target;

  @UiThread
  public HDFrag_ViewBinding(HDFrag target, View source) {
    this.target = target;

    // Throws when news_rv is missing or is not a LinearLayout, and names the field in the message;
    // HDFrag appends its section views to this container.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HDFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets a repeated unbind fail at the check above instead of
    // running twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
