/*
 * Binds focus-list entries into grid cells, each with a title and an image Glide loads from the
 * entry's img value. A placeholder drawable fills the image view until loading finishes, so a
 * recycled cell does not keep showing the previous cell's picture in the meantime.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.BmfwModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class GridBmfwAdapter extends BaseQuickAdapter<BmfwModel.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {


    public GridBmfwAdapter(@LayoutRes int layoutResId, @Nullable List<BmfwModel.FirstListBean.FocusListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BmfwModel.FirstListBean.FocusListBean.ListBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, BmfwModel.FirstListBean.FocusListBean.ListBean item) {
        helper.setText(R.id.tv, item.getTitle());
        // The placeholder also stays in place if the load does not succeed.
        Glide.with(mContext).load(item.getImg())
                .placeholder(R.drawable.iv_place_holder)
                .into((ImageView) helper.getView(R.id.iv));
    }

}
