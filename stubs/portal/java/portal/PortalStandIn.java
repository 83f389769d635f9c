// Stand-in for the district portal server: small working replacement written for this app's tests
// and start. It listens on 127.0.0.1 only and answers the addresses the app names (the NoHttp
// stand-in swaps their scheme and host for baseUrl()), computed from its data files in /portal/ on
// the class path. In those files ${base} stands for baseUrl(); the list files (news, letters,
// surveys, interviews) are JSON arrays holding one entry per line.
//   a path a test put in replies           that body, first
//   /yqq_app/sy/index.html                 home.json (home feed)
//   /site/zwgk/index_1827.html             zwgk.json (government feed)
//   /app/fw/index.html                     fw.json (services feed)
//   /site/zfxxgkpt/bmxxgk/index_1828.html  bmxxgk.json (department catalogue)
//   /app/update/android/index.html         update.json; /app/update/android/app.apk a small file
//   /app/tabs/*.html                       tabs.json (the tabs of a channel)
//   /site_app/.../index.html, index_N.html and /site/.../index_NNNN.html, index_NNNN_N.html
//                                          page N (from 0) of news.json, 10 a page, then {}
//   /app/search/index.html?keyword=K       the news whose title holds K, then {}
//   /IGI/nbhd/openGovmsgbox.do             letters.json, filtered by appId
//   /IGI/opinion/web/list                  surveys.json
//   /IGI/open/openInterview/list           interviews.json
//                                          (these three paged by pageIndex from 1 and pageSize)
//   /img/N.png                             img.png
//   any other path ending in .html or /, and /icity/...: a small HTML page; the rest: 404.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalStandIn {
    private static final int LIST_PAGE_SIZE = 10;
    /** Group 1: the page number, absent on the first page. */
    private static final Pattern LIST_PAGE =
            Pattern.compile("/site(?:_app/.+/index|/.+/index_\\d+)(?:_(\\d+))?\\.html");
    private static final Pattern TITLE = Pattern.compile("\"title\":\"([^\"]*)\"");
    private static final Map<String, String> FEEDS = new HashMap<>();

    static {
        FEEDS.put("/yqq_app/sy/index.html", "home.json");
        FEEDS.put("/site/zwgk/index_1827.html", "zwgk.json");
        FEEDS.put("/app/fw/index.html", "fw.json");
        FEEDS.put("/site/zfxxgkpt/bmxxgk/index_1828.html", "bmxxgk.json");
        FEEDS.put("/app/update/android/index.html", "update.json");
    }

    private final HttpServer server;
    /** Every address asked for, path and query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Bodies a test sets for a path, answered before the data files. */
    public final Map<String, String> replies = Collections.synchronizedMap(new HashMap<String, String>());

    private PortalStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static PortalStandIn start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            final PortalStandIn portal = new PortalStandIn(server);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        portal.answer(exchange);
                    } finally {
                        exchange.close();
                    }
                }
            });
            server.start();
            return portal;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        String path = uri.getPath();
        Map<String, String> query = query(uri.getRawQuery());
        Matcher listPage = LIST_PAGE.matcher(path);
        String json = null;
        if (replies.containsKey(path)) {
            json = replies.get(path);
        } else if (FEEDS.containsKey(path)) {
            json = text(FEEDS.get(path));
        } else if (path.startsWith("/app/tabs/") && path.endsWith(".html")) {
            json = text("tabs.json");
        } else if (listPage.matches()) {
            int page = listPage.group(1) == null ? 0 : Integer.parseInt(listPage.group(1));
            List<String> news = entries("news.json");
            int from = Math.min(page * LIST_PAGE_SIZE, news.size());
            json = newsList(news.subList(from, Math.min(from + LIST_PAGE_SIZE, news.size())));
        } else if (path.equals("/app/search/index.html")) {
            String keyword = query.containsKey("keyword") ? query.get("keyword") : "";
            List<String> found = new ArrayList<>();
            for (String entry : entries("news.json")) {
                Matcher title = TITLE.matcher(entry);
                if (title.find() && title.group(1).contains(keyword)) {
                    found.add(entry);
                }
            }
            json = newsList(found);
        } else if (path.equals("/IGI/nbhd/openGovmsgbox.do")) {
            List<String> letters = new ArrayList<>();
            for (String entry : entries("letters.json")) {
                if (!query.containsKey("appId") || entry.contains("\"appId\":\"" + query.get("appId") + "\"")) {
                    letters.add(entry);
                }
            }
            json = datas(letters, query);
        } else if (path.equals("/IGI/opinion/web/list")) {
            json = datas(entries("surveys.json"), query);
        } else if (path.equals("/IGI/open/openInterview/list")) {
            json = datas(entries("interviews.json"), query);
        }

        if (json != null) {
            send(exchange, 200, "application/json; charset=utf-8", json.replace("${base}", baseUrl()));
        } else if (path.matches("/img/\\d+\\.png")) {
            send(exchange, 200, "image/png", bytes("img.png"));
        } else if (path.equals("/app/update/android/app.apk")) {
            byte[] apk = new byte[512];
            Arrays.fill(apk, (byte) 'A');
            send(exchange, 200, "application/vnd.android.package-archive", apk);
        } else if (path.endsWith(".html") || path.endsWith("/") || path.startsWith("/icity/")) {
            send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + path + "</title></head><body><h1>" + path + "</h1><p>门户网站页面</p></body></html>");
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
        }
    }

    /** A PubNewsModel: the entries, then the empty entry callers skip. */
    private static String newsList(List<String> entries) {
        List<String> list = new ArrayList<>(entries);
        list.add("{}");
        return "{\"newsList\":[" + String.join(",", list) + "]}";
    }

    /** One page of the entries as the .do/list endpoints answer: no trailing empty entry. */
    private static String datas(List<String> entries, Map<String, String> query) {
        int pageIndex = query.containsKey("pageIndex") ? Integer.parseInt(query.get("pageIndex")) : 1;
        int pageSize = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 10;
        int from = Math.min(Math.max(pageIndex - 1, 0) * pageSize, entries.size());
        List<String> page = entries.subList(from, Math.min(from + pageSize, entries.size()));
        return "{\"statusCode\":200,\"datas\":{\"data\":[" + String.join(",", page) + "]}}";
    }

    /** The entries of a list file: its lines that start with '{', without a trailing comma. */
    private static List<String> entries(String file) throws IOException {
        List<String> entries = new ArrayList<>();
        for (String line : text(file).split("\n")) {
            line = line.trim();
            if (line.startsWith("{")) {
                entries.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
            }
        }
        return entries;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static String text(String file) throws IOException {
        return new String(bytes(file), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(String file) throws IOException {
        InputStream in = PortalStandIn.class.getResourceAsStream("/portal/" + file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
