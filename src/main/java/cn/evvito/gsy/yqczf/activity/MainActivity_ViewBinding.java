/*
 * Connects MainActivity's view fields to layout views by id and clears them again. The
 * one-argument constructor searches the window's decor view. Every lookup is required, so a
 * missing id, or a view of another class, fails at bind time with the field name in the message.
 * unbind nulls each field once and throws if it is called again.
 */
package cn.evvito.gsy.yqczf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the activity's whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The quoted description appears only in the error when this view is missing or has the
        // wrong type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRecyclerView'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'search'", ImageView.class);
        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'iv_setting'", ImageView.class);

        target.sy = Utils.findRequiredViewAsType(source, R.id.tab_sy, "field 'sy'", LinearLayout.class);
        target.sy_iv = Utils.findRequiredViewAsType(source, R.id.tab_sy_iv, "field 'sy_iv'", ImageView.class);
        target.sy_tv = Utils.findRequiredViewAsType(source, R.id.tab_sy_text, "field 'sy_tv'", TextView.class);

        target.pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'pic'", LinearLayout.class);
        target.pic_iv = Utils.findRequiredViewAsType(source, R.id.tab_pic_iv, "field 'pic_iv'", ImageView.class);
        target.pic_tv = Utils.findRequiredViewAsType(source, R.id.tab_pic_text, "field 'pic_tv'", TextView.class);

        target.video = Utils.findRequiredViewAsType(source, R.id.tab_video, "field 'video'", LinearLayout.class);
        target.video_iv = Utils.findRequiredViewAsType(source, R.id.tab_video_iv, "field 'video_iv'", ImageView.class);
        target.video_tv = Utils.findRequiredViewAsType(source, R.id.tab_video_text, "field 'video_tv'", TextView.class);

        target.zq = Utils.findRequiredViewAsType(source, R.id.tab_zq, "field 'zq'", LinearLayout.class);
        target.zq_iv = Utils.findRequiredViewAsType(source, R.id.tab_tab_zq_iv, "field 'zq_iv'", ImageView.class);
        target.zq_tv = Utils.findRequiredViewAsType(source, R.id.tab_tab_zq_text, "field 'zq_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity no longer holds references to its views, and any use of these
        // fields would hit null.
        target.mViewPager = null;
        target.mDrawerLayout = null;
        target.mRecyclerView = null;
        target.search = null;
        target.iv_setting = null;
        target.sy = null ;
        target.sy_iv = null;
        target.sy_tv = null;

        target.pic = null;
        target.pic_iv = null;
        target.pic_tv = null ;

        target.video = null;
        target.video_iv = null;
        target.video_tv = null;

        target.zq = null;
        target.zq_iv = null;
        target.zq_tv = null ;
    }
}
