/*
 * Drives NewsWebActivity under Robolectric with intents carrying the six news extras. It checks
 * that the web view loads the postid URL and shows the title, that sharing sends a chooser holding
 * the URL, and that cancelling the share raises a toast. It also checks that the collect icon
 * toggles entries in a JSON list kept in the "collect" shared preferences. The collect test builds
 * several activities one after another that share that preference file, so the order of its
 * toggles fixes the expected id order. It then opens CollectActivity to check its rows and that
 * tapping one restarts NewsWebActivity with the same six extras.
 */
package cn.evvito.gsy.yqczf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news page with share and collect, and the collect list. */
@RunWith(RobolectricTestRunner.class)
public class NewsWebActivityTest {
    /**
     * These are the extras that must survive a round trip through the collect list; the last test
     * compares each of them between the original intent and the one CollectActivity starts.
     */
    private static final String[] KEYS = {"postid", "title", "DOC_ID", "imgshare", "source", "date"};
    private PortalStandIn portal;

    @Before
    public void setUp() {
        // The portal is taken once per test, so every intent and assertion below is built from the
        // same base URL.
        portal = Host.portal();
    }

    /** The six extras the list screens put for news entry n of the portal's news. */
    private Intent news(int n, String title) {
        // DOC_ID is 1000 + n, so news(1, ...) gives "1001" and news(3, ...) gives "1003", the ids
        // the collect checks read back; postid is the news page under the portal's base URL.
        return new Intent().putExtra("postid", portal.baseUrl() + "/news/" + n + ".html").putExtra("title", title)
                .putExtra("DOC_ID", String.valueOf(1000 + n)).putExtra("imgshare", "")
                .putExtra("source", "区政府办").putExtra("date", "2025-03-25");
    }

    @Test
    public void showsThePageAndSharesItOrCancels() {
        Intent intent = news(2, "区政府常务会议研究部署安全生产工作");
        NewsWebActivity activity = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        // The activity must load exactly the postid extra into its WebView.
        assertEquals(intent.getStringExtra("postid"), shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("区政府常务会议研究部署安全生产工作", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Clicking share shows a list dialog, and position 1 is tapped; the started intent wraps
        // the actual send intent under EXTRA_INTENT, as a chooser does, and its text must contain
        // the page URL.
        activity.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(intent.getStringExtra("postid")));

        // The second share dialog is cancelled instead; the toast may only appear after queued
        // work runs, so the check polls through Host.idleUntil rather than reading the toast at
        // once.
        activity.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "取消分享".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    /**
     * Clicks the collect icon and asserts that both its selected state and the toast text match
     * the expected value; it returns the activity so calls can nest, as in toggle(toggle(a,
     * false), true).
     */
    private NewsWebActivity toggle(NewsWebActivity activity, boolean collected) {
        activity.findViewById(R.id.iv_collect).performClick();
        assertEquals(collected, activity.findViewById(R.id.iv_collect).isSelected());
        assertEquals(collected ? "收藏成功" : "取消收藏", ShadowToast.getTextOfLatestToast());
        return activity;
    }

    private String storedIds(NewsWebActivity activity) throws Exception {
        // The collect list is a JSON array string under "list" in the "collect" preferences; the
        // "[]" default makes an empty store yield "", and mode 0 is MODE_PRIVATE.
        JSONArray list = new JSONArray(activity.getSharedPreferences("collect", 0).getString("list", "[]"));
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            ids.append(list.getJSONObject(i).getString("DOC_ID")).append(' ');
        }
        // Ids are joined with spaces in stored order, so "1003 1001" means the most recently
        // collected entry is first; trim drops the trailing space.
        return ids.toString().trim();
    }

    @Test
    public void collectTogglesReCollectingMovesToFrontAndTheCollectListOpensEntries() throws Exception {
        Intent first = news(1, "区政府召开经济工作会议");
        NewsWebActivity a = toggle(Robolectric.buildActivity(NewsWebActivity.class, first).setup().get(), true);
        assertEquals("1001", storedIds(a));
        toggle(a, false);
        assertEquals("", storedIds(a));
        toggle(a, true);
        NewsWebActivity b = toggle(Robolectric.buildActivity(NewsWebActivity.class, news(3, "老旧小区改造工程启动")).setup().get(), true);
        // The second activity reads the same preferences file, so collecting entry 3 puts 1003 in
        // front of the 1001 collected earlier.
        assertEquals("1003 1001", storedIds(b));
        // A page opened again knows it is collected; uncollecting and collecting it moves it to the front.
        NewsWebActivity again = Robolectric.buildActivity(NewsWebActivity.class, first).setup().get();
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
        toggle(toggle(again, false), true);
        // Worked through: "1003 1001", then uncollecting 1001 gives "1003", then collecting it
        // again gives "1001 1003".
        assertEquals("1001 1003", storedIds(again));
        // A letter with the news item's id is another page: it opens uncollected, and collecting it leaves the news item.
        Intent letter = news(1, "关于道路照明的建议").putExtra("postid", portal.baseUrl() + "/letters/1001.html");
        NewsWebActivity other = Robolectric.buildActivity(NewsWebActivity.class, letter).setup().get();
        assertFalse(other.findViewById(R.id.iv_collect).isSelected());
        toggle(toggle(other, true), false);
        assertEquals("1001 1003", storedIds(other));

        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.news_rv);
        // The rows are then read by position: row 0 is entry 1 and row 1 is entry 3, the same
        // order as the stored ids "1001 1003".
        ChannelScreensTest.row(rows, "老旧小区改造工程启动");
        assertEquals("区政府召开经济工作会议", Host.texts(rows.getChildAt(0)).get(0));
        assertEquals("老旧小区改造工程启动", Host.texts(rows.getChildAt(1)).get(0));
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), next.getComponent().getClassName());
        // The key is passed as the assertion message, so a failure names the extra that differed.
        for (String key : KEYS) {
            assertEquals(key, first.getStringExtra(key), next.getStringExtra(key));
        }
    }
}
