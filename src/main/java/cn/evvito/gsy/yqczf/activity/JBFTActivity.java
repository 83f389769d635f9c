/*
 * Shows a paged list of interview entries fetched as JSON, with pull-to-refresh,
 * scroll-to-load-more and a tap that opens an entry in NewsWebActivity. onCreate binds the views,
 * then setupRecyclerView builds an adapter over the shared dataList and requests page 1, and only
 * after that can initListeners attach listeners to that adapter. handleResponse either appends
 * each page to dataList or, on an empty page, sets noMoreData, and errors set noMoreData as well.
 * pageIndex, noMoreData and subscription are shared by all these steps, and a refresh clears the
 * list, cancels the pending request and rebuilds the adapter.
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
import cn.evvito.gsy.yqczf.adapter.JbftAdapter;
import cn.evvito.gsy.yqczf.model.JBFTmodel;
import cn.evvito.gsy.yqczf.utils.DateUtils;
import cn.evvito.gsy.yqczf.utils.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import http.HttpClientHelper;
import http.HttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class JBFTActivity extends AppCompatActivity  {

    public static final int PAGE_SIZE = 20;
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
    private String extra;

    private JbftAdapter adapter;

    /**
     * Owned by the activity and handed by reference to every adapter built in setupRecyclerView,
     * so a refresh clears it in place instead of replacing it.
     */
    private List<JBFTmodel.DatasBean.DataBean> dataList = new ArrayList<>();
    /**
     * Page number sent to the server: reset to 1 by setupRecyclerView and onRefresh, and raised by
     * one before each load-more request.
     */
    private int pageIndex = 1;
    boolean enabled;
    boolean loading;
    boolean hasHeader;
    /**
     * Set by an empty page or any error, and cleared only by a refresh or the empty view's reload
     * button.
     */
    private boolean noMoreData;
    private boolean cancelled;
    private boolean refreshing;
    /**
     * The most recent request. Each requestList call overwrites it, so a refresh can cancel only
     * the latest one.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbft);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white), 0);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // The adapter is created here, so this has to run before initListeners, which registers
        // listeners on it.
        setupRecyclerView();
        initWidgets();
        initListeners();
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                refreshing = true;
                pageIndex = 1;
                // A page still on its way is dropped, so it is not added to the new first page.
                subscription.unsubscribe();
                dataList.clear();

                // A fresh adapter replaces the old one and requests page 1, so the listeners have
                // to be registered again on the new adapter.
                setupRecyclerView();
                initListeners();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After an empty or failed page, scrolling triggers no more requests until a
                // refresh or a reload resets the flag.
                if (!noMoreData)
                    loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dataList.get(position).getTitle() != null) {
                    Bundle bundle = new Bundle();
                    // The detail page address is built from the entry id with the same siteId of 3
                    // that the list request sends.
                    bundle.putString("postid", "http://www.gov-portal.example/yqq_app/hdjl/zxft/index_1817.html?id="+dataList.get(position).getId()+"&siteId=3");
                    bundle.putString("title", dataList.get(position).getTitle());
                    bundle.putString("DOC_ID", dataList.get(position).getId() + "");
                    bundle.putString("imgshare","");
                    bundle.putString("source",title);
                    try {
                        // startTime arrives as a string, is parsed as a number and formatted as
                        // month-day. If formatting throws ParseException, the date key is left out
                        // and the page still opens.
                        bundle.putString("date", DateUtils.formatDate(Long.parseLong(dataList.get(position).getStartTime()), "MM-dd"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    startActivity(new Intent(JBFTActivity.this, NewsWebActivity.class)
                            .putExtras(bundle)
                    );
                }
            }
        });
    }

    private void loadNextPage() {
        // Incremented before the request, so the first load-more asks for page 2.
        pageIndex++;
        requestList();
    }

    private void requestList() {
        Request<String> request = NoHttp.createStringRequest("http://www.gov-portal.example/IGI/open/openInterview/list", RequestMethod.GET);
        request.add("siteId", "3");
        // pageIndex goes to the server as is, while the page size is fixed at 10 items.
        request.add("pageIndex", pageIndex);
        request.add("pageSize", "10");

        // Kept so that onRefresh can unsubscribe and drop a page that has not arrived yet.
        subscription = HttpClientHelper.request(this, request, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // One second after the stream ends, the load-more footer is reset so the adapter
                // can ask for the next page.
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
                // Any error ends paging and stops the refresh indicator. On page 1 the spinner is
                // hidden and the empty view with a reload button is shown.
                noMoreData = true;
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(true);
                    }
                }, 1000);
                // Acts only while pageIndex is 1; errors on later pages just end paging.
                showEmptyView();
            }

            public void handleResponse(Response<String> stringResponse) {
                Log.e("str",stringResponse.get());
                JBFTmodel model=new Gson().fromJson(stringResponse.get(),JBFTmodel.class);
                // Items are appended, not replaced. For example, two pages of 10 leave 20 entries
                // in dataList, and setNewData hands the same list back so the whole list is
                // redrawn.
                if (model.getDatas().getData().size()>0){
                    for (int i=0;i < model.getDatas().getData().size();i++){
                        dataList.add(model.getDatas().getData().get(i));
                    }
                    adapter.setNewData(dataList);
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }else {
                    // An empty page ends paging. For example, an empty page 3 only shows the end
                    // footer, but an empty page 1 also shows the empty view and stops the refresh
                    // spinner after one second.
                    noMoreData = true;
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMoreEnd(true);
                        }
                    }, 1000);
                    if (pageIndex == 1) {
                        showEmptyView();
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        },1000);
                    }
                }


            }
        });
    }

    /**
     * Runs only on page 1, so an empty later page keeps the rows already loaded. The reload button
     * asks for page 1 again because pageIndex is still 1.
     */
    private void showEmptyView() {
        if (pageIndex == 1) {
            View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button reloadBtn = (Button) view.findViewById(R.id.reload);
            reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noMoreData = false;
                    requestList();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(view);
        }
    }


    private void initWidgets() {

    }


    /**
     * Re-reads the intent extras and resets paging each time it runs, then requests page 1. With a
     * preload number of 3, the adapter asks for more once the list is scrolled to within three
     * items of its end.
     */
    private void setupRecyclerView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        pageIndex=1;
        tv_title.setText(title);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new JbftAdapter(R.layout.item_jbft, dataList);
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(adapter);
        requestList();
    }
    //头布局
    private void addHeader(){
        // The RecyclerView is passed as parent only to size the header; attachToRoot is false
        // because the adapter places the view itself.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_zjdc, mRecyclerView, false);
        adapter.addHeaderView(headView);
    }

    int pendingCount = 0;
}
