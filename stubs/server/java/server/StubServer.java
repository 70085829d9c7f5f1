// Stand-in for the app's backend (not available): a small HTTP server on this machine, built on
// the JDK's HTTP server and Gson, with its state in memory, seeded from stubs/server/data.json.
// It answers every endpoint the app's API interfaces declare, with the app's envelope
// {"result": "SUCCESS" | failure code, "message": ..., "data": ...}. Start it from a test with
// StubServer.start(0) (a free loopback port), or by hand with its main (port 8089), and point the
// app at it with the system property wcsc.server = url().
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final String SESSION_COOKIE = "CPOCARSESSIONID";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The seed data, read once from data.json; areas keep their changes in their own state. */
    public final JsonObject data;
    /** The users who have logged in, by phone number, and their sessions, by token. */
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> sessions = new ConcurrentHashMap<>();

    public final UserRoutes user;
    public final ContentRoutes content;
    public final TagRoutes tags;
    public final PayRoutes pay;
    public final SystemRoutes system;

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        user = new UserRoutes(this);
        content = new ContentRoutes(this);
        tags = new TagRoutes(this);
        pay = new PayRoutes(this);
        system = new SystemRoutes(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server at " + server.url());
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves method requests on a path such as "app/v1/content/get_content/{id}". */
    public void route(String method, String pattern, Handler handler) {
        Matcher names = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        List<String> params = new ArrayList<>();
        while (names.find()) {
            params.add(names.group(1));
        }
        Pattern regex = Pattern.compile("/" + pattern.replaceAll("\\{\\w+}", "([^/]+)"));
        routes.add(new Route(method, regex, params, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Object answer;
        int status = 200;
        Route match = null;
        Matcher matcher = null;
        for (Route route : routes) {
            Matcher m = route.regex.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                match = route;
                matcher = m;
                break;
            }
        }
        if (match == null) {
            status = 404;
            answer = fail("NOT_FOUND", "no such endpoint: " + exchange.getRequestMethod() + " " + path);
        } else {
            Map<String, String> pathParams = new HashMap<>();
            for (int i = 0; i < match.params.size(); i++) {
                pathParams.put(match.params.get(i), URLDecoder.decode(matcher.group(i + 1), "UTF-8"));
            }
            try {
                answer = match.handler.handle(new Call(this, exchange, pathParams));
            } catch (Refused e) {
                answer = fail(e.code, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = fail("ERROR", String.valueOf(e));
            }
        }
        byte[] body;
        String type;
        if (answer instanceof Html) {
            body = ((Html) answer).text.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (answer instanceof Bytes) {
            body = ((Bytes) answer).content;
            type = ((Bytes) answer).type;
            status = ((Bytes) answer).status;
        } else {
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The success envelope around data (null for none). */
    public static JsonObject ok(Object data) {
        JsonObject envelope = envelope("SUCCESS", "");
        envelope.add("data", GSON.toJsonTree(data));
        return envelope;
    }

    public static JsonObject fail(String code, String message) {
        return envelope(code, message);
    }

    private static JsonObject envelope(String result, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("result", result);
        envelope.addProperty("message", message);
        return envelope;
    }

    /** One page (pageNum from 1) of items, as {"total": all, "page": [...]}. */
    public static JsonObject page(List<? extends JsonElement> items, int pageNum, int pageSize) {
        JsonObject wrap = new JsonObject();
        wrap.addProperty("total", items.size());
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            page.add(items.get(i));
        }
        wrap.add("page", page);
        return wrap;
    }

    public interface Handler {
        Object handle(Call call);
    }

    /** A handler's refusal: answered as a failure envelope with this code and message. */
    public static class Refused extends RuntimeException {
        final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An HTML page, for the H5 pages the app shows in its WebViews. */
    public static class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    /** Bytes answered as they are, with their content type and HTTP status (a stored object). */
    public static class Bytes {
        final int status;
        final String type;
        final byte[] content;

        public Bytes(int status, String type, byte[] content) {
            this.status = status;
            this.type = type;
            this.content = content;
        }
    }

    private static class Route {
        final String method;
        final Pattern regex;
        final List<String> params;
        final Handler handler;

        Route(String method, Pattern regex, List<String> params, Handler handler) {
            this.method = method;
            this.regex = regex;
            this.params = params;
            this.handler = handler;
        }
    }
}
