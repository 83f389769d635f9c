/*
 * Drives three channel screens in Robolectric against the portal returned by Host.portal().
 * PubTabActivity builds a tab strip and a pager of PubListFrag pages from a fetched tab list.
 * XxgkActivity hosts one PubListFrag under a title. BMXXGKActivity lists departments, each row
 * holding its own two-column grid of entries. Each test builds its activity with the url, title
 * and from extras that the screens read. It then runs the main looper through Host.idleUntil until
 * the expected views or recorded request paths appear.
 */
package cn.evvito.gsy.yqczf.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.adapter.ChannelPagerAdapter;
import cn.evvito.gsy.yqczf.fragment.PubListFrag;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel tabs, the disclosure list and the department catalogue. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {
    /**
     * The portal for the current test; requested() polls its recorded request paths, and the grid
     * test builds its expected url from its baseUrl().
     */
    private PortalStandIn portal;

    @Before
    public void setUp() {
        portal = Host.portal();
    }

    /** The child of the list that shows the text, once the list has laid it out. */
    static View row(final RecyclerView list, final String text) {
        // A one-element array lets the anonymous Callable hand the matching child back, because it
        // can only capture effectively final locals.
        final View[] found = new View[1];
        // Polls because rows appear only after the data arrives and layout runs, so a single check
        // could miss them; if several children match, the last one scanned is kept.
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (Host.texts(list.getChildAt(i)).contains(text)) {
                        found[0] = list.getChildAt(i);
                    }
                }
                return found[0] != null;
            }
        });
        // The result of idleUntil is ignored, so this check turns a timeout into a failure that
        // lists every text the list does show.
        if (found[0] == null) {
            throw new AssertionError("no row shows " + text + " in " + Host.texts(list));
        }
        return found[0];
    }

    @Test
    public void pubTabShowsTheChannelTabsEachAListPageAndColoursTheTappedOne() {
        Intent intent = new Intent().putExtra("url", "http://www.portal.example/app/tabs/news.html");
        // setup() runs create, start and resume, so the screen's first load has begun before the
        // assertions.
        PubTabActivity activity = Robolectric.buildActivity(PubTabActivity.class, intent).setup().get();
        final LinearLayout tabs = activity.findViewById(R.id.ll_tab);
        // The tabs are added only after the tab list is fetched, so the count is polled rather
        // than read at once.
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getChildCount() == 3;
            }
        }));
        assertEquals(Arrays.asList("要闻", "通知公告", "部门动态"), Host.texts(tabs));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((ChannelPagerAdapter) pager.getAdapter()).getItem(i) instanceof PubListFrag);
        }
        // The first tab's list is requested with no tap; its path is not the tab url given in the
        // intent.
        assertTrue(Host.idleUntil(requested("/site_app/yw/index.html")));

        // One tap both moves the pager to index 2 and recolours the labels: theme colour for index
        // 2, gray for 0 and 1.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        int theme = activity.getResources().getColor(R.color.theme_color);
        int gray = activity.getResources().getColor(R.color.gray_text);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2 ? theme : gray, ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
        }
        // Selecting the third page starts its own list request.
        assertTrue(Host.idleUntil(requested("/site_app/bmdt/index.html")));
    }

    /**
     * Wraps a path lookup as a Callable so Host.idleUntil can wait for a request that is made only
     * after the looper runs.
     */
    private Callable<Boolean> requested(final String path) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return portal.requests.contains(path);
            }
        };
    }

    @Test
    public void xxgkShowsItsTitleAListPageAndGoesBack() {
        Intent intent = new Intent().putExtra("url", "http://www.portal.example/site/zfxxgkpt/xxgkml/index_1830.html")
                .putExtra("title", "政府信息公开目录").putExtra("from", "rsxx");
        XxgkActivity activity = Robolectric.buildActivity(XxgkActivity.class, intent).setup().get();
        assertEquals("政府信息公开目录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // XxgkActivity puts its list fragment into fl_container rather than using a pager.
        Fragment frag = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(frag instanceof PubListFrag);

        // The back arrow finishes the activity instead of navigating inside it.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bmxxgkShowsEachDepartmentAsATwoColumnGridWhoseEntriesOpenXxgk() {
        Intent intent = new Intent().putExtra("url", "http://www.portal.example/site/zfxxgkpt/bmxxgk/index_1828.html")
                .putExtra("title", "部门信息公开").putExtra("from", "rsxx");
        BMXXGKActivity activity = Robolectric.buildActivity(BMXXGKActivity.class, intent).setup().get();
        assertEquals("部门信息公开", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The outer list has one row per department, and each row carries an inner RecyclerView
        // with id rv.
        RecyclerView channels = activity.findViewById(R.id.news_rv);
        String[] names = {"区发展和改革委员会", "区教育局"};
        // The number of entries the portal gives each of the two departments, in the same order as
        // names.
        int[] sizes = {3, 2};
        RecyclerView grid = null;
        // After the loop, grid holds the second department's grid, which contains the entry tapped
        // below.
        for (int i = 0; i < 2; i++) {
            grid = row(channels, names[i]).findViewById(R.id.rv);
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(sizes[i], ((BaseQuickAdapter) grid.getAdapter()).getData().size());
        }

        // The entry opens XxgkActivity with an absolute url built on portal.baseUrl(), its name as
        // title, its id, and the from extra copied unchanged from this screen's own intent.
        row(grid, "教育动态").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XxgkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(portal.baseUrl() + "/site/zfxxgkpt/bmxxgk/jyj/index_1862.html", next.getStringExtra("url"));
        assertEquals("教育动态", next.getStringExtra("title"));
        assertEquals("7202", next.getStringExtra("id"));
        assertEquals("rsxx", next.getStringExtra("from"));
    }
}
