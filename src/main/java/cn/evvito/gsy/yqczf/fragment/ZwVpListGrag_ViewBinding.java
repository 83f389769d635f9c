/*
 * Butterknife binding for ZwVpListGrag: it assigns the required RecyclerView with id rv_pub on
 * construction and sets it to null on unbind.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.gsy.yqczf.R;

public class ZwVpListGrag_ViewBinding implements Unbinder {
    private ZwVpListGrag target;

    @UiThread
    public ZwVpListGrag_ViewBinding(ZwVpListGrag target, View source) {
        this.target = target;

        // Throws if rv_pub is absent or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pub, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZwVpListGrag target = this.target;
        // Unbinding twice throws, since the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
