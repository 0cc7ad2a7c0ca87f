package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the app names (stubs/hosts): one HTTPS server on 127.0.0.1:443 and :10443 whose
 * handler dispatches on the Host header. Tests and the start command call start(); each request is recorded.
 */
public final class StandIn {

    /** One request as the app sent it; body as UTF-8 text. */
    public record Req(String method, String host, String path, String query, Map<String, List<String>> headers, String body) {
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            return null;
        }

        /** Fields of a form body, or of the query for a GET; multipart parts (last one of a name). */
        public Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            if (isMultipart()) for (String[] p : parts()) m.put(p[0], p[1]);
            else decode("GET".equals(method) ? query : body, m);
            return m;
        }

        boolean isMultipart() {
            String t = header("Content-Type");
            return t != null && t.startsWith("multipart/");
        }

        /** Multipart parts in order as {name, value}. */
        public List<String[]> parts() {
            List<String[]> out = new ArrayList<>();
            String b = "--" + header("Content-Type").replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String chunk : body.split(java.util.regex.Pattern.quote(b))) {
                int end = chunk.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String name = chunk.substring(0, end).replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                out.add(new String[]{name, chunk.substring(end + 4).replaceFirst("\r\n$", "")});
            }
            return out;
        }
    }

    /** An answer: status, content type, body, and a cookie to set (or null). */
    public record Res(int code, String type, byte[] body, String cookie) {
        public static Res text(String type, String s) { return new Res(200, type, s.getBytes(StandardCharsets.UTF_8), null); }
        public static Res notFound() { return new Res(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null); }
    }

    private static final List<Req> REQUESTS = new ArrayList<>();
    private static List<HttpsServer> servers;
    private static ExecutorService pool;

    public static synchronized void start() throws Exception {
        if (servers != null) return;
        clear();
        Data.load();
        Board.reset();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        pool = Executors.newCachedThreadPool();
        servers = new ArrayList<>();
        for (int port : new int[]{443, 10443}) {
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StandIn::exchange);
            s.setExecutor(pool);
            s.start();
            servers.add(s);
        }
    }

    public static synchronized void stop() {
        if (servers == null) return;
        for (HttpsServer s : servers) s.stop(0);
        pool.shutdownNow();
        servers = null;
    }

    /** The requests received so far, oldest first. */
    public static List<Req> requests() {
        synchronized (REQUESTS) { return new ArrayList<>(REQUESTS); }
    }

    public static void clear() {
        synchronized (REQUESTS) { REQUESTS.clear(); }
    }

    private static void exchange(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            URI u = ex.getRequestURI();   // "//community/x" parses as authority "community", path "/x"
            String path = (u.getRawAuthority() == null || u.getScheme() != null ? "" : "/" + u.getRawAuthority()) + u.getRawPath();
            Req r = new Req(ex.getRequestMethod(), host, path.replaceFirst("^/+", "/"), u.getRawQuery(), Map.copyOf(ex.getRequestHeaders()),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (REQUESTS) { REQUESTS.add(r); }
            Res res;
            try {
                res = route(r);
            } catch (Exception e) {
                e.printStackTrace();
                res = new Res(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
            }
            ex.getResponseHeaders().set("Content-Type", res.type());
            if (res.cookie() != null) ex.getResponseHeaders().add("Set-Cookie", res.cookie());
            ex.sendResponseHeaders(res.code(), res.body().length == 0 ? -1 : res.body().length);
            ex.getResponseBody().write(res.body());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** The one dispatch on the host name. */
    private static Res route(Req r) throws Exception {
        return switch (r.host()) {
            case "board.service.example" -> Board.api(r);
            case "community.example", "www.community.example", "www.board-host.example" -> Board.page(r);
            case "www.app-server.example" -> AppServer.handle(r);
            case "www.kma.go.kr" -> Weather.rss(r);
            case "www.service.example" -> Pages.player(r);
            default -> Res.notFound();
        };
    }

    static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
