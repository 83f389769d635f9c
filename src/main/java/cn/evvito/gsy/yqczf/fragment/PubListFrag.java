/*
 * Shows a paged list of news items parsed from JSON fetched from URLs built from the fragment's
 * arguments, with pull-to-refresh, load-more and a tap that opens an item in NewsWebActivity.
 * onCreateView binds the views, then initList reads the arguments, builds the first-page URL,
 * creates the adapter and calls requestNews; setupListeners then wires refresh, load-more and
 * click. loadNextPage raises mPageIndex and rewrites mRequestUrl before requesting. The callback
 * appends items to mNewsList, which backs the adapter, and sets mNoMoreData when a page is empty
 * or fails. initList must run before setupListeners, because the listeners attach to the adapter
 * it creates.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.adapter.News2Adapter;
import cn.evvito.gsy.yqczf.model.PubNewsModel;
import cn.evvito.gsy.yqczf.utils.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import http.HttpCallback;
import http.HttpClientHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PubListFrag extends Fragment {
    public static final int PAGE_SIZE = 20;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;


    private News2Adapter mAdapter;
    private boolean mIsRefreshing;
    private String mBaseUrl,mTitle;
    /**
     * Single list shared by every adapter this fragment creates; each page's items are appended to
     * it and a refresh clears it.
     */
    private List<PubNewsModel.NewsListBean> mNewsList = new ArrayList<>();
    /**
     * Set when a page comes back with fewer than two entries or fails; cleared by a refresh and by
     * the reload button.
     */
    private boolean mNoMoreData;
    private String mRequestUrl;
    private String mFrom;
    /**
     * 0 for the first page; loadNextPage increments it before building the next URL.
     */
    private int mPageIndex;

    int mCounter  = 0;
    boolean mIsNeedRefresh;
    boolean mIsLoaded;
    boolean mIsEmptyShown;
    private boolean mFlagN;
    /**
     * Handle of the latest request, replaced by each requestNews call.
     */
    private Subscription mSubscription;


    @Nullable
    @Override
    public View
    onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_pub_list, container, false);

        // Binding must come first: initList and setupListeners use the bound views.
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);

        initList();
        setupListeners();

        return view;
    }

    private void setupListeners() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNoMoreData = false;
                mIsRefreshing = true;
                mPageIndex = 0;
                // A page still on its way is dropped, so it is not added to the new first page.
                mSubscription.unsubscribe();
                mNewsList.clear();
                // initList builds a new adapter over the now empty list and requests page 0, so
                // the listeners are attached again to that new adapter.
                initList();
                setupListeners();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After an empty page or an error, load-more requests do nothing until the next
                // refresh or reload.
                if (!mNoMoreData) {
                    loadNextPage();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a URL ignore the tap; position indexes mNewsList, which is the
                // adapter's data.
                if (mNewsList.get(position).getUrl() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", mNewsList.get(position).getUrl());
                    bundle.putString("title",mNewsList.get(position).getTitle());
                    bundle.putString("DOC_ID", mNewsList.get(position).getNewsid());
                    bundle.putString("imgshare", mNewsList.get(position).getImg());
                    bundle.putString("source",mNewsList.get(position).getSource());
                    bundle.putString("date", mNewsList.get(position).getDate());
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }

            }
        });
    }



    private void loadNextPage(){
            mPageIndex++;
            // For source rsxx with base .../a.html, page 2 requests .../a_2.html; for any other
            // source with base .../list/, page 2 requests .../list/index_2.html.
            if (mPageIndex >= 1) {
                if(mFrom.equals("rsxx")){
                    mRequestUrl = mBaseUrl.replace(".html", "_" + mPageIndex + ".html");
                }else {
                    mRequestUrl = mBaseUrl+"index_" + mPageIndex + ".html";
                }

            }

        requestNews();
    }

    private void initList() {

        // The arguments must carry url, title and from; a missing from makes the equals calls
        // below throw a NullPointerException.
        mBaseUrl= getArguments().getString("url");
        mTitle=getArguments().getString("title");
        mFrom=getArguments().getString("from");


        mPageIndex = 0;

        if(mPageIndex == 0){
            if(mFrom.equals("rsxx")){
                mRequestUrl=  mBaseUrl;
            }else {
                mRequestUrl = mBaseUrl+"index.html";
            }
        }


        // 设置布局管理器
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 设置adapter
        mAdapter = new News2Adapter(mNewsList);
        // Asks for the next page when three items remain before the end of the list.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);

        requestNews();


    }


    private void requestNews() {
        Request request= NoHttp.createStringRequest(mRequestUrl, RequestMethod.GET);
        mSubscription = HttpClientHelper.request(getActivity(), request, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                Response<String> response=(Response<String>) o;
                handleResponse(response);
            }

            public void handleResponse(Response<String> response){
                Log.e("str",response.get());
                PubNewsModel pubNews=new Gson().fromJson(response.get(),PubNewsModel.class);
                // Only a page with two or more entries counts as data, and its last entry is never
                // added: 21 entries add 20, and a single entry is treated as an empty page.
                if(pubNews.getNewsList().size()-1>0){

                    for(int i=0;i<pubNews.getNewsList().size()-1;i++){
                        mNewsList.add(pubNews.getNewsList().get(i));
                    }
                    // setNewData is given the same accumulated list, so the adapter shows every
                    // page loaded so far, not just this one.
                    mAdapter.setNewData(mNewsList);
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);

                }else {
                    mNoMoreData = true;
                    // After one second load-more is marked ended, so no further pages are
                    // requested.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.loadMoreEnd(true);
                        }
                    }, 1000);

                    // Empty first page: hide the spinner, show the no-data view and stop the
                    // refresh indicator a second later; an empty later page only ends load-more.
                    if (mPageIndex == 0) {
                        mProgressBar.setVisibility(View.GONE);
                        showNoDataView();
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);

                    }
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                // Runs after each successful response, so the load-more footer returns to idle one
                // second later.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loadMoreComplete();
                    }
                },1000);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("error",String.valueOf(e.getMessage()));
                // An error at any page blocks further load-more until refresh or reload, and
                // load-more is marked ended.
                mNoMoreData = true;
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 300);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loadMoreEnd(true);
                    }
                }, 1000);

                // Only a first-page failure replaces the list with the error view; a later-page
                // failure keeps the items already shown.
                if (mPageIndex == 0) {

                    mProgressBar.setVisibility(View.GONE);
                    showErrorView();
                }
            }
        });

    }


    private void showErrorView() {


        // Checked again so only a page 0 failure builds the reload view.
        if (mPageIndex == 0) {

            View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button reloadBtn = (Button) view.findViewById(R.id.reload);
            reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries the current mRequestUrl; while mPageIndex is 0 that is still the
                    // first-page URL set by initList.
                    mNoMoreData = false;
                    requestNews();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            mAdapter.setEmptyView(view);

        }


    }

    private void showNoDataView() {
        // No click handler is attached here, so only pull-to-refresh retries an empty first page.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view_no_data, null);
        mAdapter.setEmptyView(view);
    }


}
