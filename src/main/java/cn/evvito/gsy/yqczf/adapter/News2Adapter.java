/*
 * Shows news rows in two layouts chosen by each item's own type code: 0 gets the text-only layout,
 * and 1 gets the layout with a photo. Both bind the HTML-parsed title, the source and the date.
 * Type 1 also has Glide load the item's image with a placeholder.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.text.Html;
import android.widget.ImageView;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.PubNewsModel;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class News2Adapter extends BaseMultiItemQuickAdapter<PubNewsModel.NewsListBean, BaseViewHolder> {


    public News2Adapter(List<PubNewsModel.NewsListBean> data) {
        super(data);
        // Type codes map to layouts here; convertItem binds only these two codes.
        addItemType(0, R.layout.item_no_pic);
        addItemType(1, R.layout.item_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, PubNewsModel.NewsListBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, PubNewsModel.NewsListBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The title is passed through Html.fromHtml, so tags and entities in it render as
                // formatting; the date goes into the digest view.
                helper.setText(R.id.news_summary_title_tv, Html.fromHtml(item.getTitle()))
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                break;
            case 1:
                helper.setText(R.id.news_summary_title_tv, Html.fromHtml(item.getTitle()))
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                // centerCrop fills the photo view, and crossFade blends from the placeholder to
                // the loaded image.
                Glide.with(mContext).load(item.getImg())
                        .placeholder(R.drawable.iv_place_holder)
                        .centerCrop()
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.news_summary_photo_iv));
                break;
        }
    }

}
