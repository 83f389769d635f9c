/*
 * Robolectric tests of ZWFrag, page 1 of the main screen, whose mRecyclerView holds three
 * sections: a header of fixed links, the rsxx news list, and a tab row over a ViewPager. The
 * pager's pages are ZwVpListGrag fragments taken from its ChannelPagerAdapter, each with its own
 * mRecyclerView of rows. LOADED therefore waits for the outer list and all three inner lists
 * before a test goes on. Taps are checked with Pages.opens: feed links are built on the portal's
 * base url and header links on SITE. The second test refreshes, then detaches and reattaches a
 * page to check its rebuilt view.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.BMXXGKActivity;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubListActivity;
import cn.evvito.gsy.yqczf.activity.XxgkActivity;
import cn.evvito.gsy.yqczf.adapter.ChannelPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZWFragTest {
    /**
     * Header links are built on this fixed address rather than the portal's base url. SITE +
     * "_app/zwgk/ldzc/" gives .../site_app/zwgk/ldzc/, with no slash before _app.
     */
    private static final String SITE = "http://www.portal.example/site";

    /** Header, rsxx news, then the pager, each of whose three pages shows its 2 rows and read-more. */
    private static final Pages.Condition<ZWFrag> LOADED = new Pages.Condition<ZWFrag>() {
        @Override
        public boolean holds(ZWFrag page) {
            // Three children: the header, the rsxx list and the tab row holding the pager.
            if (page.mRecyclerView == null || page.mRecyclerView.getChildCount() != 3) {
                return false;
            }
            for (int i = 0; i < 3; i++) {
                // A page's mRecyclerView is null until that fragment has made its view, hence the
                // null test.
                RecyclerView rows = page(page, i).mRecyclerView;
                // Three rows per page: two items and read-more.
                if (rows == null || rows.getChildCount() != 3) {
                    return false;
                }
            }
            return true;
        }
    };

    private static ViewPager pager(ZWFrag zw) {
        return (ViewPager) zw.mRecyclerView.getChildAt(2).findViewById(R.id.viewpager);
    }

    private static ZwVpListGrag page(ZWFrag zw, int index) {
        // The cast reaches ChannelPagerAdapter.getItem, which hands back the page fragment at that
        // index.
        return (ZwVpListGrag) ((ChannelPagerAdapter) pager(zw).getAdapter()).getItem(index);
    }

    @Test
    public void headerLinksRsxxNewsAndThePagerOfTheOtherSectionsOpenTheirScreens() {
        String base = Host.portal().baseUrl();
        ZWFrag zw = Pages.page(1, LOADED);
        View header = zw.mRecyclerView.getChildAt(0);
        // The ldzc link opens a single web page, not a list, with a fixed DOC_ID and the title
        // reused as source.
        Pages.opens(header.findViewById(R.id.ll_ldzc), NewsWebActivity.class, "postid", SITE + "_app/zwgk/ldzc/",
                "title", "领导之窗", "DOC_ID", "9988998", "source", "领导之窗");
        Pages.opens(header.findViewById(R.id.ll_znjg), PubListActivity.class, "url", SITE + "_app/zwgk/znjg/", "title", "概况信息", "from", "xw");
        Pages.opens(header.findViewById(R.id.ll_rsxx), PubListActivity.class, "url", SITE + "_app/zwgk/rsxx/", "title", "人事信息", "from", "xw");
        Pages.opens(header.findViewById(R.id.ll_zfhy), PubListActivity.class, "url", SITE + "_app/zwgk/zfhy/", "title", "政府会议", "from", "xw");
        // The two open-government links pass from as rsxx, while the three list links above pass
        // xw.
        Pages.opens(header.findViewById(R.id.ll_zfxxgkml), XxgkActivity.class, "url", SITE + "/zfxxgkpt/xxgkml/index_1830.html", "from", "rsxx");
        Pages.opens(header.findViewById(R.id.ll_bmxxgk), BMXXGKActivity.class, "url", SITE + "/zfxxgkpt/bmxxgk/index_1828.html", "from", "rsxx");

        // rsxxlist: 3 news (the trailing {} skipped) and read-more to the channel.
        RecyclerView rsxx = Pages.list(zw.mRecyclerView.getChildAt(1));
        // 4 is three news rows and the read-more row.
        assertEquals(4, rsxx.getAdapter().getItemCount());
        Pages.opens(rsxx.getChildAt(0), NewsWebActivity.class, "postid", base + "/news/rs1.html", "DOC_ID", "5101");
        // Read-more opens the channel on the feed's base url with from set to rsxx, unlike the
        // header's xw.
        Pages.opens(rsxx.getChildAt(3).findViewById(R.id.tv_read_more), PubListActivity.class,
                "url", base + "/site/zwgk/rsxx/index_1840.html", "title", "人事信息", "from", "rsxx");

        // The three other sections are the pager's pages, in feed order, as tall as their rows.
        ViewPager pager = pager(zw);
        assertEquals(3, pager.getAdapter().getCount());
        // A zero height would mean the pager was not sized from its pages' rows.
        assertTrue(pager.getHeight() > 0);
        View tabs = zw.mRecyclerView.getChildAt(2);
        // Tapping the zcjd tab moves the pager to page 1 and recolours the tab titles: the chosen
        // one title_bg, the others title_gray.
        tabs.findViewById(R.id.ll_zcjd).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(zw.getResources().getColor(R.color.title_bg), ((TextView) tabs.findViewById(R.id.tv_zcjd)).getCurrentTextColor());
        assertEquals(zw.getResources().getColor(R.color.title_gray), ((TextView) tabs.findViewById(R.id.tv_zfcg)).getCurrentTextColor());
        RecyclerView zcjd = page(zw, 1).mRecyclerView;
        Pages.opens(zcjd.getChildAt(0), NewsWebActivity.class, "postid", base + "/news/jd1.html", "DOC_ID", "5301");
        Pages.opens(zcjd.getChildAt(2).findViewById(R.id.tv_read_more), PubListActivity.class,
                "url", base + "/site/zwgk/zcjd/index_1842.html", "title", "政策解读", "from", "rsxx");
        assertEquals("区政府第十次常务会议", Host.texts(page(zw, 2).mRecyclerView.getChildAt(0)).get(0));
    }

    @Test
    public void refreshRebuildsTheSameSectionsAndFilledPagesAndARemadePageShowsItsRowsOnce() throws Exception {
        ZWFrag zw = Pages.page(1, LOADED);
        // Pull waits for LOADED again, so the refresh must rebuild the same three sections and
        // refill all three pages.
        Pages.pull(zw, zw.mSwipeRefreshLayout, zw.mRecyclerView, LOADED);

        ZwVpListGrag first = page(zw, 0);
        // Detach and then attach with commitNow tear down and remake the page's view at once, so
        // the check below sees the new list.
        zw.getChildFragmentManager().beginTransaction().detach(first).commitNow();
        zw.getChildFragmentManager().beginTransaction().attach(first).commitNow();
        // Rows shown a second time would push the count past 3, for example to 5.
        assertEquals(3, first.mRecyclerView.getAdapter().getItemCount()); // 2 rows and read-more
    }
}
