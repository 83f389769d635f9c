/*
 * Binds each channel row with its name and a nested two-column grid of that channel's entries.
 * Tapping a grid cell opens XxgkActivity with the entry's url, title and id. The list given to the
 * constructor is kept as channelList, so its size tells which row is the last; that row's grid
 * gets a white footer.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.XxgkActivity;
import cn.evvito.gsy.yqczf.model.XXgkModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BMXXGKAdaper extends BaseQuickAdapter<XXgkModel.ChannelListBean, BaseViewHolder> {

    /**
     * The same list instance handed to the superclass, used only for its size.
     */
    private List<XXgkModel.ChannelListBean> channelList;

    /**
     * Reassigned on every bind, so it refers only to the grid of the row bound most recently.
     */
    private BMXXGKGridAdapter gridAdapter;

    public BMXXGKAdaper(@LayoutRes int layoutResId, @Nullable List<XXgkModel.ChannelListBean> data) {
        super(layoutResId, data);
        this.channelList = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, XXgkModel.ChannelListBean item) {
        convertChannel(helper, item);
    }

    protected void convertChannel(BaseViewHolder helper, XXgkModel.ChannelListBean item) {
        helper.setText(R.id.tv_title, item.getName());


        RecyclerView rv = helper.getView(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        rv.setLayoutManager(gridLayoutManager);

        // Nested scrolling is off, so the inner grid moves with the outer list instead of
        // scrolling by itself.
        rv.setNestedScrollingEnabled(false);
        rv.setFocusableInTouchMode(false);
        rv.requestFocus();

        final List<XXgkModel.ChannelListBean.ListBean> list = new ArrayList<>();
        // Copies every entry except the last: a channel with 5 entries shows 4 cells, one with 1
        // entry shows none. An empty list gives a bound of -1, and the loop never runs.
        for (int i = 0; i < item.getList().size() - 1; i++) {
            list.add(item.getList().get(i));
        }

        gridAdapter = new BMXXGKGridAdapter(R.layout.item_grid_bmxxgk, list);
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The listener reads the same copied list the grid shows, so position maps
                // straight to an entry; from is fixed to rsxx.
                bundle.putString("url", list.get(position).getUrl());
                bundle.putString("title", list.get(position).getTitle());
                bundle.putString("id", list.get(position).getNewsid());
                bundle.putString("from", "rsxx");
                mContext.startActivity(new Intent(mContext, XxgkActivity.class).putExtras(bundle));
            }
        });
        rv.setAdapter(gridAdapter);

        // 最后一组底部加白色留白
        if (helper.getPosition() == channelList.size() - 1) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.footer_white, rv, false);
            gridAdapter.addFooterView(footer);
        }

    }

}
