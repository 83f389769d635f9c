/*
 * Searches news by keyword and lists the results with News2Adapter. The search tap trims the input
 * and sends a GET with a "keyword" parameter; each response replaces the list. A row tap opens
 * NewsWebActivity with the same six extras that CollectActivity stores, so a result can be
 * collected like any other page.
 */
package cn.evvito.gsy.yqczf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.adapter.News2Adapter;
import cn.evvito.gsy.yqczf.model.PubNewsModel;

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

/**
 * Lists the portal's news whose title contains the keyword. An empty keyword is not searched.
 */
public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;

    private News2Adapter adapter;
    /**
     * The adapter is built on this list object, so each search clears it and refills it in place.
     */
    private List<PubNewsModel.NewsListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new News2Adapter(dataList);
        mRecyclerView.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, and the trimmed text
                // is what gets sent.
                String keyword = et_keyword.getText().toString().trim();
                if (keyword.isEmpty()) {
                    Toast.makeText(SearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    search(keyword);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item's url goes in as "postid", which NewsWebActivity loads and uses as the
                // collect key; newsid becomes "DOC_ID".
                bundle.putString("postid", dataList.get(position).getUrl());
                bundle.putString("title", dataList.get(position).getTitle());
                bundle.putString("DOC_ID", dataList.get(position).getNewsid());
                bundle.putString("imgshare", dataList.get(position).getImg());
                bundle.putString("source", dataList.get(position).getSource());
                bundle.putString("date", dataList.get(position).getDate());
                startActivity(new Intent(SearchActivity.this, NewsWebActivity.class).putExtras(bundle));
            }
        });
    }

    private void search(String keyword) {
        // A fresh request is built per search, with the keyword added as a query parameter.
        Request<String> request = NoHttp.createStringRequest("http://www.portal.example/app/search/index.html", RequestMethod.GET);
        request.add("keyword", keyword);
        HttpClientHelper.request(this, request, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                PubNewsModel pubNewsModel = new Gson().fromJson(((Response<String>) o).get(), PubNewsModel.class);
                // Earlier results are cleared, so the list shows only the latest search.
                dataList.clear();
                // the last entry of the returned list is empty and not shown
                for (int i = 0; i < pubNewsModel.getNewsList().size() - 1; i++) {
                    // Only entries before the last are copied; for example, five returned entries
                    // show as four rows.
                    dataList.add(pubNewsModel.getNewsList().get(i));
                }
                // Refreshes the rows with the refilled list.
                adapter.setNewData(dataList);
            }
        });
    }
}
