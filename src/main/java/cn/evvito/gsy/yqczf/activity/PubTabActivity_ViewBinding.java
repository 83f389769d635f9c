/*
 * Fills PubTabActivity's back arrow, title, tab row and pager fields from the layout, and nulls
 * them on unbind. Required lookups make a missing id or a wrong view type fail at bind time.
 */
package cn.evvito.gsy.yqczf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

public class PubTabActivity_ViewBinding implements Unbinder {
    private PubTabActivity target;

    @UiThread
    public PubTabActivity_ViewBinding(PubTabActivity target) {
        // The activity's window decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PubTabActivity_ViewBinding(PubTabActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        // The pager field is named mViewPager but bound to the viewpager id.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PubTabActivity target = this.target;
        // Calling unbind after the bindings are cleared throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.ll_tab = null;
        target.mViewPager = null;
    }
}
