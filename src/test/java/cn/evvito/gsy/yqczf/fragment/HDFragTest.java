/*
 * Launches MainActivity and waits for its page at index 3, HDFrag, to show two mailbox sections.
 * It sends two letter-list requests in order, app id 13 and then 12, and section 0 is the
 * secretary's mailbox while section 1 is the mayor's. Each section holds a header, five letters
 * and a read-more row, and the mayor's also has a channel row. Taps on these open NewsWebActivity,
 * PubLetterActivity, ZjdcActivity or JBFTActivity with the expected extras. The second test pulls
 * to refresh, then points the app at a local server whose replies carry another statusCode, and
 * checks that no section shows and the second request never goes out.
 */
package cn.evvito.gsy.yqczf.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.JBFTActivity;
import cn.evvito.gsy.yqczf.activity.MainActivity;
import cn.evvito.gsy.yqczf.activity.NewsWebActivity;
import cn.evvito.gsy.yqczf.activity.PubLetterActivity;
import cn.evvito.gsy.yqczf.activity.ZjdcActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HDFragTest {
    /**
     * This is the request prefix for the first page of five letters; the app id is appended, so
     * the prefix alone picks out the list requests of both mailboxes.
     */
    private static final String LETTERS = "/IGI/nbhd/openGovmsgbox.do?method=listGovmsgboxs&siteId=75&pageIndex=1&pageSize=5&appId=";
    private static final String HDJL = "http://www.portal.example/yqq_app/hdjl/";

    /** Both mailboxes: header, 5 letters and read-more; the mayor's with the channel footer too. */
    private static final Pages.Condition<HDFrag> LOADED = new Pages.Condition<HDFrag>() {
        @Override
        public boolean holds(HDFrag page) {
            // Eight children means one header, five letters, one read-more row and the channel
            // row; since the second list is only requested after the first answers, waiting on it
            // covers both sections.
            return page.mRecyclerView != null && page.mRecyclerView.getChildCount() == 2
                    && Pages.list(page.mRecyclerView.getChildAt(1)).getChildCount() == 8;
        }
    };

    private static List<String> letterRequests(List<String> requests) {
        List<String> out = new ArrayList<>();
        for (String request : requests) {
            if (request.startsWith(LETTERS)) {
                out.add(request);
            }
        }
        return out;
    }

    @Test
    public void secretaryThenMayorMailboxWithHeadersLettersReadMoreAndChannels() {
        PortalStandIn portal = Host.portal();
        int asked = portal.requests.size();
        HDFrag hd = Pages.page(3, LOADED);
        List<String> all = new ArrayList<>(portal.requests);
        // Only requests made since this launch are compared, and they must be exactly the two list
        // requests in this order.
        assertEquals(Arrays.asList(LETTERS + "13", LETTERS + "12"), letterRequests(all.subList(asked, all.size())));

        RecyclerView secretary = Pages.list(hd.mRecyclerView.getChildAt(0));
        Pages.opens(secretary.getChildAt(0).findViewById(R.id.ll_sjxx), NewsWebActivity.class,
                "postid", HDJL + "sjxx/index_1823.html", "title", "给书记写信", "DOC_ID", "sjxx");
        // A letter's postid is the mailbox detail page with the letter's id appended, and that id
        // is also its DOC_ID.
        Pages.opens(secretary.getChildAt(1), NewsWebActivity.class, "postid", HDJL + "sjxx/index_1818.html?id=5001",
                "title", "关于道路照明的建议（1）", "DOC_ID", "5001", "source", "书记信箱");
        // Child 6 is the read-more row after the header and five letters.
        Pages.opens(secretary.getChildAt(6).findViewById(R.id.tv_read_more), PubLetterActivity.class, "title", "书记信箱");

        RecyclerView mayor = Pages.list(hd.mRecyclerView.getChildAt(1));
        Pages.opens(mayor.getChildAt(0).findViewById(R.id.ll_szxx), NewsWebActivity.class,
                "postid", HDJL + "qzxx/index_1823.html", "title", "给市长写信", "DOC_ID", "szxx");
        Pages.opens(mayor.getChildAt(1), NewsWebActivity.class, "postid", HDJL + "qzxx/index_1818.html?id=5014", "DOC_ID", "5014", "source", "区长信箱");
        Pages.opens(mayor.getChildAt(6).findViewById(R.id.tv_read_more), PubLetterActivity.class, "title", "区长信箱");
        // Child 7 exists only in the mayor's section.
        View channels = mayor.getChildAt(7);
        Pages.opens(channels.findViewById(R.id.tv_xjcx), NewsWebActivity.class, "postid", HDJL + "sjxx/index_1824.html", "title", "信件查询", "DOC_ID", "xjcx");
        Pages.opens(channels.findViewById(R.id.tv_zjdc), ZjdcActivity.class, "url", "http://www.portal.example/IGI/opinion/web/list");
        Pages.opens(channels.findViewById(R.id.tv_jbft), JBFTActivity.class, "url", "http://www.portal.example/IGI/open/openInterview/list");
    }

    @Test
    public void refreshRebuildsBothMailboxesOnceAndOnlyAStatus200ShowsThemOrAsksTheMayor() throws Exception {
        HDFrag hd = Pages.page(3, LOADED);
        Pages.pull(hd, hd.mSwipeRefreshLayout, hd.mRecyclerView, LOADED);

        // A mailbox answering another status: no section and no second request.
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system choose a free port, which is read back through getAddress()
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                asked.add(exchange.getRequestURI().toString());
                // Every body says statusCode 500 with an empty data list; the HTTP status is 200
                // for /IGI/nbhd/ paths and 404 elsewhere, so mailbox replies arrive well-formed
                // but with a non-200 statusCode.
                byte[] body = "{\"statusCode\":500,\"datas\":{\"data\":[]}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/IGI/nbhd/") ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            System.setProperty("nohttp.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final HDFrag failed = (HDFrag) main.getSupportFragmentManager().getFragments().get(3);
            // The progress bar reaching GONE marks the end of loading, even when nothing was
            // shown.
            Pages.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return failed.mProgressBar != null && failed.mProgressBar.getVisibility() == View.GONE;
                }
            });
            assertEquals(0, failed.mRecyclerView.getChildCount());
            // Only the first mailbox was asked, because the failed statusCode stopped the chain
            // before the second request.
            assertEquals(Arrays.asList(LETTERS + "13"), letterRequests(new ArrayList<>(asked)));
        } finally {
            // The server is stopped whether or not the checks passed, then Host.portal() is called
            // again, as page() does before every launch.
            server.stop(0);
            Host.portal();
        }
    }
}
