package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (ApiUrls, https://api.example), which can't be had: a small http
 * server on a loopback port answering each path the way the app reads it. Every reply is a JSON
 * object with status 1 for success. The contact, plans, channel rule and open_time come from
 * stubs/data/api-data.json; users, tokens, scripts, folders and orders live in {@link Store}.
 */
public final class ApiServer {
    /** System property that ApiUrls reads its base url from. */
    public static final String BASE_URL_PROPERTY = "api.baseUrl";

    /** Handles one path: the request's fields in, the reply out. */
    public interface Route {
        JsonObject handle(Request request);
    }

    private static ApiServer shared;

    public final JsonObject data;
    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubs/api-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        UserRoutes.register(this);
        OtherRoutes.register(this);
        AccountRoutes.register(this);
        ResourceRoutes.register(this);
        ScriptRoutes.register(this);
        VipRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the given port (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /**
     * The server of this run: started on a free loopback port the first time, with the app
     * pointed at it through {@link #BASE_URL_PROPERTY}.
     */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int code = 200;
        Route route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            code = 404;
            reply = fail("no such path");
        } else {
            try {
                Request request = Request.read(exchange);
                synchronized (store) {
                    reply = route.handle(request);
                }
            } catch (RuntimeException e) {
                code = 400;
                reply = fail(String.valueOf(e.getMessage()));
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        return reply;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A request's fields: the JSON body's and the query's; a multipart body is kept as it came. */
    public static final class Request {
        public final JsonObject fields = new JsonObject();
        public String contentType;
        public byte[] body;

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        request.fields.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            byte[] body = readAll(exchange.getRequestBody());
            request.body = body;
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (request.contentType == null || !request.contentType.startsWith("multipart/"))) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                    request.fields.add(field.getKey(), field.getValue());
                }
            }
            return request;
        }

        /** The field as text: numbers and strings alike; null when absent or JSON null. */
        public String text(String name) {
            JsonElement value = fields.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Starts the server on the port given as the first argument (default: a free one). */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
