// Stand-in for the app's own backend (not available here): serves the paths the app calls from in-memory
// state seeded from one data file. Areas add their paths through route() in their *Routes class.
package com.gartevia.cms.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private static final String TAG = StubServer.class.getSimpleName();
    static final String APP = "/cms/app/";
    /** Every image path the stand-in hands out; each answers the one placeholder kept beside the data file. */
    static final String IMAGES = "/cms/images/";
    private static final Gson GSON = new Gson();

    public interface Handler {
        Object handle(Request req) throws IOException;
    }

    private static class Route {
        final boolean token;
        final Handler handler;

        Route(boolean token, Handler handler) {
            this.token = token;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private final State state;
    private final byte[] placeholder;
    private final HttpServer server;

    private StubServer(int port, String dataFile) throws IOException {
        state = State.load(dataFile);
        placeholder = Files.readAllBytes(Paths.get(dataFile).resolveSibling("placeholder.png"));
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        CatalogRoutes.register(this);
        CartRoutes.register(this);
        PayRoutes.register(this);
        FastOrderRoutes.register(this);
        OrderRoutes.register(this);
        PersonalRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        String env = System.getenv("STUB_PORT");
        String port = args.length > 0 ? args[0] : System.getProperty("stub.port", env != null ? env : "8080");
        String data = args.length > 1 ? args[1] : dataFile();
        StubServer s = new StubServer(Integer.parseInt(port), data);
        System.out.println(TAG + " on " + s.address() + " (data " + data + ")");
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, dataFile());
    }

    private static String dataFile() {
        return System.getProperty("stub.data", "stubs/server/data.json");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Its own address, the start of the full URLs it hands out. */
    String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times a path was called (tests read it). */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    public State state() {
        return state;
    }

    void route(String path, boolean token, Handler handler) {
        routes.put(path, new Route(token, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            requests.merge(ex.getRequestURI().getPath(), 1, Integer::sum);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(IMAGES)) {
                send(ex, 200, "image/png", placeholder);
                return;
            }
            Route route = routes.get(path);
            Request req = new Request(ex, state);
            // Every /cms/app/ path but login, register and the IP echo page checks the token, known path or not.
            boolean token = route != null ? route.token : path.startsWith(APP);
            if (route == null && !(token && req.dealer == null)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            synchronized (state) {
                try {
                    if (token && req.dealer == null) {
                        out = Envelope.fail("0x00100", "登录已失效，请重新登录");
                    } else {
                        out = route.handler.handle(req);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = Envelope.fail("0x00500", "服务端异常: " + e);
                }
            }
            if (out instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) out);
            } else if (out instanceof String) {
                boolean html = ((String) out).startsWith("<!DOCTYPE html>");
                send(ex, 200, html ? "text/html;charset=utf-8" : "text/plain;charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
