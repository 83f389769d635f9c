package cn.evvito.gsy.yqczf.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about screen and the news search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The version text is the app name, a newline, then the version label.
        assertEquals(activity.getString(R.string.app_name) + "\n版本 1.0",
                ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void aKeywordListsTheMatchingNewsAndAnEmptyOneIsRefused() {
        PortalStandIn portal = Host.portal();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = activity.findViewById(R.id.et_keyword);
        final RecyclerView list = activity.findViewById(R.id.news_rv);
        // This counts the requests already seen, so the slice taken later holds only what this
        // screen asked for, in order.
        int asked = portal.requests.size();
        // A keyword of only spaces must be refused with the toast, the same as an empty one.
        keyword.setText("  ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("教育");
        activity.findViewById(R.id.tv_search).performClick();
        // Results arrive asynchronously, so the test polls until the adapter holds exactly two
        // items.
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2;
            }
        }));
        // Only the second search went out (the portal also serves the rows' images).
        List<String> searches = new ArrayList<>();
        // The list is copied first, so the slice is taken from a fixed snapshot.
        List<String> requests = new ArrayList<>(portal.requests);
        for (String request : requests.subList(asked, requests.size())) {
            if (request.startsWith("/app/search/")) {
                searches.add(request);
            }
        }
        // Exactly one search request must appear, carrying the keyword URL-encoded in the query;
        // the blank attempt added none.
        assertEquals(Arrays.asList("/app/search/index.html?keyword=%E6%95%99%E8%82%B2"), searches);
        ChannelScreensTest.row(list, "全区教育工作会议召开");
        ChannelScreensTest.row(list, "全区教育系统表彰优秀教师").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row is news page 14, and its DOC_ID "1014" follows the same 1000 + n pairing
        // the news test uses.
        assertEquals(portal.baseUrl() + "/news/14.html", next.getStringExtra("postid"));
        assertEquals("全区教育系统表彰优秀教师", next.getStringExtra("title"));
        assertEquals("1014", next.getStringExtra("DOC_ID"));
    }
}
