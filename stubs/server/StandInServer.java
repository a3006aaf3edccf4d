// Stand-in for the app's backend API (all of its HTTP hosts): a small server on 127.0.0.1 that answers the app's endpoints from its own data set (stubs/server/data) and state.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Requests are routed by path only (every host of the app lands here under the api.base setting);
 * each area of the API is one class that adds its routes in its constructor (CommonApi, UserActionApi, ...).
 * Start: main(port) from a command line, or start(port) / stop() in tests (port 0 picks a free one).
 */
public class StandInServer {

    public interface Route {
        void handle(ApiCall call) throws IOException;
    }

    public final HttpServer http;
    public final Store store;
    /** Sign-in, binding and reset: users, codes sent and captchas (AccountApi). */
    public final AccountApi accounts;
    /** The deal detail page's requests; reports received (HaojiaApi). */
    public final HaojiaApi haojia;
    /** Comments on articles: lists, what users write, likes and reports (CommentApi). */
    public final CommentApi comments;
    /** The community's posts, articles, topics; reports received (CommunityApi). */
    public final CommunityApi community;
    /** The user centre: WeChat bindings, avatars, feedback received (UserCentreApi). */
    public final UserCentreApi userCentre;
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The requests answered so far, oldest first. */
    public final List<ApiCall> calls = new CopyOnWriteArrayList<>();

    public StandInServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        new CommonApi(this);
        new UserActionApi(this);
        new WikiSearchApi(this);
        accounts = new AccountApi(this);
        userCentre = new UserCentreApi(this);
        new DownloadApi(this);
        new EmojiApi(this);
        new HomeFeedApi(this);
        new LinkApi(this);
        haojia = new HaojiaApi(this);
        new EditorApi(this);
        comments = new CommentApi(this);
        new ProductApi(this);
        community = new CommunityApi(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", exchange -> {
            ApiCall call = new ApiCall(exchange, store);
            calls.add(call);
            try {
                Route route = routes.get(call.path);
                if (route == null) {
                    call.httpError(404, "no such endpoint: " + call.path);
                } else {
                    route.handle(call);
                }
            } catch (Exception e) {
                e.printStackTrace();
                call.httpError(500, String.valueOf(e));
            }
        });
    }

    public static File defaultDataDir() {
        String dir = System.getProperty("stub.data", "stubs/server/data");
        return new File(dir);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port, defaultDataDir());
        server.http.start();
        return server;
    }

    /** Adds an endpoint; the path is the url path without host, e.g. "/v1/cms/common/config_app". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's api.base setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last request to the path, or null. */
    public ApiCall lastCall(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("stand-in API server at " + server.baseUrl() + " (data: " + defaultDataDir().getAbsolutePath() + ")");
    }
}
