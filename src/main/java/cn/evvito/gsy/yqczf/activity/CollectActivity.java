/*
 * Lists the pages saved in SharedPreferences "collect" under key "list", a JSON array of objects.
 * The list is reread on every onResume, so removals made in NewsWebActivity show up on return.
 * Each row shows title, source and date. A tap copies every key of the entry into intent extras
 * and opens NewsWebActivity, which then finds the page already collected.
 */
package cn.evvito.gsy.yqczf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the entries NewsWebActivity collected, newest first; a tap opens the entry again.
 */
public class CollectActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;

    /**
     * The adapter is built on this same list object, so clearing and refilling it in onResume
     * changes what the adapter shows.
     */
    private List<JSONObject> dataList = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        tv_title.setText("我的收藏");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_no_pic, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // optString is used so that an entry lacking one of these keys still draws a row
                // and does not throw.
                helper.setText(R.id.news_summary_title_tv, item.optString("title"))
                        .setText(R.id.source, item.optString("source"))
                        .setText(R.id.news_summary_digest_tv, item.optString("date"));
            }
        };
        mRecyclerView.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, as NewsWebActivity may have changed the list.
        dataList.clear();
        try {
            // With nothing stored yet, the default "[]" gives an empty list.
            JSONArray list = new JSONArray(getSharedPreferences("collect", MODE_PRIVATE).getString("list", "[]"));
            for (int i = 0; i < list.length(); i++) {
                dataList.add(list.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setNewData refreshes the list on screen after it has been refilled.
        adapter.setNewData(dataList);
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry's keys are the extras it was collected with.
                Bundle bundle = new Bundle();
                // The position indexes dataList directly; this holds because the adapter displays
                // that list in the same order.
                JSONObject entry = dataList.get(position);
                Iterator<String> keys = entry.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value goes in as a string, so NewsWebActivity reads postid, title,
                    // DOC_ID, imgshare, source and date back with getStringExtra.
                    bundle.putString(key, entry.optString(key));
                }
                startActivity(new Intent(CollectActivity.this, NewsWebActivity.class).putExtras(bundle));
            }
        });
    }
}
