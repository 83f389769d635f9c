/*
 * Fills BMXXGKActivity's back arrow, title and list fields from the layout, and nulls them on
 * unbind. A missing id or a view of the wrong type makes the required lookup fail during binding.
 */
package cn.evvito.gsy.yqczf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

public class BMXXGKActivity_ViewBinding implements Unbinder {
    private BMXXGKActivity target;

    @UiThread
    public BMXXGKActivity_ViewBinding(BMXXGKActivity target) {
        // Uses the activity window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BMXXGKActivity_ViewBinding(BMXXGKActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The field is named mRecyclerView but is bound to the news_rv id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BMXXGKActivity target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.mRecyclerView = null;
    }
}
