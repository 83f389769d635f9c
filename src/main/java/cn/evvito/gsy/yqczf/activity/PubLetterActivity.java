/*
 * Shows a paged list of letter entries fetched as JSON from a fixed endpoint, with
 * pull-to-refresh, load-more paging and a tap that opens an entry in NewsWebActivity. initView
 * reads the intent extras, builds a new adapter over the shared dataList and requests page 1.
 * initListeners runs after it, because it attaches listeners to that adapter. Each response
 * appends its rows to dataList and hands the same list back to the adapter, while an empty page or
 * an error sets isLoadEnd to block further load-more calls. A refresh drops the running request,
 * empties the list and runs initView and initListeners again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.adapter.HdAdapter;
import cn.evvito.gsy.yqczf.model.HdModel;
import cn.evvito.gsy.yqczf.utils.DateUtils;
import cn.evvito.gsy.yqczf.utils.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import http.HttpCallback;
import http.HttpClientHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PubLetterActivity extends AppCompatActivity {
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

    /**
     * Recreated by every initView call, which is why a refresh also reruns initListeners to attach
     * the listeners to the new instance.
     */
    private HdAdapter adapter;
    /**
     * Owned by the activity and shared with every adapter instance. Pages are appended here and
     * the list is passed to setNewData; a refresh clears it before the new first page arrives.
     */
    private List<HdModel.DatasBean.DataBean> dataList = new ArrayList<>();

    /**
     * The page the next request asks for. Pages start at 1, loadNextPage increments it before
     * loading, and initView and a refresh reset it to 1.
     */
    private int pageIndex = 1;
    public static final int PAGE_SIZE = 20;
    private boolean isRefreshing, isLoadEnd, isPaused;
    boolean isLoadingMore;
    int count = 0;
    /**
     * Holds the request most recently started by loadData. initView starts a request before
     * initListeners runs, so this is set by the time a refresh can unsubscribe it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_letter);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // The bound views are only set after this call, so it has to come before initView and
        // initListeners, which both use them.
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
                pageIndex = 1;
                // A page still on its way is dropped, so it is not added to the new first page.
                subscription.unsubscribe();
                dataList.clear();
                initView();
                // Listeners are attached again because initView has just replaced the adapter;
                // this also sets new back and refresh listeners on the same views.
                initListeners();
            }


        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isLoadEnd is set by an empty page or an error; a refresh or a reload clears it.
                // Until then, load-more requests are ignored.
                if (!isLoadEnd) {
                    loadNextPage();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a LOCATION do nothing when tapped. For a row with METADATAID 42,
                // the id 42 is appended to the fixed query URL as the postid extra, LOCATION goes
                // in as the title, and the activity title goes in as the source.
                if (dataList.get(position).getLOCATION() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", "http://www.gov-portal.example/yqq_app/hdjl/sjxx/index_1818.html?id=" + dataList.get(position).getMETADATAID());
                    bundle.putString("title", dataList.get(position).getLOCATION());
                    bundle.putString("DOC_ID", dataList.get(position).getMETADATAID() + "");
                    bundle.putString("imgshare", "");
                    bundle.putString("source", title);
                    try {
                        // FINISHTIME is parsed as a long and formatted as "MM-dd". If it is no
                        // number, or formatting throws ParseException, the "date" extra is left out.
                        bundle.putString("date", DateUtils.formatDate(Long.parseLong(dataList.get(position).getFINISHTIME()), "MM-dd"));
                    } catch (ParseException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(PubLetterActivity.this, NewsWebActivity.class).putExtras(bundle));
                }


            }
        });
    }

    private void loadNextPage() {
        pageIndex++;
        loadData();
    }

    private void loadData() {
        // The list is fetched with a GET whose query holds the method name, site id, current page
        // number and a page size of 10.
        Request<String> request = NoHttp.createStringRequest("http://www.gov-portal.example/IGI/nbhd/openGovmsgbox.do", RequestMethod.GET);
        request.add("method", "listGovmsgboxs");
        request.add("siteId", "75");
        request.add("pageIndex", pageIndex);
        request.add("pageSize", "10");
        // The appId parameter is chosen by comparing the activity title with two fixed strings:
        // the first sends 13, the second 12, and any other title sends no appId.
        if(title.equals("书记信箱")){
            request.add("appId","13");//书记13
        }else if(title.equals("区长信箱")){
            request.add("appId","12");//区长12
        }

        // The returned Subscription is kept so that a refresh can cancel this request.
        subscription = HttpClientHelper.request(this, request, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                HdModel hdModel = new Gson().fromJson(response.get(), HdModel.class);
                // Example: a page of 10 rows grows dataList from 20 to 30 entries, and setNewData
                // receives the same list object again.
                if (hdModel.getDatas().getData().size() > 0) {
                    for (int i = 0; i < hdModel.getDatas().getData().size(); i++) {
                        dataList.add(hdModel.getDatas().getData().get(i));
                    }
                    adapter.setNewData(dataList);
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // An empty page means nothing further is loaded. Paging is ended, and a second
                    // later the adapter is told that loading has ended.
                    isLoadEnd = true;
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMoreEnd(true);
                        }
                    }, 1000);
                    // Only an empty first page, meaning no rows at all, sets the empty view with
                    // its reload button and stops the refresh spinner after a second.
                    if (pageIndex == 1) {
                        showErrorView();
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
                // Clears the adapter's loading state a second after each request ends, so that
                // another load-more can be triggered.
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
                // Any error also ends paging until the next refresh or reload, and stops the
                // refresh indicator.
                isLoadEnd = true;
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(true);
                    }
                }, 1000);
                // A failed first page shows the empty view with a reload button.
                showErrorView();
            }
        });
    }

    private void showErrorView() {
        // Acts only for page 1, so a failed later page leaves the rows already shown in place.
        if (pageIndex == 1) {
            View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button button = (Button) view.findViewById(R.id.reload);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload repeats the current page request. isLoadEnd is cleared first, since
                    // both an empty page and an error set it.
                    isLoadEnd = false;
                    loadData();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(view);
        }

    }


    /**
     * Empty; onCreate calls it between initView and initListeners.
     */
    private void initData() {
    }

    private void initView() {
        // Extras are read again on every call, so a refresh uses the same title for the header and
        // for choosing appId.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        pageIndex = 1;
        tv_title.setText(title);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The new adapter is built over the existing dataList, which a refresh has already
        // cleared.
        adapter = new HdAdapter(R.layout.item_hd, dataList);
        addHeaderView();
        // Load-more fires while three items still remain, so the next page is requested before the
        // end of the list is reached.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    // The header is added but its content stays hidden
    private void addHeaderView() {
        // Inflated with the RecyclerView as parent only for its layout parameters (attach is
        // false); the adapter adds the view as a header.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_hd, mRecyclerView, false);
        RelativeLayout rl_head = (RelativeLayout) headView.findViewById(R.id.rl_head);
        rl_head.setVisibility(View.GONE);
        adapter.addHeaderView(headView);
    }

}
