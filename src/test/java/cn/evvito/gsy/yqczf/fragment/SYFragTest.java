/*
 * Robolectric tests of the home page SYFrag, reached as page 0 through Pages.page, which hands it
 * back once LOADED holds. Each test reads the feed as the six children of mRecyclerView in a fixed
 * order: a banner, the notice row, a news list, a second banner and two icon grids. Sections are
 * therefore found by child index. Taps go through Pages.opens, which ties a view to the screen and
 * extras it must start and returns the intent for further checks. The page's reply comes from
 * Host.portal(): one test swaps that reply in portal.replies, and another points nohttp.baseUrl at
 * an address where loads fail.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.MainActivity;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubListActivity;
import cn.evvito.gsy.yqczf.activity.PubTabActivity;
import cn.evvito.gsy.yqczf.adapter.GridSyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SYFragTest {
    /**
     * A section list that exists but has fewer than six children is not ready yet, so no test
     * indexes into a half-built feed. The null test keeps the check from throwing if it runs
     * before the fragment has made its view.
     */
    private static final Pages.Condition<SYFrag> LOADED = new Pages.Condition<SYFrag>() {
        @Override
        public boolean holds(SYFrag page) {
            return page.mRecyclerView != null && page.mRecyclerView.getChildCount() == 6;
        }
    };

    /**
     * Counts a banner's pages. The first child of R.id.banner is taken as its ViewPager, and that
     * pager adapter's count is the number of entries the banner kept, for example 3 for the home
     * banner once its trailing empty entry is dropped.
     */
    private static int bannerPages(View section) {
        return ((ViewPager) ((ViewGroup) section.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void homeBuildsTheFeedInOrderAndItsTapsOpenTheirScreens() {
        // Expected links are built on the portal's base url, so the assertions hold whatever host
        // Host.portal() serves on.
        String base = Host.portal().baseUrl();
        SYFrag sy = Pages.page(0, LOADED);
        ViewGroup sections = sy.mRecyclerView;

        // focus banner: its first page opens the news with all six extras.
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) sections.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
        Pages.opens(bannerPager.getChildAt(0), NewsWebActivity.class, "postid", base + "/news/1.html",
                "title", "区政府召开经济工作会议", "DOC_ID", "1001", "imgshare", base + "/img/1.png",
                "source", "区融媒体中心", "date", "2025-03-26");
        // tzgglist: the first notice.
        View notice = sections.getChildAt(1);
        // The expected title keeps its two leading spaces, so the row text is compared exactly,
        // padding included.
        assertEquals("  关于春节期间政务服务安排的通知", ((TextView) notice.findViewById(R.id.news_summary_title_tv)).getText().toString());
        Pages.opens(notice, NewsWebActivity.class, "postid", base + "/news/tz1.html", "DOC_ID", "2001", "date", "2025-01-20");
        // havenameList: news rows, then read-more to the channel's tabs.
        RecyclerView news = Pages.list(sections.getChildAt(2));
        Pages.opens(news.getChildAt(1), NewsWebActivity.class, "postid", base + "/news/3.html", "title", "老旧小区改造工程启动", "DOC_ID", "1003");
        // Child 4 comes after the four news rows, so read-more is the fifth row, matching the item
        // count of 5 checked after a refresh.
        Pages.opens(news.getChildAt(4).findViewById(R.id.tv_read_more), PubTabActivity.class, "url", base + "/app/tabs/news.html");
        // (3: ztList banner.) mlyqList grid: zwyw/zfhy open the list screen as news, the others the tab screen with the url only.
        RecyclerView grid = Pages.list(sections.getChildAt(4));
        // The first two tiles go to PubListActivity with from set to xw; as the next assertion
        // shows, later tiles start PubTabActivity instead.
        Pages.opens(grid.getChildAt(0), PubListActivity.class, "url", base + "/site_app/zwyw/", "title", "政务要闻", "from", "xw");
        Pages.opens(grid.getChildAt(1), PubListActivity.class, "url", base + "/site_app/zfhy/", "title", "政府会议", "from", "xw");
        // hasExtra on the returned intent proves the tab screen gets no title, only its url.
        assertFalse(Pages.opens(grid.getChildAt(2), PubTabActivity.class, "url", base + "/app/tabs/gk.html").hasExtra("title"));
        // channelList grid.
        Pages.opens(Pages.list(sections.getChildAt(5)).getChildAt(3), PubTabActivity.class, "url", base + "/app/tabs/tp.html");
    }

    @Test
    public void refreshRebuildsOnceListsSkipTheEmptyLastEntryAndGridsGetThePinnedIconIds() throws Exception {
        SYFrag sy = Pages.page(0, LOADED);
        ViewGroup sections = sy.mRecyclerView;
        // Pages.pull refreshes through mSwipeRefreshLayout and waits for LOADED again, so the
        // counts below are those of the rebuilt feed. A refresh that added a second copy would
        // fail them, for example with 10 news items instead of 5.
        Pages.pull(sy, sy.mSwipeRefreshLayout, sections, LOADED);

        // The feed's lists end with {}: 3 banner pages, 4 news rows (+ read-more), 2 topics, 4 tiles;
        // channelList has no empty entry and keeps all 4.
        assertEquals(3, bannerPages(sections.getChildAt(0)));
        // 5 is the four news rows plus the read-more row.
        assertEquals(5, Pages.list(sections.getChildAt(2)).getAdapter().getItemCount());
        assertEquals(2, bannerPages(sections.getChildAt(3)));
        // Row g lists the expected icon of each tile in grid g, section 4 first and then section
        // 5. The ids follow tile position, not drawable number.
        int[][] icons = {{R.drawable.sy_grid_4, R.drawable.sy_grid_3, R.drawable.sy_grid_1, R.drawable.sy_grid_2},
                {R.drawable.sy_grid_6, R.drawable.sy_grid_8, R.drawable.sy_grid_5, R.drawable.sy_grid_7}};
        for (int g = 0; g < 2; g++) {
            RecyclerView grid = Pages.list(sections.getChildAt(4 + g));
            GridSyAdapter adapter = (GridSyAdapter) grid.getAdapter();
            assertEquals(4, adapter.getItemCount());
            for (int i = 0; i < 4; i++) {
                // getImg holds the resource id as text, hence the String.valueOf on the expected
                // id.
                assertEquals(String.valueOf(icons[g][i]), adapter.getData().get(i).getImg());
            }
        }
    }

    @Test
    public void anEmptyNoticeSectionAndAShortGridLeaveTheRestOfTheFeedBuilt() {
        PortalStandIn portal = Host.portal();
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        String home = new Scanner(PortalStandIn.class.getResourceAsStream("/portal/home.json"), "UTF-8").useDelimiter("\\A").next();
        // Each replaceFirst cuts from the matched entry to the end of its line, so this relies on
        // home.json keeping one entry per line. With the first notice gone, the notices list holds
        // only the empty entry.
        portal.replies.put("/yqq_app/sy/index.html", home.replaceFirst("\\{\"title\":\"关于春节[^\n]*\n", "") // notices: [{}]
                .replaceFirst("\\{\"title\":\"文化旅游[^\n]*\n", "")); // mlyqList: 3 tiles
        // The altered reply lives in the shared portal, so finally clears it even when an
        // assertion fails, and later tests get the default page.
        try {
            ViewGroup sections = Pages.page(0, LOADED).mRecyclerView;
            // An empty notice section shows no text at all, yet the sections after it are still
            // built, as the next lines check.
            assertEquals(0, Host.texts(sections.getChildAt(1)).size());
            assertEquals(5, Pages.list(sections.getChildAt(2)).getAdapter().getItemCount());
            // mlyqList drops from 4 tiles to 3, while the news list and channelList keep their
            // usual counts.
            assertEquals(3, Pages.list(sections.getChildAt(4)).getAdapter().getItemCount());
            assertEquals(4, Pages.list(sections.getChildAt(5)).getAdapter().getItemCount());
        } finally {
            portal.replies.clear();
        }
    }

    @Test
    public void aFailedLoadOrRefreshEndsTheSpinnersOfHomeGovernmentAndServices() throws Exception {
        // The base url points at port 1 on the local host, which this test uses as an address
        // where every load and refresh fails.
        System.setProperty("nohttp.baseUrl", "http://127.0.0.1:1");
        try {
            // setup() takes MainActivity through its lifecycle, so its fragments exist and have
            // views; the first three are the pages named in the test.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 3; i++) {
                // page and layout are final because the anonymous Callables read them.
                final View page = main.getSupportFragmentManager().getFragments().get(i).getView();
                // This first wait passes only once the failed first load has hidden the progress
                // bar.
                Pages.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return page.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
                    }
                });
                final SwipeRefreshLayout layout = page.findViewById(R.id.swipe_refresh_layout);
                // A pull then starts a refresh, and the second wait passes only if the failed
                // refresh stops the spinner.
                Pages.startPull(layout);
                Pages.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return !layout.isRefreshing();
                    }
                });
            }
        } finally {
            Host.portal();
        }
    }
}
