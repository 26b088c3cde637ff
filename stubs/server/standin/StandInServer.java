// Stand-in for the maker's servers (account gateway, vouchers, real-name gateway, platform gateway, analytics upload,
// carrier config, the app's API, the IP lookup): one small HTTP server on this machine, started by tests and the start
// command. The code's host names stay as they are: the JVM's proxy properties point them here. https goes to a
// MockWebServer that answers CONNECT and speaks TLS with the certificate TlsSetup made for the https hosts.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

public final class StandInServer {

    /** One of the maker's servers: answers the calls it knows, null for the others. */
    public interface Part {
        Reply answer(Call call) throws Exception;
    }

    /** The parts, asked in turn. */
    private static final Part[] PARTS = {
            new CarrierConfigPart(),
    };

    private static HttpServer server;
    private static MockWebServer tlsServer;

    private StandInServer() {
    }

    /** Starts the server once per JVM and points plain http (and https, with TlsSetup) at it; returns its http port. */
    public static synchronized int start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        String keyStore = System.getProperty("standin.keyStore");
        if (tlsServer == null && keyStore != null) {
            tlsServer = startTls(keyStore);
        }
        if (tlsServer != null) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(tlsServer.getPort()));
        }
        return port;
    }

    private static MockWebServer startTls(String keyStore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, TlsSetup.PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, TlsSetup.PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        MockWebServer tls = new MockWebServer();
        tls.useHttps(context.getSocketFactory(), true);
        tls.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return peek();
                }
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                headers.putAll(request.getHeaders().toMultimap());
                String host = request.getHeader(":authority") != null ? request.getHeader(":authority") : request.getHeader("Host");
                try {
                    Reply reply = reply(new Call(request.getMethod(), host.replaceAll(":\\d+$", ""), URI.create(request.getPath()),
                            headers, request.getBody().readByteArray()));
                    return new MockResponse().setResponseCode(reply.status).setHeader("Content-Type", reply.type)
                            .setBody(new Buffer().write(reply.body));
                } catch (Throwable e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500);
                }
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tls.start(InetAddress.getByName("127.0.0.1"), 0);
        return tls;
    }

    /** The first part's answer, or 404. */
    private static Reply reply(Call call) throws Exception {
        for (Part part : PARTS) {
            Reply reply = part.answer(call);
            if (reply != null) {
                return reply;
            }
        }
        return Reply.json(404, "{\"message\":\"no such path\"}");
    }

    private static void handle(HttpExchange exchange) {
        try {
            Reply reply = reply(new Call(exchange));
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /** A request as a part sees it. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Call(HttpExchange exchange) throws Exception {
            this(exchange.getRequestMethod(), hostOf(exchange), exchange.getRequestURI(), exchange.getRequestHeaders(),
                    readAll(exchange.getRequestBody()));
        }

        Call(String method, String host, URI uri, Map<String, List<String>> headers, byte[] body) throws Exception {
            this.method = method;
            this.host = host;
            path = uri.getRawPath();
            query = decodeForm(uri.getRawQuery());
            this.headers = headers;
            this.body = body;
        }

        private static String hostOf(HttpExchange exchange) {
            URI uri = exchange.getRequestURI();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            return uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
        }

        private static byte[] readAll(InputStream stream) throws Exception {
            try (InputStream in = stream) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                return buf.toByteArray();
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The query and a form body together. */
        public Map<String, String> params() throws Exception {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                all.putAll(decodeForm(text()));
            }
            return all;
        }

        static Map<String, String> decodeForm(String raw) throws Exception {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
            return map;
        }
    }

    /** An answer. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return json(200, json);
        }
    }
}
