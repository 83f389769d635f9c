/*
 * Opens one article in a WebView and lets the user share or collect it. The six intent extras are
 * kept in fields because share and collect both reuse them. On start, the collect list in
 * SharedPreferences is scanned for this postid to set isCollected and the collect icon's selected
 * state. Each tap on the icon rewrites the whole stored list through toggleCollect.
 * CollectActivity reads the same list and passes the same six keys back as extras.
 */
package cn.evvito.gsy.yqczf.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the page at postid. The share icon shares it, the collect icon adds it to or removes it
 * from the collect list (SharedPreferences "collect", key "list": a JSON array, newest first,
 * entries keyed by postid, the page address, holding the six extras).
 */
public class NewsWebActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * The article address: the WebView loads it, sharing sends it, and it is the key that matches
     * collect entries.
     */
    private String postid;
    private String title;
    private String docId;
    private String imgshare;
    private String source;
    private String date;
    /**
     * Whether this postid is in the stored list. It is set by the scan in onCreate, flipped by
     * each toggleCollect, and drives both the icon state and which branch toggleCollect takes.
     */
    private boolean isCollected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        postid = getIntent().getStringExtra("postid");
        title = getIntent().getStringExtra("title");
        docId = getIntent().getStringExtra("DOC_ID");
        imgshare = getIntent().getStringExtra("imgshare");
        source = getIntent().getStringExtra("source");
        date = getIntent().getStringExtra("date");

        tv_title.setText(title);
        // JavaScript is switched on for the loaded page, and a plain WebViewClient is set so links
        // open inside this view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(postid);

        // Every entry is compared, so a match anywhere in the list marks the page collected. A
        // null postid only matches entries that have no postid.
        JSONArray list = readCollectList();
        for (int i = 0; i < list.length(); i++) {
            if (TextUtils.equals(postid, list.optJSONObject(i).optString("postid", null))) {
                isCollected = true;
            }
        }
        // The selected state of the icon is what shows collected versus not collected.
        iv_collect.setSelected(isCollected);
        initListeners();
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(postid);
                web.setTitle(title);
                // With no imgshare extra, the app launcher icon is used as the share thumbnail.
                web.setThumb(TextUtils.isEmpty(imgshare) ? new UMImage(NewsWebActivity.this, R.mipmap.ic_launcher) : new UMImage(NewsWebActivity.this, imgshare));
                // The description is the source and the date joined by a space.
                web.setDescription(source + " " + date);
                // Four share targets are offered, and results are reported through shareListener.
                new ShareAction(NewsWebActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                        .setCallback(shareListener).open();
            }
        });
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollect();
            }
        });
    }

    /**
     * Returns the stored collect array. It is empty when nothing is stored or the stored text does
     * not parse, so callers never get null.
     */
    private JSONArray readCollectList() {
        try {
            return new JSONArray(getSharedPreferences("collect", MODE_PRIVATE).getString("list", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Collecting puts this page first; uncollecting drops it. Any older entry with the same postid
     * is dropped either way.
     */
    private void toggleCollect() {
        // Builds a new array and writes it in place of the old one. When collecting, the new entry
        // goes in first, and then every old entry with a different postid is copied in order. For
        // example, with [A, B, C] stored, collecting B writes [B, A, C] and uncollecting B writes
        // [A, C].
        JSONArray old = readCollectList();
        JSONArray list = new JSONArray();
        try {
            if (!isCollected) {
                JSONObject entry = new JSONObject();
                entry.put("postid", postid);
                entry.put("title", title);
                entry.put("DOC_ID", docId);
                entry.put("imgshare", imgshare);
                entry.put("source", source);
                entry.put("date", date);
                // The entry holds the same six keys that the intent extras used, so
                // CollectActivity can turn it back into extras one to one.
                list.put(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < old.length(); i++) {
            // Old entries matching this postid are skipped in both branches, so one page never
            // appears twice.
            if (!TextUtils.equals(postid, old.optJSONObject(i).optString("postid", null))) {
                list.put(old.optJSONObject(i));
            }
        }
        SharedPreferences.Editor editor = getSharedPreferences("collect", MODE_PRIVATE).edit();
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a screen that reads it next sees the new list.
        editor.putString("list", list.toString()).apply();
        // The flag flips only after the write, so the toast and the icon report the state that was
        // just stored.
        isCollected = !isCollected;
        iv_collect.setSelected(isCollected);
        Toast.makeText(this, isCollected ? "收藏成功" : "取消收藏", Toast.LENGTH_SHORT).show();
    }

    //友盟分享
    private UMShareListener shareListener = new UMShareListener() {

        // Nothing happens when sharing starts; only the outcome is reported.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewsWebActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast adds the throwable's message after the failure text.
            Toast.makeText(NewsWebActivity.this, "失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewsWebActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
}
