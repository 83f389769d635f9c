/*
 * Shows a paged list of news items parsed from JSON pages, with pull-to-refresh, load-more and a
 * tap that opens an item in NewsWebActivity. The page address is built from the url and from
 * extras. initView resets to page 0, computes requestUrl and starts the first request with a new
 * adapter over the shared dataList. loadNextPage advances the page and rebuilds requestUrl before
 * loading. Responses append rows to dataList, while an error sets isLoadEnd, which stops load-more
 * until a refresh or reload.
 */
package cn.evvito.gsy.yqczf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.adapter.News2Adapter;
import cn.evvito.gsy.yqczf.model.PubNewsModel;
import cn.evvito.gsy.yqczf.utils.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import http.HttpCallback;
import http.HttpClientHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PubListActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private String url;
    private String title;
    private String from;
    boolean isInitialized;
    boolean isLoaded;
    private String requestUrl;

    private News2Adapter adapter;
    /**
     * Shared by every adapter instance. Responses append to it and a refresh clears it.
     */
    private List<PubNewsModel.NewsListBean> dataList = new ArrayList<>();

    /**
     * Zero-based page number: page 0 is the first page, and the URL for page N is built from it in
     * loadNextPage.
     */
    private int pageIndex;
    public static final int PAGE_SIZE = 20;
    private boolean isRefreshing, isLoadEnd, isPaused;
    boolean isLoadingMore;
    int count = 0;
    /**
     * Set by loadData to the running request so that onRefresh can cancel it. initView has already
     * started one before the refresh listener exists.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_list);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        // The bound views are only set after this call, so it must come before initView and
        // initListeners.
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initView();
        initData();
        initListeners();
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadEnd = false;
                isRefreshing = true;
                // A refresh goes back to page 0. initView rebuilds requestUrl for the first page
                // and a new adapter, so the listeners are attached again. A page still on its way
                // is dropped, so it is not added to the new first page.
                pageIndex = 0;
                subscription.unsubscribe();
                dataList.clear();
                initView();
                initListeners();
            }


        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isLoadEnd is set only by an error; a refresh or a reload clears it.
                if (!isLoadEnd) {
                    loadNextPage();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a URL ignore taps. Otherwise the row's URL, title, id, image,
                // source and date are passed as extras.
                if (dataList.get(position).getUrl() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", dataList.get(position).getUrl());
                    bundle.putString("title", dataList.get(position).getTitle());
                    bundle.putString("DOC_ID", dataList.get(position).getNewsid());
                    bundle.putString("imgshare", dataList.get(position).getImg());
                    bundle.putString("source", dataList.get(position).getSource());
                    bundle.putString("date", dataList.get(position).getDate());
                    startActivity(new Intent(PubListActivity.this, NewsWebActivity.class).putExtras(bundle));
                }

            }
        });
    }

    private void loadNextPage() {
        pageIndex++;
        if (pageIndex >= 1) {
            // When from equals rsxx, the page number goes before .html: url a/list.html with page
            // 2 gives a/list_2.html, and every .html in url is replaced. Otherwise url is used as
            // a folder: a/ with page 2 gives a/index_2.html.
            if (from.equals("rsxx")) {
                requestUrl = url.replace(".html", "_" + pageIndex + ".html");
            } else {
                requestUrl = url + "index_" + pageIndex + ".html";
            }
        }
        loadData();
    }

    private void loadData() {
        // GETs whatever requestUrl holds, so initView or loadNextPage must set it before this
        // call. The Subscription is kept for a refresh to cancel.
        subscription = HttpClientHelper.request(this, NoHttp.createStringRequest(requestUrl, RequestMethod.GET), new HttpCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                PubNewsModel pubNewsModel = new Gson().fromJson(response.get(), PubNewsModel.class);
                // the last entry of the returned list is not shown
                if (pubNewsModel.getNewsList().size() - 1 > 0) {
                    // With 11 entries returned, indexes 0 to 9 are added. With 1 or 0 entries
                    // nothing is added and the else branch runs.
                    for (int i = 0; i < pubNewsModel.getNewsList().size() - 1; i++) {
                        dataList.add(pubNewsModel.getNewsList().get(i));
                    }
                    adapter.setNewData(dataList);
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // An empty page does not set isLoadEnd, so load-more can still request the
                    // following page. Only on page 0 is the no-data view shown and the spinner
                    // stopped after a second.
                    mProgressBar.setVisibility(View.GONE);
                    if (pageIndex == 0) {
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
                // Clears the adapter's loading state a second after each request ends, allowing
                // the next load-more.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreComplete();
                    }
                }, 1000);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("error", String.valueOf(e.getMessage()));
                // An error ends paging. The spinner stops after 300 ms, and the adapter is told a
                // second later that loading has ended.
                isLoadEnd = true;
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 300);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(true);
                    }
                }, 1000);
                // Only a failed first page hides the progress bar and shows the empty view with a
                // reload button.
                if (pageIndex == 0) {
                    mProgressBar.setVisibility(View.GONE);
                    showErrorView();
                }
            }
        });
    }

    private void showErrorView() {
        if (pageIndex == 0) {
            View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button button = (Button) view.findViewById(R.id.reload);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload requests requestUrl again, which on page 0 is still the first-page
                    // URL.
                    isLoadEnd = false;
                    loadData();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(view);
        }

    }


    /**
     * Empty; called from onCreate between initView and initListeners.
     */
    private void initData() {
    }

    private void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        // Because the page was just reset to 0, the next branch always picks the first-page URL:
        // url itself for rsxx, otherwise url plus index.html.
        pageIndex = 0;
        if (pageIndex == 0) {
            if (from.equals("rsxx")) {
                requestUrl = url;
            } else {
                requestUrl = url + "index.html";
            }
        }
        tv_title.setText(title);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter over the same dataList; a refresh reruns initListeners so that listeners
        // are attached to it.
        adapter = new News2Adapter(dataList);
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Uses a separate empty layout with nothing wired to it, for a first page that loaded but had
     * no rows.
     */
    private void showNoDataView() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view_no_data, null);
        adapter.setEmptyView(view);
    }
}
