/*
 * Fills JBFTActivity's five view fields by looking up each id under a root view, and sets them
 * back to null on unbind. Each lookup checks both presence and type, and the descriptive string
 * names the field in the failure message.
 */
package cn.evvito.gsy.yqczf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

public class JBFTActivity_ViewBinding implements Unbinder {
  private JBFTActivity target;

  @UiThread
  public JBFTActivity_ViewBinding(JBFTActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JBFTActivity_ViewBinding(JBFTActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the expected class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JBFTActivity target = this.target;
    // Bindings can be cleared only once, and a second call throws. target is set to null before
    // the fields are cleared, which makes that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
