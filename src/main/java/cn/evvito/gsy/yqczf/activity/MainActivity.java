/*
 * Runs the main screen: it binds views, builds a four-page ViewPager whose page changes drive the
 * bottom tab highlighting, and wires a side drawer whose items open other screens, clear the cache
 * or share a web link. On start it also asks an update manager to check a remote version code.
 * Which tab is current lives only in the selected flag of the four tab icons, and updateTabColors
 * reads those flags, so it must run after they change. The update manager fetches through
 * HttpClientHelper and downloads through a queue owned by this activity, which onDestroy cancels
 * and stops. Back presses go through a static flag and a two-second timer, so two quick presses
 * are needed to exit.
 */
package cn.evvito.gsy.yqczf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import statusbar.StatusBarHelper;
import http.HttpClientHelper;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.adapter.ChannelPagerAdapter;
import cn.evvito.gsy.yqczf.adapter.DrawerMenuAdapter;
import cn.evvito.gsy.yqczf.fragment.FWFrag;
import cn.evvito.gsy.yqczf.fragment.HDFrag;
import cn.evvito.gsy.yqczf.fragment.SYFrag;
import cn.evvito.gsy.yqczf.fragment.ZWFrag;
import cn.evvito.gsy.yqczf.model.UpdateModel;
import cn.evvito.gsy.yqczf.utils.CacheUtils;
import cn.evvito.gsy.yqczf.utils.DateUtils;
import cn.evvito.gsy.yqczf.utils.UpdateDialogs;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity{
    /**
     * ButterKnife.bind in onCreate fills these fields. They are null before that call, so no code
     * may touch these views earlier.
     */
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rv_setting)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_search)
    ImageView search;
    @BindView(R.id.iv_tx)
    ImageView iv_setting;


    /**
     * The tab containers. A click on each sets pager page 0 to 3 in this order, and the page
     * listener then updates the icons.
     */
    @BindView(R.id.tab_sy)
    LinearLayout sy;
    @BindView(R.id.tab_pic)
    LinearLayout pic;
    @BindView(R.id.tab_video)
    LinearLayout video;
    @BindView(R.id.tab_zq)
    LinearLayout zq;

    /**
     * The selected flag on these icons is the only record of the current tab, and updateTabColors
     * derives the text colours from it.
     */
    @BindView(R.id.tab_sy_iv)
    ImageView sy_iv;
    @BindView(R.id.tab_pic_iv)
    ImageView pic_iv;
    @BindView(R.id.tab_video_iv)
    ImageView video_iv;
    @BindView(R.id.tab_tab_zq_iv)
    ImageView zq_iv;

    @BindView(R.id.tab_sy_text)
    TextView sy_tv;
    @BindView(R.id.tab_pic_text)
    TextView pic_tv;
    @BindView(R.id.tab_video_text)
    TextView video_tv;
    @BindView(R.id.tab_tab_zq_text)
    TextView zq_tv;

    ChannelPagerAdapter pagerAdapter;
    List<String> names = new ArrayList<>();
    List<String> labels = new ArrayList<>();
    /**
     * List order sets the page index: 0 syFrag, 1 zwFrag, 2 fwFrag, 3 hdFrag. The tab click
     * handlers and the cases in onPageSelected use the same indexes.
     */
    List<Fragment> fragments = new ArrayList<>();
    private ActionBarDrawerToggle drawerToggle;
    private SYFrag syFrag;
    private ZWFrag zwFrag;
    private FWFrag fwFrag;
    private HDFrag hdFrag;
    private String downloadUrl;
    /**
     * Holds the request most recently made by the update manager's download callback.
     */
    private DownloadRequest downloadRequest;
    /**
     * Created with the activity and shared by every update download. onDestroy cancels its
     * requests and stops it.
     */
    private DownloadQueue downloadQueue = NoHttp.newDownloadQueue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawerlayout);
        // Must run before the setup helpers below, since each of them uses bound views.
        ButterKnife.bind(this);
        StatusBarHelper.setForDrawerLayout(this, mDrawerLayout, 0);

        setupDrawerMenu();

        setupViewPager();

        setupClickListeners();

        // Marks the first tab as current by hand, because the pager starts on page 0 and the page
        // listener does not report that starting page. updateTabColors then colours its text.
        sy_iv.setSelected(true);
        updateTabColors();

        // Runs last, after the pager, drawer and tabs are ready.
        checkForUpdate();

    }


    /**
     * Builds an update manager with its own HttpManager and starts a check. asyncGet fetches the
     * update address and reduces the reply to one item's string. parseJson turns that string into
     * an UpdateAppBean, and hasNewApp shows the manager's dialog. Downloads of the new package go
     * through downloadQueue.
     */
    public void checkForUpdate() {
        UpdateAppManager update = new UpdateAppManager.Builder()
                .setActivity(MainActivity.this)
                .setHttpManager(new HttpManager() {
                           @Override
                           public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callback) {
                               Request request = NoHttp.createStringRequest(url, RequestMethod.GET);
                               HttpClientHelper.request(MainActivity.this, request, new Subscriber<Response<String>>() {
                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // Every request failure reaches the manager as the same
                                       // fixed message; the Throwable's details are dropped.
                                       callback.onError("异常");
                                   }

                                   @Override
                                   public void onNext(Response<String> stringResponse) {
                                       handleResponse(stringResponse);
                                   }

                                   void handleResponse(Response<String> response) {
                                       Gson gson = new Gson();
                                       // The body is parsed into an UpdateModel, and the toString
                                       // of the first item in its news list becomes the JSON
                                       // string passed to parseJson. That toString output must
                                       // therefore carry the keys parseJson reads.
                                       UpdateModel updateModel = gson.fromJson(response.get(), UpdateModel.class);
                                       callback.onResponse(updateModel.getNewsList().get(0).toString());
                                   }
                               });
                           }

                           @Override
                           public void asyncPost(@NonNull String url, @NonNull Map<String, String> map, @NonNull HttpManager.Callback callback) {
                           }

                           @Override
                           public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final HttpManager.FileCallback callback) {
                               // The file is written to the folder and file name that the manager
                               // supplies. The request is kept in the downloadRequest field.
                               downloadRequest = NoHttp.createDownloadRequest(url, RequestMethod.GET, path, fileName, true, true);
                               // The 3 is the what tag that the queue passes back to each listener
                               // method; none of them reads it.
                               downloadQueue.add(3, downloadRequest, new DownloadListener() {
                                   @Override
                                   public void onDownloadError(int what, Exception exception) {
                                       callback.onError(exception.getMessage());

                                   }

                                   @Override
                                   public void onStart(int what, boolean isResume, long rangeSize,
                                                       Headers responseHeaders, long allCount) {
                                       callback.onBefore();
                                   }

                                   @Override
                                   public void onProgress(int what, int progress, long fileCount) {
                                       // The queue reports progress as 0 to 100, and the manager
                                       // receives a fraction: for example, 45 becomes 0.45.
                                       callback.onProgress(progress / 100f, fileCount);
                                   }

                                   @Override
                                   public void onFinish(int what, String filePath) {
                                       // The finished path is wrapped in a File so the manager can
                                       // use the downloaded package.
                                       callback.onResponse(new File(filePath));
                                   }

                                   @Override
                                   public void onCancel(int what) {
                                   }
                               });
                           }

                       }
                )
                .setUpdateUrl("https://www.gov-portal.example/app/update/android/index.html")
                .setPost(false)
                .setTopPic(R.drawable.top_8)
                .setThemeColor(0xffffac5d)
                .build();
        update.checkNewApp(new UpdateCallback() {

            @Override
            protected UpdateAppBean parseJson(String json) {
                Log.e("json", json);
                UpdateAppBean bean = new UpdateAppBean();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int current_version = DateUtils.getVersionCode(getApplicationContext());
                    // getString throws JSONException when the key is absent. Control then jumps to
                    // the catch, and the bean is returned with no update flag and no fields set.
                    jsonObject.getString("versioncode");
                    if (Integer.parseInt(jsonObject.optString("versioncode")) > current_version) {
                        bean.setUpdate("Yes");
                    } else {
                        bean.setUpdate("no");
                    }
                    bean.setNewVersion(jsonObject.optString("new_version"))
                            .setApkFileUrl(jsonObject.optString("apk_file_url"))
                            .setUpdateLog(jsonObject.optString("update_log"))
                            .setTargetSize(jsonObject.optString("target_size"))//更新包的大小
                            .setConstraint(false);

                } catch (JSONException e) {
                    // On malformed JSON the bean built so far is still returned.
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager manager) {
                // Shows the manager's own update dialog, using the top picture and theme colour
                // set in the builder.
                manager.showDialogFragment();
            }

            @Override
            public void onBefore() {
                // A progress dialog covers the check; onAfter dismisses it whether or not an
                // update was found.
                UpdateDialogs.showProgress(MainActivity.this);
            }

            @Override
            public void onAfter() {
                UpdateDialogs.dismissProgress(MainActivity.this);
            }

            @Override
            protected void noNewApp(String s) {
                // Leaves the no-update case to the callback's default behaviour.
                super.noNewApp(s);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消所有下载请求。
        downloadQueue.cancelAll();
        // The queue's thread ends with the screen that made it.
        downloadQueue.stop();
    }

    //读取tab版本
    private int getTabVersion(){
        SharedPreferences preferences = getSharedPreferences("isfirst",MODE_PRIVATE);
        // Returns 1 when "tab_version" has never been stored in the "isfirst" preferences.
        int version = preferences.getInt("tab_version",1);
        return version;
    }

    private void setupDrawerMenu() {
        DrawerMenuAdapter menuAdapter = new DrawerMenuAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(menuAdapter);
        // Drawer item clicks go to DrawerItemClickListener, which switches on each item's title
        // resource.
        menuAdapter.setOnItemClickListener(new DrawerItemClickListener());
    }

    private void setupViewPager() {
        initFragments();
    }

    private void initFragments() {
        syFrag = new SYFrag();
        zwFrag = new ZWFrag();
        fwFrag = new FWFrag();
        hdFrag = new HDFrag();
        fragments.add(syFrag);
        fragments.add(zwFrag);
        fragments.add(fwFrag);
        fragments.add(hdFrag);

        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 5 is larger than the four pages, so every fragment stays alive once it is
        // created and none is torn down on a swipe.
        mViewPager.setOffscreenPageLimit(5);
    }

    private void setupClickListeners() {
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the left edge.
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(2);
            }
        });
        zq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(3);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each case selects exactly one icon and clears the other three, then recolours
                // the text. Positions outside 0 to 3 change nothing, which matches the four pages.
                switch (position) {
                    case 0:
                        sy_iv.setSelected(true);
                        pic_iv.setSelected(false);
                        video_iv.setSelected(false);
                        zq_iv.setSelected(false);
                        updateTabColors();
                        break;
                    case 1:
                        pic_iv.setSelected(true);
                        sy_iv.setSelected(false);
                        video_iv.setSelected(false);
                        zq_iv.setSelected(false);
                        updateTabColors();
                        break;
                    case 2:
                        video_iv.setSelected(true);
                        sy_iv.setSelected(false);
                        pic_iv.setSelected(false);
                        zq_iv.setSelected(false);
                        updateTabColors();
                        break;
                    case 3:
                        zq_iv.setSelected(true);
                        sy_iv.setSelected(false);
                        pic_iv.setSelected(false);
                        video_iv.setSelected(false);
                        updateTabColors();
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 改变tab颜色
     */
    public void updateTabColors() {
        // Each tab's text gets theme_color when its icon is selected and gray_text otherwise. The
        // selected flags must therefore be set before this runs.
        if (sy_iv.isSelected()) {
            sy_tv.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            sy_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }

        if (pic_iv.isSelected()) {
            pic_tv.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            pic_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }
        if (video_iv.isSelected()) {
            video_tv.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            video_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }
        if (zq_iv.isSelected()) {
            zq_tv.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            zq_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }

    //点击两次退出应用
    private static Boolean exitPending = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every key, back included, then returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();

        }
        return false;
    }

    /**
     * 处理后退事件
     */
    private void handleBackPress() {
        // First press: set the flag, show a hint and schedule a reset after 2000 ms. A second
        // press before the reset finishes the activity and ends the process.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Every first press creates a new Timer, and the reset runs on that timer's thread,
            // not on the UI thread.
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    public class DrawerItemClickListener implements DrawerMenuAdapter.OnItemClickListener {
        @Override
        public void onItemClick(DrawerMenuAdapter.MenuItem item) {
            // Dispatch uses the item's string resource id, so items whose title is not one of
            // these four only close the drawer.
            switch (item.titleRes) {
                case R.string.collect:
                    startActivity(new Intent(MainActivity.this, CollectActivity.class));
                    break;
                case R.string.clear:
                    // If clearCache throws, cache stays null and the toast shows "null" after the
                    // text.
                    String cache = null;
                    try {
                        cache = CacheUtils.clearCache(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(MainActivity.this, "清除缓存" + cache, Toast.LENGTH_SHORT).show();
                    break;
                case R.string.about:
                    startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
                    break;
                case R.string.share:
                    // Builds a web link with the launcher icon as thumbnail, a title and a
                    // description. It then opens a share panel limited to four platforms, and the
                    // outcome goes to shareListener.
                    UMImage image = new UMImage(MainActivity.this, R.mipmap.ic_launcher);//资源文件
                    UMWeb web = new UMWeb("http://www.gov-portal.example/home/index.html");
                    web.setTitle("示例区人民政府客户端");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("我在“示例区人民政府客户端”发现了喜欢的新闻，快下载一起看吧！");//描述
                    new ShareAction(MainActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                            .setCallback(shareListener).open();
                    break;
            }
            // The drawer is closed after every item, including the ones that open another screen.
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    //友盟分享
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        // Called when the share completes; only a success toast is shown.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(MainActivity.this,"分享成功!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On API 23 and later, a failed share first requests a fixed list of runtime
            // permissions under request code 123. The error text is shown on every API level.
            if( Build.VERSION.SDK_INT>=23) {
                String[] mPermissionList = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS };
                ActivityCompat.requestPermissions(MainActivity.this, mPermissionList,123);
            }
            Toast.makeText(MainActivity.this,"失败"+t.getMessage(),Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share only shows a toast.
            Toast.makeText(MainActivity.this,"取消分享",Toast.LENGTH_SHORT).show();
        }
    };

}
