/*
 * Binds each focus-list entry into one row, showing its title and its date string as given, with
 * no parsing or formatting.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.BmfwModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BmggAdapter extends BaseQuickAdapter<BmfwModel.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {


    public BmggAdapter(@LayoutRes int layoutResId, @Nullable List<BmfwModel.FirstListBean.FocusListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BmfwModel.FirstListBean.FocusListBean.ListBean item) {
        convertItem(helper, item);
    }

    /**
     * Both views are set on every bind, so a recycled row never keeps the previous entry's title
     * or date.
     */
    protected void convertItem(BaseViewHolder helper, BmfwModel.FirstListBean.FocusListBean.ListBean item) {
        helper.setText(R.id.tv, item.getTitle())
                .setText(R.id.tv_date, item.getDate());
    }

}
