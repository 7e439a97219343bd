package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend services, which can't be had: a small HTTP server on 127.0.0.1
 * that serves the paths the app's jobs call, with content from the data files in stubs/server/data
 * and what the app posts kept in memory. The app reaches it through the setting that
 * com.alsatia.AppConfig reads ("ielts.server"): a request to a host the code names arrives here
 * as /host/path.
 *
 * Each service registers its paths in its own class (see {@link StartService}).
 */
public class StubServer {

    /** One handled request. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        public final Map<String, String> vars = new HashMap<>();
        /** The body as it came, for uploads whose bytes are not text. */
        public byte[] bytes = new byte[0];

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler to refuse a request with an HTTP status and the service's error body. */
    public static final class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();
    /** Issued access tokens and the user each belongs to. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** What the app has posted, by key. */
    final Map<String, JsonElement> store = new ConcurrentHashMap<>();
    private final List<String> log = new ArrayList<>();

    public StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        new StartService(this);
        new AccountService(this);
        new PlanService(this);
        new NewsService(this);
        new MockService(this);
        new TpoService(this);
        new ListeningService(this);
        new ReadingService(this);
        new SpeakingService(this);
        new WritingService(this);
        new PhoneticService(this);
        new WordBookService(this);
        new UpgradeService(this);
        route("GET", "/files/{name}", request -> file("files/" + request.vars.get("name")));
        route("GET", "/pages/{name}", request -> file("pages/" + request.vars.get("name")));
        http.start();
    }

    /** The base address the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** "METHOD /path" of each request served, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /**
     * Registers a handler; {name} in the pattern matches one path segment, read back from
     * request.vars.
     */
    public void route(String method, String pattern, Handler handler) {
        Pattern regex = Pattern.compile(pattern.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)"));
        routes.add(new Object[] {method, regex, handler});
    }

    /** Makes the version check report this version code as the latest. */
    public void publishVersion(int versionCode) {
        store.put("version", new com.google.gson.JsonPrimitive(versionCode));
    }

    /** Starts a session for a user and returns its access token. */
    public String login(String userId) {
        String token = "token-" + userId + "-" + sessions.size();
        sessions.put(token, userId);
        return token;
    }

    /** The user of a request's access token; an unknown token is refused as the service does. */
    public String user(Request request) {
        String user = request.header("accesstoken") == null ? null : sessions.get(request.header("accesstoken").trim());
        if (user == null) {
            throw new Refused(401, "登录已过期，请重新登录");
        }
        return user;
    }

    /** The service's envelope {code: 0, message, data}. */
    public static Reply ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("message", "");
        body.put("data", data);
        return json(200, body);
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A data file of stubs/server/data, parsed, with {server} standing for this server's address. */
    public JsonElement data(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/data/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        return JsonParser.parseString(read(in).replace("{server}", url()));
    }

    /** A file of stubs/server/data served as it is: audio, images, pages, the APK. */
    public static Reply file(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/data/" + name);
        if (in == null) {
            throw new Refused(404, "no file " + name);
        }
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return new Reply(200, type == null ? "application/octet-stream" : type, out.toByteArray());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        synchronized (this) {
            log.add(method + " " + path);
        }
        Reply reply;
        try {
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            byte[] raw = exchange.getRequestBody().readAllBytes();
            Request request = new Request(method, URLDecoder.decode(path, "UTF-8"),
                    query(exchange.getRequestURI().getRawQuery()), headers, new String(raw, StandardCharsets.UTF_8));
            request.bytes = raw;
            reply = dispatch(request);
        } catch (Refused e) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errorCode", e.status);
            body.put("Message", e.getMessage());
            reply = json(e.status, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, java.util.Collections.singletonMap("Message", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply dispatch(Request request) throws Exception {
        for (Object[] route : routes) {
            Matcher m = ((Pattern) route[1]).matcher(request.path);
            if (route[0].equals(request.method) && m.matches()) {
                Matcher names = Pattern.compile("\\(\\?<(\\w+)>").matcher(((Pattern) route[1]).pattern());
                while (names.find()) {
                    request.vars.put(names.group(1), m.group(names.group(1)));
                }
                Reply reply = ((Handler) route[2]).handle(request);
                // A handler that answers null leaves the request to the next route of the path.
                if (reply != null) {
                    return reply;
                }
            }
        }
        throw new Refused(404, "no such path " + request.method + " " + request.path);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
