/*
 * Builds a scrolling page of public-affairs sections inside one LinearLayout: first a fixed header
 * of shortcut tiles, then sections parsed from a JSON feed fetched over HTTP. onCreateView binds
 * the views, adds the header, installs the pull-to-refresh listener and starts the request. The
 * response handler walks the sections in feed order. Each "rsxxlist" section is inflated at once
 * as an inline news list, and every other section is parked in pendingFocusList. The parked
 * sections then become the pages of a single tabbed view pager that is appended last. A refresh
 * empties the shared lists and the container and repeats the same sequence, so the header always
 * comes first and the pager last.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.BMXXGKActivity;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubListActivity;
import cn.evvito.gsy.yqczf.activity.XxgkActivity;
import cn.evvito.gsy.yqczf.adapter.NewsAdapter;
import cn.evvito.gsy.yqczf.adapter.ChannelPagerAdapter;
import cn.evvito.gsy.yqczf.model.SyBean;
import cn.evvito.gsy.yqczf.weight.ViewPagerForScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import http.HttpClientHelper;
import http.HttpCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZWFrag extends Fragment {

    /**
     * This is a LinearLayout, not a list widget. Every section is appended to it with addView, and
     * a refresh empties it with removeAllViews.
     */
    @BindView(R.id.news_rv)
    LinearLayout mRecyclerView;
    /**
     * Spinner that is hidden once the request ends, on both the success path and the error path.
     */
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Pull-to-refresh host. finishRefresh is called at the end of both response paths so the pull
     * animation always stops.
     */
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Sections from the latest response, in feed order. It is cleared on refresh so that index i
     * in handleResponse points at the section just added.
     */
    private List<SyBean.FirstListBean.FocusListBean> focusList = new ArrayList<>();
    /**
     * Adapter of the most recently built inline list; each later rsxxlist section replaces this
     * reference.
     */
    private NewsAdapter newsAdapter;
    // Sections that are not "rsxxlist" are shown as pages of the view pager
    private ArrayList<SyBean.FirstListBean.FocusListBean> pendingFocusList = new ArrayList<>();
    /**
     * One ZwVpListGrag per pending section, in the same order, handed to the pager adapter.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    private ChannelPagerAdapter pagerAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment manager attaches the returned
        // view itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_sy, container, false);
        ButterKnife.bind(this, rootView);
        // The header is added before the request starts, so it stays the first child above every
        // feed section.
        addHeaderSection();
        setupRefresh();
        loadData();
        return rootView;
    }

    private void loadData() {

        Request<String> request = NoHttp.createStringRequest("http://www.portal.example/site/zwgk/index_1827.html", RequestMethod.GET);
        HttpClientHelper.request(getActivity(), request, new HttpCallback() {

            @Override
            public void onNext(Object o) {
                // The cast assumes the callback delivers this request's Response<String>; any
                // other object throws ClassCastException.
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> string) {
                Log.e("str", string.get());
                Gson gson = new Gson();
                SyBean syBean = gson.fromJson(string.get(), SyBean.class);
                // Example: with types rsxxlist, X, rsxxlist in positions 0 to 2, the container
                // gets list, list, and then one pager holding only the X section.
                for (int i = 0; i < syBean.getFirstList().size(); i++) {
                    focusList.add(syBean.getFirstList().get(i).getFocusList());
                    addFocusSection(focusList.get(i), i);
                }
                // The pager is built once, after the loop, so it follows every inline list. If no
                // section has another type, no pager is built.
                if (!pendingFocusList.isEmpty()) {
                    addViewPagerSection();
                }
                // Indicators stop only after all sections are in place.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // The error path leaves the container as it stands; after a refresh that means
                // only the header, since the refresh removed everything else.
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Builds one tabbed section: three tab rows above a pager whose pages are the deferred
     * sections. Tab 0, 1 and 2 each select the page with the same index. ViewPager clamps an index
     * past the last page to the last page.
     */
    private void addViewPagerSection() {
        View viewPager_Layout = LayoutInflater.from(getActivity()).inflate(R.layout.zw_vp, mRecyclerView, false);

        final ViewPagerForScrollView viewPager = viewPager_Layout.findViewById(R.id.viewpager);
        final LinearLayout zfcg_layout = viewPager_Layout.findViewById(R.id.ll_zfcg);
        final LinearLayout zcjd_layout = viewPager_Layout.findViewById(R.id.ll_zcjd);
        final LinearLayout hygq_layout = viewPager_Layout.findViewById(R.id.ll_hygq);
        final TextView zfcg_tv = viewPager_Layout.findViewById(R.id.tv_zfcg);
        final TextView zcjd_tv = viewPager_Layout.findViewById(R.id.tv_zcjd);
        final TextView hygq_tv = viewPager_Layout.findViewById(R.id.tv_hygq);
        // Each deferred section reaches its page as a Parcelable argument, which ZwVpListGrag
        // reads back under the same "list" key.
        for (int i = 0; i < pendingFocusList.size(); i++) {
            ZwVpListGrag listGrag = new ZwVpListGrag();
            Bundle bundle = new Bundle();
            bundle.putParcelable("list", pendingFocusList.get(i));
            listGrag.setArguments(bundle);
            pageFragments.add(listGrag);
        }

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), pageFragments);

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side alive, so all three tab pages stay created while
        // switching between them.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.notifyDataSetChanged();
        zfcg_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        zcjd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        hygq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Highlights the tab that matches the selected page and greys the other two. A
                // page index above 2 leaves the colours unchanged.
                switch (i) {
                    case 0:
                        zfcg_tv.setTextColor(getResources().getColor(R.color.title_bg));
                        zcjd_tv.setTextColor(getResources().getColor(R.color.title_gray));
                        hygq_tv.setTextColor(getResources().getColor(R.color.title_gray));
                        break;
                    case 1:
                        zfcg_tv.setTextColor(getResources().getColor(R.color.title_gray));
                        zcjd_tv.setTextColor(getResources().getColor(R.color.title_bg));
                        hygq_tv.setTextColor(getResources().getColor(R.color.title_gray));

                        break;
                    case 2:
                        zfcg_tv.setTextColor(getResources().getColor(R.color.title_gray));
                        zcjd_tv.setTextColor(getResources().getColor(R.color.title_gray));
                        hygq_tv.setTextColor(getResources().getColor(R.color.title_bg));

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The initial colours repeat case 0 because setCurrentItem(0) on a pager already at 0 does
        // not fire onPageSelected.
        viewPager.setCurrentItem(0);
        zfcg_tv.setTextColor(getResources().getColor(R.color.title_bg));
        zcjd_tv.setTextColor(getResources().getColor(R.color.title_gray));
        hygq_tv.setTextColor(getResources().getColor(R.color.title_gray));
        mRecyclerView.addView(viewPager_Layout);
    }

    private void setupRefresh() {

        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh handler repeats the onCreateView sequence from scratch. The three
                // lists and the container are emptied first so that the header and the sections
                // are not duplicated and index i in handleResponse lines up again.
                focusList.clear();
                pendingFocusList.clear();
                pageFragments.clear();
                mRecyclerView.removeAllViews();
                addHeaderSection();
                setupRefresh();
                loadData();
            }
        });


    }

    /**
     * Adds the static header. Three row tiles open PubListActivity, one row tile opens
     * NewsWebActivity, and two image tiles open XxgkActivity and BMXXGKActivity, each with a fixed
     * URL.
     */
    private void addHeaderSection() {

        View headerSection = LayoutInflater.from(getActivity()).inflate(R.layout.header_zw, mRecyclerView, false);
        LinearLayout ldzc_layout = headerSection.findViewById(R.id.ll_ldzc);
        LinearLayout znjg_layout = headerSection.findViewById(R.id.ll_znjg);
        LinearLayout rsxx_layout = headerSection.findViewById(R.id.ll_rsxx);
        LinearLayout zfhy_layout = headerSection.findViewById(R.id.ll_zfhy);

        ImageView zfxxgkml_layout = headerSection.findViewById(R.id.ll_zfxxgkml);
        ImageView bmxxgk_layout = headerSection.findViewById(R.id.ll_bmxxgk);
        // List tiles pass the channel URL under the keys url, title and from, with from set to
        // "xw".
        rsxx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.portal.example/site_app/zwgk/rsxx/");
                bundle.putString("title", "人事信息");
                bundle.putString("from", "xw");
                startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
            }
        });
        zfhy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.portal.example/site_app/zwgk/zfhy/");
                bundle.putString("title", "政府会议");
                bundle.putString("from", "xw");
                startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
            }
        });
        // This tile opens the web screen directly, so it passes the same keys as an article click
        // (postid, DOC_ID, imgshare, source, date). It uses a fixed id, an empty share image and a
        // date stamp in MM-dd form.
        ldzc_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("postid", "http://www.portal.example/site_app/zwgk/ldzc/");
                bundle.putString("title", "领导之窗");
                bundle.putString("DOC_ID", "9988998");
                bundle.putString("imgshare", "");
                bundle.putString("source", "领导之窗");
                // SimpleDateFormat uses the device's default locale and time zone here, so the
                // stamp follows the local clock.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                bundle.putString("date", sdf.format(new Date(System.currentTimeMillis())));
                startActivity(new Intent(getActivity(), NewsWebActivity.class).
                        putExtras(bundle));
            }
        });

        znjg_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.portal.example/site_app/zwgk/znjg/");
                bundle.putString("title", "概况信息");
                bundle.putString("from", "xw");
                startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
            }
        });
        // The disclosure tiles pass from as "rsxx", unlike the "xw" used by the list tiles above.
        zfxxgkml_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.portal.example/site/zfxxgkpt/xxgkml/index_1830.html");
                bundle.putString("title", "政府信息公开目录");
                bundle.putString("from", "rsxx");
                startActivity(new Intent(getContext(), XxgkActivity.class).putExtras(bundle));
            }
        });
        bmxxgk_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.portal.example/site/zfxxgkpt/bmxxgk/index_1828.html");
                bundle.putString("title", "部门信息公开");
                bundle.putString("from", "rsxx");
                startActivity(new Intent(getContext(), BMXXGKActivity.class).putExtras(bundle));
            }
        });

        // The header is added only after all six listeners are set. As the first addView after a
        // clear, it lands at the top.
        mRecyclerView.addView(headerSection);
    }


    /**
     * Routes one section. An rsxxlist section becomes an inline list with a read-more footer, and
     * a section of any other type is kept for the pager.
     */
    private void addFocusSection(final SyBean.FirstListBean.FocusListBean focusSection, int position) {

        // getType() must not be null, since equals is called on it.
        if (focusSection.getType().equals("rsxxlist")) {
            View headerSection = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mRecyclerView, false);
            RecyclerView pub_rv = headerSection.findViewById(R.id.rv_pub);

            // An empty section still adds its inflated layout, only without an adapter on its
            // list.
            if (!focusSection.getList().isEmpty()) {
                focusSection.getName();
                final List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();
                // Copies every entry except the last: 5 entries show 4, and 1 entry shows no rows
                // but still gets the footer.
                for (int j = 0; j < focusSection.getList().size() - 1; j++) {
                    items.add(focusSection.getList().get(j));
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                // Nested scrolling is off, so the list moves with the outer page instead of
                // scrolling on its own.
                pub_rv.setNestedScrollingEnabled(false);
                pub_rv.setLayoutManager(layoutManager);
                newsAdapter = new NewsAdapter(items);
                View footerSection = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, pub_rv, false);
                TextView tvReadMore = footerSection.findViewById(R.id.tv_read_more);
                tvReadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The footer opens the full channel using the section's own link and name,
                        // captured when the listener is built.
                        bundle.putString("url", focusSection.getChannelink());
                        bundle.putString("title", focusSection.getName());
                        bundle.putString("from", "rsxx");
                        startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
                    }
                });
                pub_rv.setAdapter(newsAdapter);
                // The footer is added after setAdapter and is placed after the data rows.
                newsAdapter.addFooterView(footerSection);
                newsAdapter.notifyDataSetChanged();
                newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        Bundle bundle = new Bundle();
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

            }


            mRecyclerView.addView(headerSection);
        } else {
            // Deferred: this section becomes a pager page once the whole response has been walked.
            pendingFocusList.add(focusSection);
        }

    }


}
