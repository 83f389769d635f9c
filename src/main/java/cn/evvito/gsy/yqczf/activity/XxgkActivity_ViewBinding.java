/*
 * Binds XxgkActivity's back arrow and title to the activity's fields, and clears them again on
 * unbind. The one-argument constructor searches the whole window, so the activity's layout must
 * already be set when it runs. After unbind, target is null and a second unbind throws.
 */
package cn.evvito.gsy.yqczf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

public class XxgkActivity_ViewBinding implements Unbinder {
    private XxgkActivity target;

    @UiThread
    public XxgkActivity_ViewBinding(XxgkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XxgkActivity_ViewBinding(XxgkActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is of another class, so
        // a layout without these two views fails here.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XxgkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
    }
}
