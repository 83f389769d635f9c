/*
 * Builds a home screen as a vertical stack of sections fetched as JSON in one GET request.
 * onCreateView binds the views, attaches the pull-to-refresh listener and starts the first load;
 * refresh clears the stack and loads again. Each load parses the body with Gson and calls
 * addSection once per entry, in response order, choosing a layout from the entry's type string: an
 * image banner, a single notice line, a news list or a four-column icon grid. Taps open
 * NewsWebActivity, PubTabActivity or PubListActivity with Bundle extras taken from the tapped
 * entry. The request's Subscription is kept so refresh and onDestroyView can cancel it.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubListActivity;
import cn.evvito.gsy.yqczf.activity.PubTabActivity;
import cn.evvito.gsy.yqczf.adapter.GridSyAdapter;
import cn.evvito.gsy.yqczf.adapter.NewsAdapter;
import cn.evvito.gsy.yqczf.model.SyBean;
import cn.evvito.gsy.yqczf.utils.DateUtils;
import cn.evvito.gsy.yqczf.utils.DrawableSpan;
import cn.evvito.gsy.yqczf.utils.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import http.HttpCallback;
import http.HttpClientHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

public class SYFrag extends Fragment {
    @BindView(R.id.news_rv)
    LinearLayout mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * The section beans from the latest load, in the order their views were added.
     */
    private List<SyBean.FirstListBean.FocusListBean> focusList = new ArrayList<>();
    private GridSyAdapter gridAdapter;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;
    private NewsAdapter newsAdapter;
    private NewsAdapter newsAdapterAlt;
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> newsItems = new ArrayList();
    /**
     * Handle of the request in flight, replaced on each loadData call.
     */
    private Subscription subscription;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_sy, container, false);
        // Fills the @BindView fields from the inflated layout; this must come before initRefresh
        // and loadData, which use those fields.
        ButterKnife.bind(this, view);
        this.initViews();
        this.initRefresh();
        this.loadData();
        this.initFooter();
        return view;
    }

    private void initFooter() {
    }

    private void initRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Old sections are removed before reloading; otherwise every refresh would append
                // a second copy of each section below the first. A load still on its way is
                // dropped for the same reason.
                mRecyclerView.removeAllViews();
                subscription.unsubscribe();
                loadData();
            }
        });
    }

    private void loadData() {
        // A plain string request; the body is parsed as JSON in handleResponse.
        Request request = NoHttp.createStringRequest("https://www.huhhot.gov.cn/yqq_app/sy/index.html", RequestMethod.GET);
        subscription = HttpClientHelper.request(getActivity(), request, new HttpCallback() {

            @Override
            public void onNext(Object response) {
                // The callback hands over an untyped object, so it is cast to the string Response
                // that the request above produces.
                this.handleResponse((Response) response);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                // response.get() returns the body text, which is read once for the log and again
                // for parsing.
                SyBean bean = new Gson().fromJson(response.get(), SyBean.class);
                // sections are rebuilt from scratch on every load
                focusList.clear();
                for (int i = 0; i < bean.getFirstList().size(); ++i) {
                    focusList.add(bean.getFirstList().get(i).getFocusList());
                    // Index i of focusList matches entry i of the response, so each section is
                    // built right after its bean is stored.
                    addSection(focusList.get(i), i);
                }

                mProgressBar.setVisibility(View.GONE);
                // Ends the pull-to-refresh animation; onError does the same so a failed load does
                // not leave the spinner running.
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // The superclass handler runs first, then the progress bar and refresh state are
                // reset just as after a successful load.
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Chooses the section layout from bean.getType(); a type matching no branch adds nothing. Each
     * branch copies the entries into its own items list, which its click listeners capture, so a
     * tap at position p reads items.get(p).
     */
    private void addSection(final SyBean.FirstListBean.FocusListBean bean, int i) {
        if (bean.getType().equals("focus")) {
            View headView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.layout_banner, mRecyclerView, false);
            bean.getName();
            final List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();
            // Every entry but the last becomes a slide: a list of 4 gives 3 slides. An empty list
            // gives a bound of -1, so the loop does not run.
            for (int j = 0; j < bean.getList().size() - 1; j++) {
                items.add(bean.getList().get(j));
            }
            List<String> mImageList = new ArrayList<>();
            List<String> mTitleList = new ArrayList<>();
            // Titles and images are filled from items in the same order, so slide p, title p and
            // items.get(p) are the same entry.
            for (int j = 0; j < bean.getList().size() - 1; j++) {
                mTitleList.add(items.get(j).getTitle());
                mImageList.add(items.get(j).getImg());
            }
            Banner banner = (Banner) headView.findViewById(R.id.banner);
            //设置banner样式
            banner.setBannerStyle(3);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(mImageList);
            banner.setBannerAnimation(Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(mTitleList);
            banner.setIndicatorGravity(7);
            banner.isAutoPlay(true);
            banner.setDelayTime(3000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Bundle bundle = new Bundle();
                    // The six extras below are the same keys the other sections send to
                    // NewsWebActivity.
                    bundle.putString("postid", items.get(position).getUrl());
                    bundle.putString("title", items.get(position).getTitle());
                    bundle.putString("DOC_ID", items.get(position).getNewsid());
                    bundle.putString("imgshare", items.get(position).getImg());
                    bundle.putString("source", items.get(position).getSource());
                    bundle.putString("date", items.get(position).getDate());
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // The banner section is appended whether or not any slides were built.
            mRecyclerView.addView(headView);
        } else if (bean.getType().equals("tzgglist")) {
            View headView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.layout_tzgg, mRecyclerView, false);
            TextView titleMsg = (TextView) headView.findViewById(R.id.news_summary_title_tv);
            TextView time = (TextView) headView.findViewById(R.id.news_summary_digest_tv);
            RelativeLayout rl = (RelativeLayout) headView.findViewById(R.id.bg);
            // Only the first entry is shown and opened on click; the trailing empty entry the
            // portal ends each list with does not count.
            if (bean.getList().size() - 1 > 0) {
                final List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();
                for (int j = 0; j < bean.getList().size() - 1; j++) {
                    items.add(bean.getList().get(j));
                }
                // The two leading spaces reserve room for the icon: the span below replaces the
                // first character, range 0 to 1.
                SpannableString ss = new SpannableString("  " + items.get(0).getTitle());
                Drawable d = null;
                // Context.getDrawable(int) is only available from Lollipop; older versions use the
                // Resources method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    d = SYFrag.this.getActivity().getDrawable(R.drawable.iv_gg);
                } else {
                    d = getResources().getDrawable(R.drawable.iv_gg);
                }
                //调用setBounds才会生效，否则图片无法显示
                d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
                ss.setSpan(new DrawableSpan(d), 0, 1, 1);
                titleMsg.setText(ss);
                time.setText(items.get(0).getDate());
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("postid", items.get(0).getUrl());
                        bundle.putString("title", items.get(0).getTitle());
                        bundle.putString("DOC_ID", items.get(0).getNewsid());
                        bundle.putString("imgshare", items.get(0).getImg());
                        bundle.putString("source", items.get(0).getSource());
                        bundle.putString("date", items.get(0).getDate());
                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                    }
                });
            }
            // Appended even when the list has no usable entry, in which case the layout keeps its
            // own default text.
            mRecyclerView.addView(headView);
        } else if (bean.getType().equals("havenameList")) {
            View headView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.layout_sy_news, mRecyclerView, false);
            RecyclerView recyclerView = (RecyclerView) headView.findViewById(R.id.rv_pub);
            if (!bean.getList().isEmpty()) {
                bean.getName();
                final List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();
                for (int j = 0; j < bean.getList().size() - 1; j++) {
                    items.add(bean.getList().get(j));
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false);
                // With nested scrolling off, the list scrolls together with the outer refresh
                // layout instead of on its own.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(linearLayoutManager);
                // newsAdapter is a single field, so when several havenameList sections exist it
                // ends up holding the adapter of the last one.
                newsAdapter = new NewsAdapter(items);

                // Its "read more" link opens the section's channel URL rather than any single item.
                View footerView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.read_more_footer, recyclerView, false);
                TextView readMore = (TextView) footerView.findViewById(R.id.tv_read_more);
                readMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The channel URL of the section is read when the link is clicked, from
                        // the bean this call received.
                        bundle.putString("url", bean.getChannelurl());
                        startActivity(new Intent(getContext(), PubTabActivity.class).putExtras(bundle));
                    }
                });
                recyclerView.setAdapter(newsAdapter);
                // The footer is added after the adapter is attached; the item click listener below
                // indexes only items, not the footer.
                newsAdapter.addFooterView(footerView);
                newsAdapter.notifyDataSetChanged();

                newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // As in the banner, position indexes items, which holds every entry but
                        // the last.
                        bundle.putString("postid", items.get(position).getUrl());
                        bundle.putString("title", items.get(position).getTitle());
                        bundle.putString("DOC_ID", items.get(position).getNewsid());
                        bundle.putString("imgshare", items.get(position).getImg());
                        bundle.putString("source", items.get(position).getSource());
                        bundle.putString("date", items.get(position).getDate());
                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                    }
                });
            }
            // Unlike ztList below, this section is appended even when its list is empty, as an
            // empty RecyclerView.
            mRecyclerView.addView(headView);

        } else if (bean.getType().equals("ztList")) {
            View headView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.layout_hengfu, mRecyclerView, false);
            // An empty list adds no view for this section at all, because the addView call sits
            // inside this check.
            if (!bean.getList().isEmpty()) {
                bean.getName();
                final List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();
                for (int j = 0; j < bean.getList().size() - 1; j++) {
                    items.add(bean.getList().get(j));
                }
                List<String> mImageList = new ArrayList<>();
                List<String> mTitleList = new ArrayList<>();
                for (int j = 0; j < bean.getList().size() - 1; j++) {
                    mTitleList.add(items.get(j).getTitle());
                    mImageList.add(items.get(j).getImg());
                }
                Banner banner = (Banner) headView.findViewById(R.id.banner);
                //设置banner样式
                banner.setBannerStyle(1);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                banner.setImages(mImageList);
                banner.setBannerAnimation(Transformer.Default);
                //设置标题集合（当banner样式有显示title时）
                banner.setBannerTitles(mTitleList);
                banner.setIndicatorGravity(7);
                banner.isAutoPlay(true);
                banner.setDelayTime(3000);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("postid", items.get(position).getUrl());
                        bundle.putString("title", items.get(position).getTitle());
                        bundle.putString("DOC_ID", items.get(position).getNewsid());
                        bundle.putString("imgshare", items.get(position).getImg());
                        bundle.putString("source", items.get(position).getSource());
                        bundle.putString("date", items.get(position).getDate());
                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                    }
                });
                //banner设置方法全部调用完毕时最后调用
                banner.start();
                // Appended only after the banner has been started.
                mRecyclerView.addView(headView);
            }
        } else if (bean.getType().equals("mlyqList") || bean.getType().equals("channelList")) {
            View headView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.layout_sy_news, mRecyclerView, false);
            RecyclerView recyclerView = (RecyclerView) headView.findViewById(R.id.rv_pub);
            // As with ztList, an empty list adds no view for this section.
            if (!bean.getList().isEmpty()) {
                final List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();
                if (bean.getType().equals("channelList")){
                    // channelList keeps every entry, including the last one, while mlyqList below
                    // drops the last one like the other sections.
                    for (int j = 0; j < bean.getList().size(); j++) {
                        items.add(bean.getList().get(j));
                    }
                }
                if (bean.getType().equals("mlyqList")){
                    for (int j = 0; j < bean.getList().size() - 1; j++) {
                        items.add(bean.getList().get(j));
                    }
                }
            if (bean.getType().equals("channelList")){
                // The image field of the first four entries is overwritten with the ids of the
                // grid icons for channelList, and likewise for mlyqList below. A grid of fewer
                // entries gets the first icons only.
                items.get(0).setImg(String.valueOf(R.drawable.sy_grid_6));
                if (items.size() > 1) items.get(1).setImg(String.valueOf(R.drawable.sy_grid_8));
                if (items.size() > 2) items.get(2).setImg(String.valueOf(R.drawable.sy_grid_5));
                if (items.size() > 3) items.get(3).setImg(String.valueOf(R.drawable.sy_grid_7));
            }
            if (bean.getType().equals("mlyqList")){
                // mlyqList drops its last entry, so a one-entry list leaves items empty; the size
                // checks cover that case. The entries changed here are the same objects held in
                // focusList.
                if (items.size() > 0) items.get(0).setImg(String.valueOf(R.drawable.sy_grid_4));
                if (items.size() > 1) items.get(1).setImg(String.valueOf(R.drawable.sy_grid_3));
                if (items.size() > 2) items.get(2).setImg(String.valueOf(R.drawable.sy_grid_1));
                if (items.size() > 3) items.get(3).setImg(String.valueOf(R.drawable.sy_grid_2));
            }



                // Four columns: eight items fill two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                recyclerView.setNestedScrollingEnabled(false);
                //设置Adapter
                gridAdapter = new GridSyAdapter(R.layout.item_grid, items);
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
                gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A URL containing either marker string opens the list screen with the
                        // URL, the title and from set to "xw"; any other URL opens the tab screen
                        // with the URL only.
                        if (items.get(position).getUrl().contains("zwyw") || items.get(position).getUrl().contains("zfhy")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", items.get(position).getUrl());
                            bundle.putString("title", items.get(position).getTitle());
                            bundle.putString("from", "xw");
                            startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", items.get(position).getUrl());
                            startActivity(new Intent(getContext(), PubTabActivity.class).putExtras(bundle));
                        }
                    }
                });
                mRecyclerView.addView(headView);
            }
        }
    }

    /**
     * Sorts the given list in place, latest date first, and returns that same list.
     */
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> sortByDate(ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> itemList) {
        // 按最新时间排序 降序
        Collections.sort(itemList, new Comparator() {

            @Override
            public int compare(Object o, Object o2) {
                return this.compareByDate((SyBean.FirstListBean.FocusListBean.ListBean) o, (SyBean.FirstListBean.FocusListBean.ListBean) o2);
            }

            public int compareByDate(SyBean.FirstListBean.FocusListBean.ListBean lhs, SyBean.FirstListBean.FocusListBean.ListBean rhs) {
                // Returns 1 when lhs is earlier, so the later item comes first; for an earlier A
                // and a later B, compare(A, B) is 1 and B sorts ahead of A. Equal dates give -1
                // rather than 0.
                return DateUtils.parseDate(lhs.getDate()).before(DateUtils.parseDate(rhs.getDate())) ? 1 : -1;
            }
        });
        return itemList;
    }


    private void initViews() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels a load still in flight so its callback does not touch views after they are
        // destroyed; the check skips a subscription never made or already ended.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }

    }

}
