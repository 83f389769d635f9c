/*
 * Exercises the paged list screens against the portal. Each test launches a screen with url, title
 * and from extras and waits for rows. It then checks the exact page requests made on first load,
 * on each load-more scroll, on pull-to-refresh and after failures. The field seen is a cursor into
 * portal.requests: setUp sets it to the count so far, and asked() claims the requests past it and
 * advances it, so each check sees only requests not yet claimed. Failures come from pointing the
 * nohttp.baseUrl system property at DEAD. The tests call Host.portal() again before they expect
 * further recorded traffic.
 */
package cn.evvito.gsy.yqczf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paged list screens: PubListActivity, PubLetterActivity, JBFTActivity, ZjdcActivity, PubListFrag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h400dp") // a short screen: a first page of ten does not fill it, so load-more waits for a scroll
public class ListScreensTest {
    /**
     * Loopback port 1; set as nohttp.baseUrl, it makes the next page requests fail.
     */
    private static final String DEAD = "http://127.0.0.1:1";
    /**
     * A typed empty list, so assertEquals can compare asked() or more() against "no requests at
     * all".
     */
    private static final List<String> NONE = Collections.emptyList();
    private PortalStandIn portal;
    /**
     * Index into portal.requests of the first request that no check has claimed yet.
     */
    private int seen;
    /**
     * The last screen launched; refresh() and tap() act on it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        portal = Host.portal();
        seen = portal.requests.size();
    }

    private RecyclerView launch(Class<? extends Activity> screen, String url, String title, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("url", url).putExtra("title", title).putExtra("from", from);
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what the screen posted while starting, so its first request has been issued before
        // the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.news_rv);
    }

    /**
     * The next n portal requests (images left out) since the last call, once they are in; later ones
     * are left for the next call. n = 0: all made since the last call.
     */
    private List<String> asked(final int n) {
        // Rebuilt on every poll from seen, so a retried poll never counts the same request twice.
        final List<String> out = new ArrayList<>();
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A copy taken once per poll, so the scan works on a fixed list.
                List<String> all = new ArrayList<>(portal.requests);
                out.clear();
                int next = seen;
                while (next < all.size() && (n == 0 || out.size() < n)) {
                    // Image loads from bound rows are skipped, so counts track list pages only.
                    if (!all.get(next).startsWith("/img/")) {
                        out.add(all.get(next));
                    }
                    next++;
                }
                // seen moves only once n requests are found, so a timed-out wait leaves them for
                // the next call. With n = 0 the test holds at once and everything present is
                // taken. Example: seen = 1, requests [p0, /img/1.png, p1, p2], n = 1: index 1 is
                // skipped, p1 is taken, seen becomes 3, and p2 waits for the next call.
                if (out.size() >= n) {
                    seen = next;
                }
                return out.size() >= n;
            }
        });
        return out;
    }

    /** Scrolls to the end of the list and returns what that asked for (n = 0: what it asked within a second). */
    private List<String> more(RecyclerView rv, int n) {
        Host.idleFor(1100); // the screens post loadMoreComplete 1 s after each response
        // Without the rebind, rows already bound would not bind again, and the load-more row would
        // not be bound anew for this scroll.
        rv.getAdapter().notifyDataSetChanged(); // the rows shown bind again, as a new scroll binds them
        // Scrolling to the last item, the load-more row, is what triggers the next page request.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // asked(0) waits for nothing, so a second pause gives any request time to be made before
        // the snapshot; tests use this to show that none follows.
        if (n == 0) {
            Host.idleFor(1100);
        }
        return asked(n);
    }

    /** Waits until the list holds n rows of data. */
    private static void rows(final RecyclerView rv, final int n) {
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == n;
            }
        });
        // Asserting again turns a timed-out wait into a failure that shows the actual count.
        assertEquals(n, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }

    /** Waits until the load-more row is gone (loadMoreEnd), leaving only the data rows. */
    private static void ended(final RecyclerView rv) {
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // When the item count equals the data size, no footer row is left in the adapter.
                return rv.getAdapter().getItemCount() == ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
            }
        }));
    }

    private static boolean shows(final View root, final String text) {
        return Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Host.texts(root).contains(text);
            }
        });
    }

    /** Pulls to refresh: shows the indicator and calls the listener, as a pull does. */
    private void refresh() throws Exception {
        // SwipeRefreshLayout offers no getter for its listener, so the private field mListener is
        // read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipe_refresh_layout);
        // Set first so the screen starts from the same state as a real pull; tests then check that
        // a failure turns it off again.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps the row and checks that it opened NewsWebActivity with these extras (key, value, ...). */
    private void tap(RecyclerView rv, int position, String... extras) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // rows on screen can be tapped.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), next.getComponent().getClassName());
        // Extras come as key/value pairs. The key is the failure message, so a mismatch names the
        // extra. A null value checks that the extra is absent.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
        }
    }

    /** The extras of the portal's first news. */
    private String[] firstNews() {
        String base = portal.baseUrl();
        // These values match what the portal serves for its first news entry, with urls built on
        // its baseUrl().
        return new String[]{"postid", base + "/news/1.html", "title", "区政府召开经济工作会议", "DOC_ID", "1001",
                "imgshare", base + "/img/1.png", "source", "区融媒体中心", "date", "2025-03-26"};
    }

    /**
     * Expected dates are built from epoch milliseconds with the JVM's default time zone, not
     * written out, so they stay right wherever the tests run.
     */
    private static String monthDay(long millis) {
        return new SimpleDateFormat("MM-dd").format(new Date(millis));
    }

    @Test
    public void pubListActivityPagesXwNewsOpensOneAndRefreshes() throws Exception {
        String list = "/site_app/zwgk/rsxx/";
        RecyclerView rv = launch(PubListActivity.class, "http://www.portal.example" + list, "人事信息", "xw");
        rows(rv, 10); // 10 of the page's 11 entries: the empty last one is skipped
        // Exactly one request for page one: the url given plus index.html.
        assertEquals(asList(list + "index.html"), asked(1));
        assertEquals("人事信息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        tap(rv, 0, firstNews());

        // Later pages append _1, _2 to the index: index_1.html, then index_2.html.
        assertEquals(asList(list + "index_1.html"), more(rv, 1));
        rows(rv, 20);
        assertEquals(asList(list + "index_2.html"), more(rv, 1));
        // Page two adds only five rows, 20 + 5 = 25.
        rows(rv, 25);

        // The refresh goes back to page one: the data becomes ten rows again and index.html is
        // asked anew.
        refresh();
        rows(rv, 10);
        assertEquals(asList(list + "index.html"), asked(1));
    }

    @Test
    public void pubListActivityPagesRsxxShowsNoDataViewAndStopsAfterAnError() {
        // rsxx lists use a numbered index; page n of it is index_1840_n.html.
        String list = "/site/zwgk/rsxx/index_1840";
        RecyclerView rv = launch(PubListActivity.class, "http://www.portal.example" + list + ".html", "人事信息", "rsxx");
        rows(rv, 10);
        assertEquals(asList(list + ".html"), asked(1));
        assertEquals(asList(list + "_1.html"), more(rv, 1));
        rows(rv, 20);
        // A failed page ends load-more: no request follows.
        System.setProperty("nohttp.baseUrl", DEAD);
        // This scroll issues the page request that fails against DEAD.
        more(rv, 0);
        ended(rv);
        // The portal is taken again after the failure; even so, the next scroll asks for nothing.
        Host.portal();
        assertEquals(NONE, more(rv, 0));

        // Page 3 of this list gives the no-data view, and the reload label stays absent.
        rv = launch(PubListActivity.class, "http://www.portal.example/site/zwgk/rsxx/index_1840_3.html", "人事信息", "rsxx");
        assertTrue(shows(rv, "暂无数据"));
        assertEquals(asList("/site/zwgk/rsxx/index_1840_3.html"), asked(1));
        assertFalse(Host.texts(rv).contains("重新加载"));
    }

    @Test
    public void pubLetterActivityListsTheSecretarysLettersPagedFromOneUntilAnEmptyPage() throws Exception {
        // Letter pages count pageIndex from 1; appId=13 goes with this screen's title, as the next
        // test shows.
        String letters = "/IGI/nbhd/openGovmsgbox.do?method=listGovmsgboxs&siteId=75&pageIndex=%d&pageSize=10&appId=13";
        RecyclerView rv = launch(PubLetterActivity.class, "http://www.portal.example/IGI/nbhd/openGovmsgbox.do", "书记信箱", "qyzc");
        rows(rv, 10);
        assertEquals(asList(String.format(letters, 1)), asked(1));
        // The link is built on a host other than the portal's, imgshare is empty, and the date
        // comes from the letter's epoch time.
        tap(rv, 1, "postid", "http://www.gov-portal.example/yqq_app/hdjl/sjxx/index_1818.html?id=5001",
                "title", "关于道路照明的建议（1）", "DOC_ID", "5001", "imgshare", "", "source", "书记信箱",
                "date", monthDay(1739913600000L));
        assertEquals(asList(String.format(letters, 2)), more(rv, 1));
        // Page two holds three letters, 10 + 3 = 13.
        rows(rv, 13);
        assertEquals(asList(String.format(letters, 3)), more(rv, 1));
        // Page three was asked above; after it, a scroll asks for nothing.
        assertEquals(NONE, more(rv, 0));
        refresh();
        rows(rv, 10);
        assertEquals(asList(String.format(letters, 1)), asked(1));
    }

    @Test
    public void pubLetterActivitySendsTheAppIdOfItsTitle() {
        String letters = "/IGI/nbhd/openGovmsgbox.do?method=listGovmsgboxs&siteId=75&pageIndex=%d&pageSize=10";
        RecyclerView rv = launch(PubLetterActivity.class, "http://www.portal.example/IGI/nbhd/openGovmsgbox.do", "区长信箱", "qyzc");
        rows(rv, 6); // all shown, so load-more asks page 2 at once
        // This title sends appId=12, and a title with neither name sends no appId at all.
        assertEquals(asList(String.format(letters, 1) + "&appId=12", String.format(letters, 2) + "&appId=12"), asked(2));
        launch(PubLetterActivity.class, "http://www.portal.example/IGI/nbhd/openGovmsgbox.do", "信箱", "qyzc");
        // seen still points past the first screen's requests, so only the second screen's page one
        // is counted.
        assertEquals(asList(String.format(letters, 1)), asked(1));
    }

    @Test
    public void jbftActivityListsInterviewsWithImageAndDate() throws Exception {
        String list = "/IGI/open/openInterview/list?siteId=3&pageIndex=%d&pageSize=10";
        RecyclerView rv = launch(JBFTActivity.class, "http://www.portal.example/IGI/open/openInterview/list", "嘉宾访谈", "qyzc");
        rows(rv, 10);
        assertEquals(asList(String.format(list, 1)), asked(1));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        String date = monthDay(1739395200000L);
        // A row shows the title, then the interview-time label joined to the MM-dd date.
        assertEquals(asList("在线访谈：城市建设（1）", "访谈时间:" + date), Host.texts(row));
        final ImageView image = row.findViewById(R.id.iv);
        // The image counts as loaded once Glide sets a bitmap drawable; its /img/ request is
        // ignored by asked().
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() instanceof GlideBitmapDrawable;
            }
        }));
        // The interview link carries both the id and siteId=3.
        tap(rv, 0, "postid", "http://www.gov-portal.example/yqq_app/hdjl/zxft/index_1817.html?id=701&siteId=3",
                "title", "在线访谈：城市建设（1）", "DOC_ID", "701", "imgshare", "", "source", "嘉宾访谈", "date", date);
        assertEquals(asList(String.format(list, 2)), more(rv, 1));
        rows(rv, 12);
        assertEquals(asList(String.format(list, 3)), more(rv, 1)); // empty: paging ends
        refresh();
        rows(rv, 10);
        assertEquals(asList(String.format(list, 1)), asked(1));
    }

    @Test
    public void zjdcActivityListsSurveysAndOpensOneWithIdAndStatus() throws Exception {
        String list = "/IGI/opinion/web/list?siteId=3&pageIndex=%d&pageSize=10";
        RecyclerView rv = launch(ZjdcActivity.class, "http://www.portal.example/IGI/opinion/web/list", "征集调查", "qyzc");
        rows(rv, 10);
        assertEquals(asList(String.format(list, 1)), asked(1));
        // The survey link carries its id and status, and the expected date is today's MM-dd.
        tap(rv, 1, "postid", "http://www.city-portal.example/yqq_app/hdjl/zjdc/index_1844.html?id=301&status=1",
                "title", "公交线路调整意见征集（1）", "DOC_ID", "301", "imgshare", "", "source", "征集调查",
                "date", monthDay(System.currentTimeMillis()));
        assertEquals(asList(String.format(list, 2)), more(rv, 1));
        rows(rv, 12);
        assertEquals(asList(String.format(list, 3)), more(rv, 1)); // empty: paging ends
        refresh();
        rows(rv, 10);
        assertEquals(asList(String.format(list, 1)), asked(1));
    }

    @Test
    public void emptyFirstPageOfLettersInterviewsAndSurveysOffersAReload() throws Exception {
        // Port 0 lets the system pick a free port; every path gets a success envelope with an
        // empty data array.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"statusCode\":200,\"datas\":{\"data\":[]}}".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        empty.start();
        try {
            for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                    PubLetterActivity.class, JBFTActivity.class, ZjdcActivity.class)) {
                // Set on each pass, before the screen is launched; the portal is taken again after
                // each screen loads.
                System.setProperty("nohttp.baseUrl", "http://127.0.0.1:" + empty.getAddress().getPort());
                RecyclerView rv = launch(screen, "", "书记信箱", "qyzc");
                assertTrue(shows(rv, "重新加载"));
                // Host.portal() comes between the empty answer and the reload, and the reload is
                // then expected to list ten rows.
                Host.portal();
                Host.clickText(rv, "重新加载");
                rows(rv, 10);
            }
        } finally {
            // Stops at once, in finally, so a failed assertion does not leave the server running.
            empty.stop(0);
        }
    }

    @Test
    public void pubListFragInXxgkPagesRsxxEndsAfterAnEmptyPageAndRefreshes() throws Exception {
        String list = "/site/zfxxgkpt/xxgkml/index_1830";
        RecyclerView rv = launch(XxgkActivity.class, "http://www.portal.example" + list + ".html", "政府信息公开目录", "rsxx");
        rows(rv, 10);
        assertEquals(asList(list + ".html"), asked(1));
        tap(rv, 0, firstNews());
        assertEquals(asList(list + "_1.html"), more(rv, 1));
        rows(rv, 20);
        assertEquals(asList(list + "_2.html"), more(rv, 1));
        rows(rv, 25);
        assertEquals(asList(list + "_3.html"), more(rv, 1)); // empty: paging ends, the load-more row goes
        assertEquals(NONE, more(rv, 0));
        // With no footer row left, the empty page ended load-more.
        ended(rv);
        refresh();
        rows(rv, 10);
        assertEquals(asList(list + ".html"), asked(1));
        assertEquals(asList(list + "_1.html"), more(rv, 1)); // the refresh let load-more run again
    }

    @Test
    public void pubListFragShowsNoDataViewAndStopsAfterAFailedPage() {
        String list = "/site/zfxxgkpt/xxgkml/index_1830";
        // Starting on page 3 gives the no-data view and no reload label.
        RecyclerView rv = launch(XxgkActivity.class, "http://www.portal.example" + list + "_3.html", "目录", "rsxx");
        assertTrue(shows(rv, "暂无数据"));
        assertFalse(Host.texts(rv).contains("重新加载"));

        rv = launch(XxgkActivity.class, "http://www.portal.example" + list + ".html", "目录", "rsxx");
        rows(rv, 10);
        // The next page fails; after it the list ends and a later scroll asks for nothing.
        System.setProperty("nohttp.baseUrl", DEAD);
        more(rv, 0);
        ended(rv);
        Host.portal();
        assertEquals(NONE, more(rv, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reloadAfterAFailedFirstPageShowsPageOneAndLoadMoreGoesOn() {
        String letters = "/IGI/nbhd/openGovmsgbox.do?method=listGovmsgboxs&siteId=75&pageIndex=%d&pageSize=10&appId=13";
        String interviews = "/IGI/open/openInterview/list?siteId=3&pageIndex=%d&pageSize=10";
        String surveys = "/IGI/opinion/web/list?siteId=3&pageIndex=%d&pageSize=10";
        String news = "/site_app/zwgk/zfhy/index", xxgk = "/site/zfxxgkpt/xxgkml/index_1830";
        // Columns: screen, path added to the portal host, from, expected page-one request,
        // expected page-two request.
        Object[][] lists = {
                {PubListActivity.class, "/site_app/zwgk/zfhy/", "xw", news + ".html", news + "_1.html"},
                {PubLetterActivity.class, "", "qyzc", String.format(letters, 1), String.format(letters, 2)},
                {JBFTActivity.class, "", "qyzc", String.format(interviews, 1), String.format(interviews, 2)},
                {ZjdcActivity.class, "", "qyzc", String.format(surveys, 1), String.format(surveys, 2)},
                {XxgkActivity.class, xxgk + ".html", "rsxx", xxgk + ".html", xxgk + "_1.html"}};
        for (Object[] list : lists) {
            System.setProperty("nohttp.baseUrl", DEAD);
            // Every screen gets the same title; for PubLetterActivity that title gives appId=13.
            RecyclerView rv = launch((Class<? extends Activity>) list[0], "http://www.portal.example" + list[1], "书记信箱", (String) list[2]);
            assertTrue(shows(rv, "重新加载"));
            Host.idleFor(1100); // what the failure posted has run, and the last list asked all it asks
            Host.portal();
            // Moves the cursor past the failed attempts, so asked() counts only the reload's
            // requests.
            seen = portal.requests.size();
            Host.clickText(rv, "重新加载");
            rows(rv, 10);
            assertEquals(asList(list[3]), asked(1));
            assertEquals(asList(list[4]), more(rv, 1));
        }
    }

    @Test
    public void aRefreshThatFailsStopsTheRefreshIndicator() throws Exception {
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                PubLetterActivity.class, JBFTActivity.class, ZjdcActivity.class)) {
            RecyclerView rv = launch(screen, "", "书记信箱", "qyzc");
            rows(rv, 10);
            System.setProperty("nohttp.baseUrl", DEAD);
            refresh();
            assertTrue(shows(rv, "重新加载"));
            // The failure must stop the refresh indicator as well as show the reload label.
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
            Host.portal();
        }
    }

    @Test
    public void aLetterWithoutAFinishTimeShowsNoDateAndOpensWithoutOne() {
        StringBuilder letters = new StringBuilder(); // ten, so the list asks no second page before a scroll
        for (int i = 0; i < 10; i++) {
            // Each letter has the same id 5100 and an empty FINISHTIME.
            letters.append(i == 0 ? "" : ",").append("{\"LOCATION\":\"尚未答复的来信\",\"METADATAID\":5100,\"FINISHTIME\":\"\"}");
        }
        // A reply keyed by path replaces the portal's letter page; it is cleared in finally so
        // later tests get the normal letters.
        portal.replies.put("/IGI/nbhd/openGovmsgbox.do", "{\"statusCode\":200,\"datas\":{\"data\":[" + letters + "]}}");
        try {
            RecyclerView rv = launch(PubLetterActivity.class, "", "书记信箱", "qyzc");
            assertTrue(shows(rv, "尚未答复的来信"));
            // A null expected value means the date extra must be missing.
            tap(rv, 1, "DOC_ID", "5100", "date", null);

            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The fourth fragment of MainActivity holds the same letter list, reached below
            // through news_rv and then rv_pub.
            final View hd = ((MainActivity) activity).getSupportFragmentManager().getFragments().get(3).getView();
            assertTrue(shows(hd, "给市长写信")); // the second mailbox too, so nothing is still asked
            RecyclerView secretary = hd.findViewById(R.id.news_rv).findViewById(R.id.rv_pub);
            tap(secretary, 1, "DOC_ID", "5100", "date", null);
        } finally {
            portal.replies.clear();
        }
    }
}
