/*
 * Shows home-screen news entries in a text-only layout for type 0 and a photo layout for type 1,
 * chosen by each item's own type code. Both bind the source, the date and the title after the
 * escaped line-break text is stripped from it and it is parsed as HTML; type 1 also has Glide load
 * the image with a placeholder.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.text.Html;
import android.widget.ImageView;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.model.SyBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class NewsAdapter extends BaseMultiItemQuickAdapter<SyBean.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {


    public NewsAdapter(List<SyBean.FirstListBean.FocusListBean.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_no_pic);
        addItemType(1, R.layout.item_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        convertItem(helper, item);
    }

    /**
     * The switch goes by the holder's view type, which follows the type code of the item it was
     * created for.
     */
    protected void convertItem(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The escaped "&lt;br&gt;" is removed before HTML parsing. Left in, Html.fromHtml
                // would decode it into visible "<br>" text instead of a line break.
                helper.setText(R.id.news_summary_title_tv, Html.fromHtml(item.getTitle().replace("&lt;br&gt;", "")))
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                break;
            case 1:
                // Same title, source and date binding as type 0, so both layouts show a title
                // cleaned the same way.
                helper.setText(R.id.news_summary_title_tv, Html.fromHtml(item.getTitle().replace("&lt;br&gt;", "")))
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                // Only type 1 loads an image; centerCrop fills the view, and crossFade blends in
                // from the placeholder.
                Glide.with(mContext).load(item.getImg())
                        .placeholder(R.drawable.iv_place_holder)
                        .centerCrop()
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.news_summary_photo_iv));
                break;
        }
    }

}
