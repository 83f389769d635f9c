package cn.evvito.gsy.yqczf.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.HdModel;
import cn.evvito.gsy.yqczf.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

public class HdAdapter extends BaseQuickAdapter<HdModel.DatasBean.DataBean, BaseViewHolder> {


    public HdAdapter(@LayoutRes int layoutResId, @Nullable List<HdModel.DatasBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HdModel.DatasBean.DataBean item) {
        convertItem(helper, item);
    }

    /**
     * A FINISHTIME that is no number, or a ParseException, leaves the date empty, so a reused row
     * does not keep the date of the letter it showed before.
     */
    protected void convertItem(BaseViewHolder helper, HdModel.DatasBean.DataBean item) {
        try {
            helper.setText(R.id.hd_title, item.getLOCATION())
                    .setText(R.id.hd_date, DateUtils.formatDate(Long.parseLong(item.getFINISHTIME()), "MM-dd"));
        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
            helper.setText(R.id.hd_date, "");
        }
    }

}
