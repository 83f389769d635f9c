/*
 * Shows a service page: a grid of service entries in a header above a list of notices, both filled
 * from one JSON document fetched over HTTP. onCreateView binds views, builds adapters, attaches
 * click handlers and starts the request, in that order. The listeners need the adapters, and the
 * response handler adds the header and footer to bmggAdapter. The response's first block feeds the
 * grid, and its second feeds the notice list and the URL behind the "read more" footer.
 * Pull-to-refresh clears both item lists and repeats the same three steps with fresh adapters.
 * Item taps and header icons open NewsWebActivity with the keys postid, title, DOC_ID, imgshare,
 * source and date.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubListActivity;
import cn.evvito.gsy.yqczf.adapter.BmggAdapter;
import cn.evvito.gsy.yqczf.adapter.GridBmfwAdapter;
import cn.evvito.gsy.yqczf.model.BmfwModel;
import cn.evvito.gsy.yqczf.utils.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FWFrag extends Fragment {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Declared as a LinearLayout and used only as the parent when inflating the header and footer,
     * so their layout params resolve against it.
     */
    @BindView(R.id.news_rv)
    LinearLayout mRecyclerView;
    /**
     * Adapter of the outer notice list; the header (holding the grid) and the footer are both
     * attached to it.
     */
    private BmggAdapter bmggAdapter;
    @BindView(R.id.rv_zwfw)
    RecyclerView rv_zwfw;
    private GridBmfwAdapter gridAdapter;
    /**
     * Grid entries taken from the first block of the response. The grid click handler indexes into
     * this list by position.
     */
    private List<BmfwModel.FirstListBean.FocusListBean.ListBean> bmfwItems = new ArrayList<>();
    /**
     * Notice entries taken from the second block; the notice click handler indexes into this list
     * by position.
     */
    private List<BmfwModel.FirstListBean.FocusListBean.ListBean> bmggItems = new ArrayList<>();

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_fw, container, false);
        ButterKnife.bind(this, view);
        initAdapters();
        bindListeners();
        loadData();
        return view;
    }

    /**
     * Set while parsing the notice block and read only when the footer is tapped, so a tap opens
     * the latest parsed URL. It stays empty until a response with a notice block arrives.
     */
    private String channelUrl = "";

    /**
     * The footer opens PubListActivity with the channel URL, the notice title and a "from" tag.
     */
    private void addFooter() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, mRecyclerView, false);
        TextView readMoreTextView = (TextView) footerView.findViewById(R.id.tv_read_more);
        readMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", channelUrl);
                bundle.putString("title", "便民公告");
                bundle.putString("from", "qyzc");
                Intent intent = new Intent(getContext(), PubListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bmggAdapter.addFooterView(footerView);
    }

    /**
     * Must run after initAdapters because it registers on the current adapter instances; onRefresh
     * builds new adapters, so it calls this again.
     */
    private void bindListeners() {
        bmggAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // postid and DOC_ID both carry the item's url; date is the item's own date string.
                bundle.putString("postid", bmggItems.get(position).getUrl());
                bundle.putString("title", bmggItems.get(position).getTitle());//标题
                bundle.putString("DOC_ID", bmggItems.get(position).getUrl());
                bundle.putString("imgshare", bmggItems.get(position).getImg());
                bundle.putString("source", bmggItems.get(position).getSource());//来源
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                Date oDate = new Date(System.currentTimeMillis());
                bundle.putString("date", bmggItems.get(position).getDate());
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Same Bundle layout as a notice tap, read from bmfwItems instead.
                bundle.putString("postid", bmfwItems.get(position).getUrl());
                bundle.putString("title", bmfwItems.get(position).getTitle());//标题
                bundle.putString("DOC_ID", bmfwItems.get(position).getUrl());
                bundle.putString("imgshare", bmfwItems.get(position).getImg());
                bundle.putString("source", bmfwItems.get(position).getSource());//来源
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                Date oDate = new Date(System.currentTimeMillis());
                bundle.putString("date", bmfwItems.get(position).getDate());
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first matters because parsing appends to the lists; without it a
                // refresh would add the new items after the old ones. The new adapters from
                // initAdapters start without the header and footer of the previous load.
                bmggItems.clear();
                bmfwItems.clear();
                initAdapters();
                bindListeners();
                loadData();
            }
        });
    }

    /**
     * Issues one GET. On success parseResponse fills both lists; on error only the spinner and the
     * refresh animation are stopped, and the lists keep their current contents.
     */
    private void loadData() {
        String url = "http://www.portal.example/app/fw/index.html";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        final Gson gson = new Gson();
        HttpClientHelper.request(getActivity(), request, new HttpCallback() {
            @Override
            public void onNext(Object response) {
                // HttpCallback passes the result as Object; the cast matches the string request
                // created above.
                parseResponse((Response<String>) response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }

            public void parseResponse(Response<String> response) {
                Log.e("str", response.get());
                BmfwModel model = gson.fromJson(response.get(), BmfwModel.class);
                // Requires firstList to hold at least two blocks, since index 0 and index 1 are
                // read; fewer throws IndexOutOfBoundsException.
                BmfwModel.FirstListBean listBean = model.getFirstList().get(0);
                // The type tag gates each block; if it does not match, that section gets no items,
                // and no header or footer is added.
                if (listBean.getFocusList().getType().equals("bmfwlist")) {
                    // Stops before the last entry: with 5 entries, indices 0 to 3 are added. Items
                    // are appended to whatever bmfwItems already holds.
                    for (int i = 0; i < listBean.getFocusList().getList().size() - 1; i++) {
                        bmfwItems.add(listBean.getFocusList().getList().get(i));
                    }
                    gridAdapter.setNewData(bmfwItems);
                    // Adds a new header on each matching parse; a refresh starts from a new
                    // bmggAdapter, so headers don't pile up across refreshes.
                    addHeader();
                }
                BmfwModel.FirstListBean listBeanGg = model.getFirstList().get(1);
                if (listBeanGg.getFocusList().getType().equals("bmgglist")) {
                    channelUrl = listBeanGg.getFocusList().getChannelurl();
                    // Same bound as the grid loop: the final entry of the notice list is not
                    // copied.
                    for (int i = 0; i < listBeanGg.getFocusList().getList().size() - 1; i++) {
                        bmggItems.add(listBeanGg.getFocusList().getList().get(i));
                    }
                    bmggAdapter.setNewData(bmggItems);
                    // Added only when the notice block matches, after channelUrl has been set.
                    addFooter();
                }
                // Runs after a parsed response; the error path does the same.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds the header: four icons each open a fixed service page with its own DOC_ID and today's
     * date as MM-dd, such as "03-07" on 7 March. Below them is the grid RecyclerView, which shows
     * gridAdapter in 4 columns.
     */
    private void addHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_fw, mRecyclerView, false);
        RecyclerView rv = (RecyclerView) headerView.findViewById(R.id.rv);
        ImageView iv_ban = (ImageView) headerView.findViewById(R.id.iv_ban);
        ImageView iv_cha = (ImageView) headerView.findViewById(R.id.iv_cha);
        ImageView iv_wen = (ImageView) headerView.findViewById(R.id.iv_wen);
        ImageView iv_ping = (ImageView) headerView.findViewById(R.id.iv_ping);
        iv_ban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("postid", "http://services.portal.example/icity/project");
                bundle.putString("title", "办");//标题
                bundle.putString("DOC_ID", "1239001");
                bundle.putString("imgshare", "");
                bundle.putString("source", "便民服务");//来源
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                Date oDate = new Date(System.currentTimeMillis());
                bundle.putString("date", simpleDateFormat.format(oDate));
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        iv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("postid", "http://services.portal.example/icity/result");
                bundle.putString("title", "查");//标题
                bundle.putString("DOC_ID", "1239002");
                bundle.putString("imgshare", "");
                bundle.putString("source", "便民服务");//来源
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                Date oDate = new Date(System.currentTimeMillis());
                bundle.putString("date", simpleDateFormat.format(oDate));
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        iv_wen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("postid", "http://services.portal.example/icity/consult");
                bundle.putString("title", "问");//标题
                bundle.putString("DOC_ID", "1239003");
                bundle.putString("imgshare", "");
                bundle.putString("source", "便民服务");//来源
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                Date oDate = new Date(System.currentTimeMillis());
                bundle.putString("date", simpleDateFormat.format(oDate));
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        iv_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("postid", "http://services.portal.example/icity/result");
                bundle.putString("title", "评");//标题
                bundle.putString("DOC_ID", "1239004");
                bundle.putString("imgshare", "");
                bundle.putString("source", "便民服务");//来源
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                Date oDate = new Date(System.currentTimeMillis());
                bundle.putString("date", simpleDateFormat.format(oDate));
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Disabling nested scrolling keeps the inner grid from scrolling on its own inside the
        // outer list.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(gridAdapter);
        // The header is attached to the notice adapter, so the grid scrolls as the first row of
        // the outer list.
        bmggAdapter.addHeaderView(headerView);
    }

    private void initAdapters() {
        // Replaces both adapters on each call, which drops any header or footer attached to the
        // previous bmggAdapter.
        gridAdapter = new GridBmfwAdapter(R.layout.item_grid_bmfw, bmggItems);
        // The outer list uses a vertical wrap-content manager with smooth scrollbar sizing turned
        // off.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        rv_zwfw.setLayoutManager(linearLayoutManager);
        rv_zwfw.setNestedScrollingEnabled(false);
        bmggAdapter = new BmggAdapter(R.layout.item_bmgg, bmggItems);
        rv_zwfw.setAdapter(bmggAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
