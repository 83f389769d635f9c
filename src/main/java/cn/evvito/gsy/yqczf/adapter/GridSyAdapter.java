/*
 * Binds home-screen grid cells, each with a title and an image whose img field holds a number that
 * is passed to Glide as an integer model. Unlike the other grid adapters, it sets no placeholder.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.SyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class GridSyAdapter extends BaseQuickAdapter<SyBean.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {


    public GridSyAdapter(@LayoutRes int layoutResId, @Nullable List<SyBean.FirstListBean.FocusListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        convertItem(helper, item);
    }

    /**
     * getImg must hold decimal integer text. Anything else makes valueOf throw
     * NumberFormatException, which is not caught here.
     */
    protected void convertItem(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        // The title is set before the image line, so a non-numeric img still leaves the cell's
        // title updated before the exception.
        helper.setText(R.id.tv, item.getTitle());
        // img 字段保存的是本地资源 id
        Glide.with(mContext).load(Integer.valueOf(item.getImg()))
                .into((ImageView) helper.getView(R.id.iv));
    }

}
