/*
 * Shows a paged list of remote entries under a header, with pull-to-refresh, load-more, a
 * reload-able empty view and a detail page per row. onCreate binds the views. initView then reads
 * the title from the launching Intent, builds a ZjdcAdapter over the shared dataList and sends the
 * first request, and initListener wires refresh, paging and clicks onto that adapter. Each
 * response is parsed with Gson and its rows appended to dataList. pageIndex counts pages from 1,
 * and isLoadEnd gates paging. initView must run before initListener, because every listener
 * attaches to the adapter initView creates.
 */
package cn.evvito.gsy.yqczf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.adapter.ZjdcAdapter;
import cn.evvito.gsy.yqczf.model.ZJDCModel;
import cn.evvito.gsy.yqczf.utils.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import http.HttpCallback;
import http.HttpClientHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class ZjdcActivity extends AppCompatActivity {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;


    public static final int DEFAULT_COUNT = 20;

    private ZjdcAdapter adapter;
    /**
     * Shared by the adapter and the click handler; responses only ever append to it, so starting
     * over requires clearing it first, as onRefresh does.
     */
    private List<ZJDCModel.DatasBean.DataBean> dataList = new ArrayList<>();
    private String url;
    private String from;
    private String extra;
    private String title;
    /**
     * 1-based page number sent with each request; loadMore raises it before requesting, while
     * initView and onRefresh put it back to 1.
     */
    private int pageIndex = 1;
    private boolean isRefresh;
    private boolean isLoading;
    /**
     * Set when a page comes back empty or a request fails. While it is true, load-more requests
     * are ignored until pull-to-refresh or reload clears it.
     */
    private boolean isLoadEnd;
    int count = 0;
    boolean hasLoaded, isFirstLoad, isLastPage;
    /**
     * Handle of the latest request, set in requestData; initView sends a request before
     * initListener registers onRefresh, so it is assigned by the time refresh can cancel it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjdc);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // ButterKnife.bind fills the @BindView fields, so it must come before anything below
        // touches a view.
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh order: the end flag and page are reset and the pending request dropped,
                // then the list is emptied so page 1 does not land after old rows.
                isLoadEnd = false;
                isRefresh = true;
                pageIndex = 1;
                // A page still on its way is dropped, so it is not added to the new first page.
                subscription.unsubscribe();
                dataList.clear();
                // initView swaps in a new adapter and requests page 1; initListener must follow,
                // since the previous listeners belong to the replaced adapter.
                initView();
                initListener();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Called by the adapter as the user nears the end; once an empty page or error set
                // isLoadEnd, no further page is asked for.
                if (!isLoadEnd) {
                    loadMore();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a theme do nothing on tap.
                if (dataList.get(position).getTheme() != null) {
                    Bundle bundle = new Bundle();
                    // The detail address carries the row's id and status as query parameters.
                    bundle.putString("postid", "http://www.city-portal.example/yqq_app/hdjl/zjdc/index_1844.html?id=" + dataList.get(position).getId() + "&status=" + dataList.get(position).getStatus());
                    bundle.putString("title", dataList.get(position).getTheme());
                    bundle.putString("DOC_ID", dataList.get(position).getId() + "");
                    bundle.putString("imgshare", "");
                    bundle.putString("source", title);
                    // The date passed on is today's month-day, not a date from the row.
                    bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date()));
                    startActivity(new Intent(ZjdcActivity.this, NewsWebActivity.class).putExtras(bundle));
                }
            }
        });
    }

    private void loadMore() {
        // The page number stays advanced even if this request fails, so a later retry asks for the
        // next page, not this one.
        pageIndex++;
        requestData();
    }

    /**
     * Sends a GET for the current pageIndex with a fixed siteId and a pageSize of 10; whatever
     * comes back is appended to dataList, never replacing it.
     */
    private void requestData() {

        Request request = NoHttp.createStringRequest("http://www.city-portal.example/IGI/opinion/web/list", RequestMethod.GET);
        request.add("siteId", "3");
        request.add("pageIndex", pageIndex);
        request.add("pageSize", "10");
        subscription = HttpClientHelper.request(ZjdcActivity.this, request, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                // The callback is expected to deliver a string Response; any other object fails at
                // this cast.
                response((Response<String>) o);
            }

            public void response(Response<String> response) {
                Log.e("str", response.get());
                ZJDCModel zjdcModel = new Gson().fromJson(response.get(), ZJDCModel.class);
                // A non-empty page is appended in server order. The adapter gets the same list
                // again, and only this branch hides the spinner and the refresh indicator.
                if (zjdcModel.getDatas().getData().size() > 0) {
                    for (int i = 0; i < zjdcModel.getDatas().getData().size(); i++) {
                        dataList.add(zjdcModel.getDatas().getData().get(i));
                    }
                    adapter.setNewData(dataList);
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // 没有更多数据
                    isLoadEnd = true;
                    // The one-second delay lets the current load-more cycle settle before the
                    // footer switches to its end state.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMoreEnd(true);
                        }
                    }, 1000);
                    // Only an empty first page shows the empty view; an empty later page just ends
                    // paging and keeps the rows already shown.
                    if (pageIndex == 1) {
                        showEmptyView();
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
                // After every finished request, the footer is reset a second later so the next
                // load-more can trigger.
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
                // Any error stops further paging until the next pull-to-refresh or reload, and
                // stops the refresh indicator.
                isLoadEnd = true;
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(true);
                    }
                }, 1000);
                // A failed first page shows the empty layout with its reload button.
                showEmptyView();
            }
        });
    }


    /**
     * Acts only while pageIndex is 1, so a failure during paging leaves the visible list alone.
     */
    private void showEmptyView() {
        // 首页无数据时显示可重新加载的空视图
        if (pageIndex == 1) {
            View empty_view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button reload = (Button) empty_view.findViewById(R.id.reload);
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload clears the end flag and repeats the request for the current page, 1
                    // here, appending to dataList.
                    isLoadEnd = false;
                    requestData();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(empty_view);
        }
    }

    private void initData() {


    }

    /**
     * Reads title, url and from from the launching Intent. It then resets paging, installs a fresh
     * adapter with a header and starts loading, so every call sends a request.
     */
    private void initView() {

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        pageIndex = 1;
        tv_title.setText(title);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds dataList itself, so rows appended to the list are what it shows after
        // setNewData.
        adapter = new ZjdcAdapter(R.layout.item_hd, dataList);
        initHeader();
        // Load-more fires when three items remain below the visible area.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(adapter);
        requestData();
    }

    private void initHeader() {
        // Inflated with the RecyclerView as parent only for layout params (attach false); the
        // adapter places it above the rows.
        View view = LayoutInflater.from(ZjdcActivity.this).inflate(R.layout.header_zjdc, mRecyclerView, false);
        adapter.addHeaderView(view);
    }

}
