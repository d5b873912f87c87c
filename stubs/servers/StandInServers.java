// Stand-in for the two servers the app talks to, which can't be had here:
//  - the app's server, http://api.example/ws/mobile_data.php (HTTP, 127.0.0.1:80), which answers
//    action=getaboutustext from the about info kept in aboutinfo.properties beside this file;
//  - the notification server, https://push.example/notifications/Android.aspx (HTTPS,
//    127.0.0.1:443, certificate for push.example in push.example.p12), which records the
//    APP/TOKEN/STATUS registrations in memory.
// Run on its own with `java stubs/servers/StandInServers.java` from the repo root, or call
// StandInServers.start() / stop() from tests.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServers {

    /** Password of push.example.p12 (store and key) and of truststore.p12. */
    public static final String PASSWORD = "standin";

    /** One registration held by the notification server. */
    public record Registration(String app, String status) {}

    private static final Path DIR = Path.of(System.getProperty("standin.dir", "stubs/servers"));
    private static volatile Path aboutFile =
            Path.of(System.getProperty("standin.aboutFile", DIR.resolve("aboutinfo.properties").toString()));
    private static final Map<String, Registration> registrations = new LinkedHashMap<>();
    private static HttpServer appServer;
    private static HttpsServer pushServer;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("app server on http://127.0.0.1:80/ws/mobile_data.php, about info from " + aboutFile);
        System.out.println("notification server on https://127.0.0.1:443/notifications/Android.aspx");
    }

    /** Starts both servers (does nothing if they are already running). */
    public static synchronized void start() throws Exception {
        if (appServer != null) {
            return;
        }
        InetAddress lo = InetAddress.getLoopbackAddress();

        HttpServer app = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        app.createContext("/ws/mobile_data.php", StandInServers::handleApp);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("push.example.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now: under Robolectric, a test's Conscrypt provider put
        // first later on makes their first setup fail and every handshake be reset.
        ssl.createSSLEngine();
        HttpsServer push = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        push.setHttpsConfigurator(new HttpsConfigurator(ssl));
        push.createContext("/notifications/Android.aspx", StandInServers::handlePush);

        app.start();
        push.start();
        appServer = app;
        pushServer = push;
    }

    /** Stops both servers. Recorded registrations are kept until clearRegistrations(). */
    public static synchronized void stop() {
        if (appServer != null) {
            appServer.stop(0);
            pushServer.stop(0);
            appServer = null;
            pushServer = null;
        }
    }

    /** Sets the file the app server reads its about info from (keys id, en, ar; UTF-8). */
    public static void setAboutFile(Path file) {
        aboutFile = file;
    }

    public static Path getAboutFile() {
        return aboutFile;
    }

    /** A copy of the registrations the notification server holds, by token, in arrival order. */
    public static Map<String, Registration> registrations() {
        synchronized (registrations) {
            return new LinkedHashMap<>(registrations);
        }
    }

    public static void clearRegistrations() {
        synchronized (registrations) {
            registrations.clear();
        }
    }

    // ---- the app's server ----

    private static void handleApp(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/ws/mobile_data.php")) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String action = query(ex).get("action");
        String xml;
        if ("getaboutustext".equals(action)) {
            Properties about = readAbout();
            if (about.isEmpty()) {
                xml = error("2", "No about info available");
            } else {
                xml = "<bm_response><aboutinfo>"
                        + "<info_id>" + esc(about.getProperty("id", "")) + "</info_id>"
                        + "<info_en>" + esc(about.getProperty("en", "")) + "</info_en>"
                        + "<info_ar>" + esc(about.getProperty("ar", "")) + "</info_ar>"
                        + "</aboutinfo></bm_response>";
            }
        } else {
            xml = error("1", "Unknown action: " + (action == null ? "" : action));
        }
        send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml);
    }

    private static Properties readAbout() throws IOException {
        Properties p = new Properties();
        Path file = aboutFile;
        if (Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                p.load(r);
            }
        }
        return p;
    }

    private static String error(String code, String message) {
        return "<bmerror><code>" + esc(code) + "</code><message>" + esc(message) + "</message></bmerror>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    // ---- the notification server ----

    private static void handlePush(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/notifications/Android.aspx")) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> q = query(ex);
        String token = q.get("TOKEN");
        StringBuilder out = new StringBuilder();
        synchronized (registrations) {
            if (token == null) {
                registrations.forEach((t, r) -> out.append(line(t, r)));
            } else {
                String app = q.getOrDefault("APP", "");
                String status = q.getOrDefault("STATUS", "");
                Registration old = registrations.get(token);
                // UPDATE=1 changes the status of a known token; a token not yet held is recorded
                // as is (the app sends its new tokens with UPDATE=1).
                Registration r = ("1".equals(q.get("UPDATE")) && old != null)
                        ? new Registration(old.app(), status)
                        : new Registration(app, status);
                registrations.put(token, r);
                out.append(line(token, r));
            }
        }
        send(ex, 200, "text/plain", out.toString());
    }

    private static String line(String token, Registration r) {
        return token + " " + r.app() + " " + r.status() + "\n";
    }

    // ---- shared ----

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
