/*
 * Fills each row of a survey list with the survey's theme, written into the view with id hd_title
 * in the layout the caller passes. convert passes each row straight to convertItem, which is
 * protected and so can be overridden by subclasses.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.ZJDCModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One survey per row, showing its theme.
 */
public class ZjdcAdapter extends BaseQuickAdapter<ZJDCModel.DatasBean.DataBean, BaseViewHolder> {


    public ZjdcAdapter(@LayoutRes int layoutResId, @Nullable List<ZJDCModel.DatasBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZJDCModel.DatasBean.DataBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, ZJDCModel.DatasBean.DataBean item) {
        helper.setText(R.id.hd_title, item.getTheme());
    }

}
