/*
 * Builds an interaction screen from two mailbox lists fetched one after the other. onCreateView
 * binds the views and starts the secretary request; its 200 response appends a section and only
 * then starts the mayor request, which appends a second section below it. Each section is an
 * inflated layout holding its own RecyclerView, with a header, one or two footers and item clicks
 * that open activities with string extras. The subscription field holds whichever request was
 * started last, and both pull-to-refresh and onDestroyView cancel that one.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.JBFTActivity;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubLetterActivity;
import cn.evvito.gsy.yqczf.activity.ZjdcActivity;
import cn.evvito.gsy.yqczf.adapter.HdAdapter;
import cn.evvito.gsy.yqczf.model.HdModel;
import cn.evvito.gsy.yqczf.model.SyBean;
import cn.evvito.gsy.yqczf.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import http.HttpCallback;
import http.HttpClientHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class HDFrag extends Fragment{

    /**
     * Reassigned on every addSection call, so once both sections exist it refers to the mayor
     * section's adapter; the click listeners index their own local item lists, not this field.
     */
    private HdAdapter adapter;

    /**
     * Despite the name this is a LinearLayout; sections are appended to it as views in load order,
     * secretary first.
     */
    @BindView(R.id.news_rv)
    LinearLayout mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;

    private List<SyBean.FirstListBean.FocusListBean> focusList = new ArrayList<>();
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> listItems = new ArrayList<>();
    /**
     * loadMayorMailbox overwrites the value set by loadSecretaryMailbox, so only the latest
     * request can be cancelled through it.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_sy,container,false);
        // Binding has to come first, since setupRefresh and the load callbacks touch the bound
        // views.
        ButterKnife.bind(this, rootView);

        initViews();

        setupRefresh();

        loadSecretaryMailbox();

        return rootView;
    }

    private void setupRefresh() {
            mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // addSection only appends, so the container is emptied first, and a mailbox
                // still on its way is dropped. Without this, each reload would stack a second copy
                // of both sections.
                mRecyclerView.removeAllViews();
                subscription.unsubscribe();

                loadSecretaryMailbox();
            }
        });
    }

    /**
     * Builds a GET with query parameters; appId 13 picks this mailbox while loadMayorMailbox sends
     * 12, and both ask for page 1 with a page size of 5.
     */
    private void loadSecretaryMailbox() {
        Request<String> request = NoHttp.createStringRequest("http://www.portal.example/IGI/nbhd/openGovmsgbox.do", RequestMethod.GET);
        request.add("method","listGovmsgboxs");
        request.add("siteId","75");
        request.add("pageIndex","1");
        request.add("pageSize","5");
        request.add("appId","13");
        // The returned Subscription is kept so refresh and onDestroyView can cancel the request;
        // onNext receives an Object that is cast to a raw Response before handling.
        subscription = HttpClientHelper.request(getActivity(), request, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str",response.get());
                Gson gson = new Gson();
                HdModel result = gson.fromJson(response.get(), HdModel.class);
                // Only status 200 builds a section; any other code leaves the container as it was
                // and ends the chain, so the mayor mailbox is never requested.
                if(result.getStatusCode() == 200) {
                    addSection(result, 0, "书记信箱");
                    // the second mailbox is only requested once the first one has loaded
                    loadMayorMailbox();
                }
                // Runs for every parsed response, whatever its status, and onError does the same.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Second step of the chain, reached only from the secretary callback's 200 path; the query
     * differs only in appId.
     */
    private void loadMayorMailbox() {
        Request<String> request = NoHttp.createStringRequest("http://www.portal.example/IGI/nbhd/openGovmsgbox.do", RequestMethod.GET);
        request.add("method","listGovmsgboxs");
        request.add("siteId","75");
        request.add("pageIndex","1");
        request.add("pageSize","5");
        request.add("appId","12");
        subscription = HttpClientHelper.request(getActivity(), request, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str",response.get());
                Gson gson = new Gson();
                HdModel result = gson.fromJson(response.get(), HdModel.class);
                // A non-200 answer here keeps the secretary section alone on screen.
                if(result.getStatusCode() == 200) {
                    addSection(result, 1, "区长信箱");
                }
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The title string picks the branch and must equal one of the two literals the callers pass;
     * any other title adds nothing. Each branch inflates a section without attaching it, sets up
     * its RecyclerView, header, footers and click handlers, and appends it to the container last.
     */
    private void addSection(final HdModel model, final int pos, String title) {
        if(title.equals("书记信箱")) {
            View section = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mRecyclerView, false);
            RecyclerView rv = (RecyclerView) section.findViewById(R.id.rv_pub);
            // A final local copy is needed for the anonymous click listener, and it gives each
            // section its own list that later loads cannot change.
            final List<HdModel.DatasBean.DataBean> items = new ArrayList<>();
            items.addAll(model.getDatas().getData());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            // With nested scrolling off, the inner list does not consume scroll gestures itself,
            // leaving scrolling to the enclosing layout.
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(layoutManager);
            rv.setBackgroundColor(Color.WHITE);

            adapter = new HdAdapter(R.layout.item_hd, items);
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Inflated against rv only for its layout parameters; addHeaderView below is what
            // places it in the list.
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_hd, rv, false);
            LinearLayout llSJXX = (LinearLayout) header.findViewById(R.id.ll_sjxx);
            llSJXX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid","http://www.portal.example/yqq_app/hdjl/sjxx/index_1823.html");
                    bundle.putString("title","给书记写信");
                    bundle.putString("DOC_ID","sjxx");
                    bundle.putString("imgshare","");
                    bundle.putString("source","给书记写信");
                    // Today's month and day as two digits each, in the device's default time zone.
                    bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date()));
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }
            });
            // The read-more footer opens PubLetterActivity with the list URL rather than a single
            // page.
            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, rv, false);
            TextView tv_read_more = (TextView) footer.findViewById(R.id.tv_read_more);
            tv_read_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url","http://www.portal.example/IGI/nbhd/openGovmsgbox.do");
                    bundle.putString("title","书记信箱");
                    bundle.putString("from","qyzc");
                    startActivity(new Intent(getContext(), PubLetterActivity.class).putExtras(bundle));
                }
            });
            rv.setAdapter(adapter);
            // Header and footer are added after the adapter is set, and the notifyDataSetChanged
            // below redraws the list with them.
            adapter.addHeaderView(header);
            adapter.addFooterView(footer);
            adapter.notifyDataSetChanged();

            // position is used directly as an index into items to pick the clicked letter.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Example: a METADATAID of 42 gives a postid ending in index_1818.html?id=42
                    // and a DOC_ID of "42".
                    bundle.putString("postid", "http://www.portal.example/yqq_app/hdjl/sjxx/index_1818.html?id="+items.get(position).getMETADATAID());
                    bundle.putString("title",items.get(position).getLOCATION());
                    bundle.putString("DOC_ID",""+items.get(position).getMETADATAID());
                    bundle.putString("imgshare","");
                    bundle.putString("source","书记信箱");
                    // When FINISHTIME is no number or formatting fails, the bundle has no date and
                    // the page still opens.
                    try {
                        // FINISHTIME arrives as a string, is parsed to a long and is formatted by
                        // DateUtils with the month-day pattern.
                        bundle.putString("date", DateUtils.formatDate(Long.parseLong(items.get(position).getFINISHTIME()),"MM-dd"));
                    } catch (ParseException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }
            });
            // Appending here, before the callback calls loadMayorMailbox, keeps the secretary
            // section above the mayor section.
            mRecyclerView.addView(section);
        } else if(title.equals("区长信箱")) {
            View section = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mRecyclerView, false);
            RecyclerView rv = (RecyclerView) section.findViewById(R.id.rv_pub);
            final List<HdModel.DatasBean.DataBean> items = new ArrayList<>();
            items.addAll(model.getDatas().getData());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(layoutManager);
            rv.setBackgroundColor(Color.WHITE);

            adapter = new HdAdapter(R.layout.item_hd, items);
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_szxx, rv, false);
            LinearLayout llSZXX = (LinearLayout) header.findViewById(R.id.ll_szxx);
            llSZXX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid","http://www.portal.example/yqq_app/hdjl/qzxx/index_1823.html");
                    bundle.putString("title","给市长写信");
                    bundle.putString("DOC_ID","szxx");
                    bundle.putString("imgshare","");
                    bundle.putString("source","给市长写信");
                    bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date()));
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }
            });
            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, rv, false);
            TextView tv_read_more = (TextView) footer.findViewById(R.id.tv_read_more);
            tv_read_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url","http://www.portal.example/IGI/nbhd/openGovmsgbox.do");
                    bundle.putString("title","区长信箱");
                    bundle.putString("from","qyzc");
                    startActivity(new Intent(getContext(), PubLetterActivity.class).putExtras(bundle));
                }
            });
            // Added after the read-more footer, so these shortcuts appear below it in the list.
            View footer2 = LayoutInflater.from(getActivity()).inflate(R.layout.footer_channel, rv, false);
            TextView tv_xjcx = (TextView) footer2.findViewById(R.id.tv_xjcx);
            TextView tv_zjdc = (TextView) footer2.findViewById(R.id.tv_zjdc);
            TextView tv_jbft = (TextView) footer2.findViewById(R.id.tv_jbft);
            tv_xjcx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Letter lookup opens a fixed page under the sjxx path, unlike the qzxx paths
                    // used elsewhere in this branch.
                    bundle.putString("postid","http://www.portal.example/yqq_app/hdjl/sjxx/index_1824.html");
                    bundle.putString("title","信件查询");
                    bundle.putString("DOC_ID","xjcx");
                    bundle.putString("imgshare","");
                    bundle.putString("source","信件查询");
                    bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date()));
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }
            });
            tv_zjdc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // ZjdcActivity and JBFTActivity take the same url, title and from extras that
                    // PubLetterActivity gets.
                    bundle.putString("url","http://www.portal.example/IGI/opinion/web/list");
                    bundle.putString("title","征集调查");
                    bundle.putString("from","qyzc");
                    startActivity(new Intent(getContext(), ZjdcActivity.class).putExtras(bundle));
                }
            });
            tv_jbft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://www.portal.example/IGI/open/openInterview/list");
                    bundle.putString("title", "嘉宾访谈");
                    bundle.putString("from","qyzc");
                    startActivity(new Intent(getContext(), JBFTActivity.class).putExtras(bundle));
                }
            });
            rv.setAdapter(adapter);
            adapter.addHeaderView(header);
            adapter.addFooterView(footer);
            adapter.addFooterView(footer2);
            adapter.notifyDataSetChanged();

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Same id scheme as the secretary items but under the qzxx path; an id of 7
                    // yields index_1818.html?id=7.
                    bundle.putString("postid","http://www.portal.example/yqq_app/hdjl/qzxx/index_1818.html?id="+items.get(position).getMETADATAID());
                    bundle.putString("title",items.get(position).getLOCATION());
                    bundle.putString("DOC_ID",""+items.get(position).getMETADATAID());
                    bundle.putString("imgshare","");
                    bundle.putString("source","区长信箱");
                    // As in the secretary branch, a FINISHTIME that is not a number or fails to
                    // format leaves the date out.
                    try {
                        bundle.putString("date", DateUtils.formatDate(Long.parseLong(items.get(position).getFINISHTIME()),"MM-dd"));
                    } catch (ParseException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }
            });
            mRecyclerView.addView(section);
        }
    }

    private void initViews() {
    }

    /**
     * The null and isUnsubscribed checks make this harmless when no request is pending; only the
     * last stored request is cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }
}
