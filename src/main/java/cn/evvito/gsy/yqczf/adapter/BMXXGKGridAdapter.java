/*
 * Fills one grid cell per entry of a channel with that entry's title; BMXXGKAdaper creates one per
 * channel and attaches the click handling, so this class binds text only.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.XXgkModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BMXXGKGridAdapter extends BaseQuickAdapter<XXgkModel.ChannelListBean.ListBean, BaseViewHolder> {


    public BMXXGKGridAdapter(@LayoutRes int layoutResId, @Nullable List<XXgkModel.ChannelListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XXgkModel.ChannelListBean.ListBean item) {
        convertItem(helper, item);
    }

    /**
     * Only the title is bound here; the url, title and id of a tapped cell are read by the click
     * listener its creator sets.
     */
    protected void convertItem(BaseViewHolder helper, XXgkModel.ChannelListBean.ListBean item) {
        helper.setText(R.id.tv, item.getTitle());
    }

}
