/*
 * Shows one deferred feed section as a pager page. onCreateView reads the section from the
 * fragment arguments, fills the items list and displays it in a RecyclerView with a read-more
 * footer. Tapping a row opens the article in NewsWebActivity, and tapping the footer opens the
 * section's full channel in PubListActivity. The section arrives under the "list" key set by the
 * pager builder in ZWFrag.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubListActivity;
import cn.evvito.gsy.yqczf.adapter.NewsAdapter;
import cn.evvito.gsy.yqczf.model.SyBean;
import cn.evvito.gsy.yqczf.utils.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZwVpListGrag extends Fragment {

    @BindView(R.id.rv_pub)
    RecyclerView mRecyclerView;

    /**
     * Set by loadArguments. The footer listener reads its link and name at click time, not when
     * the view is built.
     */
    private SyBean.FirstListBean.FocusListBean focusSection;
    private NewsAdapter newsAdapter;
    /**
     * Owned by this fragment and handed to each new adapter; it is refilled every time the view is
     * created.
     */
    private List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, container, false);
        ButterKnife.bind(this, rootView);
        // Runs before the adapter is built, so the adapter starts with the filled list.
        loadArguments();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        newsAdapter = new NewsAdapter(items);
        mRecyclerView.setAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // i indexes items, which leaves out the section's last entry.
                bundle.putString("postid", items.get(i).getUrl());
                bundle.putString("title", items.get(i).getTitle());
                bundle.putString("DOC_ID", items.get(i).getNewsid());
                bundle.putString("imgshare", items.get(i).getImg());
                bundle.putString("source", items.get(i).getSource());
                bundle.putString("date", items.get(i).getDate());

                startActivity(new Intent(getActivity(), NewsWebActivity.class).
                        putExtras(bundle));
            }
        });


        View footerSection = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, mRecyclerView, false);
        TextView tvReadMore = footerSection.findViewById(R.id.tv_read_more);
        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", focusSection.getChannelink());
                bundle.putString("title", focusSection.getName());
                bundle.putString("from", "rsxx");
                startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
            }
        });
        // Nested scrolling is off, so the page scrolls with its outer container.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The footer is added after the adapter and the item listener are set, and it follows the
        // data rows.
        newsAdapter.addFooterView(footerSection);
        return rootView;
    }

    /**
     * Requires arguments holding a "list" parcelable. It copies all entries but the last, so 3
     * entries show 2 and one entry shows none. A view made again starts from an empty list.
     */
    private void loadArguments() {
        focusSection = getArguments().getParcelable("list");
        items.clear();
        for (int i = 0; i < focusSection.getList().size() - 1; i++) {
            items.add(focusSection.getList().get(i));
        }

    }
}
