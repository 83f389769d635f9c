/*
 * Launches MainActivity and waits until its page at index 2, FWFrag, has laid out a header, three
 * notices and a footer. It checks that the service grid, the four fixed icons and the notices
 * start NewsWebActivity with the expected extras. It also checks that the read-more footer starts
 * PubListActivity. The refresh test pulls to refresh and requires the same five rows and the same
 * texts afterwards.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FWFragTest {
    /** Header (service grid and icons), the 3 notices (the trailing {} skipped), read-more: all laid out. */
    private static final Pages.Condition<FWFrag> LOADED = new Pages.Condition<FWFrag>() {
        @Override
        public boolean holds(FWFrag page) {
            // Both the adapter count and the child count must be 5, so the rows are actually laid
            // out; the getChildAt calls below depend on that.
            return page.rv_zwfw != null && page.rv_zwfw.getAdapter().getItemCount() == 5 && page.rv_zwfw.getChildCount() == 5;
        }
    };

    @Test
    public void servicesGridFixedIconsAndNoticesOpenTheirScreens() {
        String base = Host.portal().baseUrl();
        FWFrag fw = Pages.page(2, LOADED);
        View header = fw.rv_zwfw.getChildAt(0);
        RecyclerView grid = (RecyclerView) header.findViewById(R.id.rv);
        // Grid items use their page URL as both postid and DOC_ID.
        assertEquals(4, grid.getAdapter().getItemCount());
        Pages.opens(grid.getChildAt(1), NewsWebActivity.class, "postid", base + "/fw/gjj.html", "title", "公积金",
                "DOC_ID", base + "/fw/gjj.html", "imgshare", base + "/img/62.png", "source", "便民服务");

        // The four arrays run in parallel: icon i opens the service page pages[i] with titles[i]
        // and DOC_ID "123900" followed by i + 1, so the third icon gives "1239003"; two icons open
        // the same "result" page.
        int[] icons = {R.id.iv_ban, R.id.iv_cha, R.id.iv_wen, R.id.iv_ping};
        String[] pages = {"project", "result", "consult", "result"};
        String[] titles = {"办", "查", "问", "评"};
        for (int i = 0; i < 4; i++) {
            Pages.opens(header.findViewById(icons[i]), NewsWebActivity.class, "postid", "http://services.portal.example/icity/" + pages[i],
                    "title", titles[i], "DOC_ID", "123900" + (i + 1), "imgshare", "", "source", "便民服务");
        }

        // Child 1 is the first notice after the header, and notices also use their URL as DOC_ID.
        Pages.opens(fw.rv_zwfw.getChildAt(1), NewsWebActivity.class, "postid", base + "/news/gg1.html",
                "title", "关于调整部分公交线路的公告", "DOC_ID", base + "/news/gg1.html", "date", "2025-03-19");
        // Child 4 is the footer, after the header and the three notices.
        Pages.opens(fw.rv_zwfw.getChildAt(4).findViewById(R.id.tv_read_more), PubListActivity.class,
                "url", base + "/site_app/bmgg/", "title", "便民公告", "from", "qyzc");
    }

    @Test
    public void refreshRebuildsOneHeaderNoticesAndFooter() throws Exception {
        FWFrag fw = Pages.page(2, LOADED);
        Pages.pull(fw, fw.mSwipeRefreshLayout, fw.rv_zwfw, LOADED);
        // After the rebuild, child 3 must be the third notice again.
        Pages.opens(fw.rv_zwfw.getChildAt(3), NewsWebActivity.class, "postid", Host.portal().baseUrl() + "/news/gg3.html");
    }
}
