/*
 * Fills NewsWebActivity's back, title, share, collect and web view fields from the layout, and
 * clears all five on unbind. A missing id or a wrong view type makes the required lookup fail
 * during binding, not on first use.
 */
package cn.evvito.gsy.yqczf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

public class NewsWebActivity_ViewBinding implements Unbinder {
    private NewsWebActivity target;

    @UiThread
    public NewsWebActivity_ViewBinding(NewsWebActivity target) {
        // Uses the decor view of the activity's window as the root for finding ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsWebActivity_ViewBinding(NewsWebActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        // The WebView field is named mWebView but bound to the web_view id.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsWebActivity target = this.target;
        // Unbind works only once; the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.iv_share = null;
        target.iv_collect = null;
        target.mWebView = null;
    }
}
