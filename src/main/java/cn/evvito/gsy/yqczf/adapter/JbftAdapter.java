/*
 * Binds interview rows with a title, a start time shown as month-day after a fixed label, and the
 * image of the first attachment. The start time is parsed to a long and formatted by DateUtils.
 * The picture is loaded by Glide with a placeholder.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.JBFTmodel;
import cn.evvito.gsy.yqczf.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

import com.bumptech.glide.Glide;

public class JbftAdapter extends BaseQuickAdapter<JBFTmodel.DatasBean.DataBean, BaseViewHolder> {


    public JbftAdapter(@LayoutRes int layoutResId, @Nullable List<JBFTmodel.DatasBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JBFTmodel.DatasBean.DataBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, JBFTmodel.DatasBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        try {
            // If formatting throws ParseException, tv_date is left as it was; parseLong's
            // NumberFormatException is not caught here.
            helper.setText(R.id.tv_date, "访谈时间:" + DateUtils.formatDate(Long.parseLong(item.getStartTime()), "MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the first attachment's file path is loaded, so each row needs at least one
        // attachment.
        Glide.with(mContext).load(item.getAttachList().get(0).getFilePath())
                .placeholder(R.drawable.iv_place_holder)
                .into((ImageView) helper.getView(R.id.iv));
    }

}
