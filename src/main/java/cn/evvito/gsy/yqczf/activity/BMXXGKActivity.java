/*
 * Shows one department's disclosure catalogue. The title and the catalogue address come in as
 * intent extras "title" and "url". A GET on the address returns JSON, which Gson turns into an
 * XXgkModel, and its channel list feeds a BMXXGKAdaper. The list stays empty until that response
 * arrives.
 */
package cn.evvito.gsy.yqczf.activity;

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
import cn.evvito.gsy.yqczf.adapter.BMXXGKAdaper;
import cn.evvito.gsy.yqczf.model.XXgkModel;

import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import http.HttpCallback;
import http.HttpClientHelper;

/**
 * Department disclosure: every channel of the url's catalogue, each a title over a grid.
 */
public class BMXXGKActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmxxgk);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        // The title comes from the caller; with no "title" extra the title view gets null.
        tv_title.setText(getIntent().getStringExtra("title"));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The request runs through HttpClientHelper, and only onNext is overridden, so this screen
        // only reacts to a successful response.
        HttpClientHelper.request(this, NoHttp.createStringRequest(getIntent().getStringExtra("url"), RequestMethod.GET), new HttpCallback() {
            @Override
            public void onNext(Object o) {
                // The callback hands over a raw Object; it is cast to the String response so Gson
                // can parse the body.
                XXgkModel model = new Gson().fromJson(((Response<String>) o).get(), XXgkModel.class);
                // The adapter is created only here, so the RecyclerView has no adapter until the
                // catalogue has loaded.
                mRecyclerView.setAdapter(new BMXXGKAdaper(R.layout.item_bmxxgk, model.getChannelList()));
            }
        });
    }
}
