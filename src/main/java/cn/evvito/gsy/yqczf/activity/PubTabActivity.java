/*
 * Shows a channel's tabs as a row of text labels above a ViewPager. A GET on the "url" extra
 * returns a JSON array of TabDBModel. Each tab gets a PubListFrag, whose arguments are the tab's
 * channel id as "url", its name as "title" and "from" set to "xw", and a clickable label in
 * ll_tab. Labels and pages share an index, so a label tap moves the pager and the pager's page
 * change recolours the labels.
 */
package cn.evvito.gsy.yqczf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.adapter.ChannelPagerAdapter;
import cn.evvito.gsy.yqczf.dbflowModel.TabDBModel;
import cn.evvito.gsy.yqczf.fragment.PubListFrag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import http.HttpCallback;
import http.HttpClientHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a channel: the url extra answers a JSON array of tabs, each shown as a PubListFrag
 * page on the tab's list address.
 */
public class PubTabActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Holds one fragment per tab in the same order as the labels in ll_tab. The pager adapter is
     * built from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_tab);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        tv_title.setText("新闻资讯");
        initListeners();
        loadTabs();
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Whether the user swipes or taps a label, the page change lands here and recolours the
        // labels.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void loadTabs() {
        HttpClientHelper.request(this, NoHttp.createStringRequest(getIntent().getStringExtra("url"), RequestMethod.GET), new HttpCallback() {
            @Override
            public void onNext(Object o) {
                // The body is a bare JSON array, so a TypeToken provides the generic List type for
                // Gson.
                List<TabDBModel> tabs = new Gson().fromJson(((Response<String>) o).get(), new TypeToken<List<TabDBModel>>() {
                }.getType());
                for (int i = 0; i < tabs.size(); i++) {
                    Bundle bundle = new Bundle();
                    // The tab's channel id is what PubListFrag receives as its list address.
                    bundle.putString("url", tabs.get(i).getNewsChannelId());
                    bundle.putString("title", tabs.get(i).getNewsChannelName());
                    bundle.putString("from", "xw");
                    PubListFrag frag = new PubListFrag();
                    frag.setArguments(bundle);
                    fragments.add(frag);

                    TextView tab = new TextView(PubTabActivity.this);
                    tab.setText(tabs.get(i).getNewsChannelName());
                    tab.setTextSize(16);
                    tab.setPadding(30, 20, 30, 20);
                    // A final copy of i is captured so each label's listener moves to its own
                    // page.
                    final int index = i;
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // the page change listener colours the tab
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    ll_tab.addView(tab);
                }
                // The adapter is set only after every fragment has been created, so the pager
                // knows the full page count from the start.
                mViewPager.setAdapter(new ChannelPagerAdapter(getSupportFragmentManager(), fragments));
                // The first page is colored directly, since setting the adapter does not call
                // onPageSelected for page 0.
                selectTab(0);
            }
        });
    }

    /**
     * Colours the tab name at position, the others grey.
     */
    private void selectTab(int position) {
        // Walks every label, so the call also works before the pager is set up. A position past
        // the last label leaves every label grey.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            ((TextView) ll_tab.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.theme_color : R.color.gray_text));
        }
    }
}
