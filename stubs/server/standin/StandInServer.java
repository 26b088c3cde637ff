// Stand-in for the maker's servers (account gateway, vouchers, real-name gateway, platform gateway, analytics upload,
// carrier config, the app's API, the IP lookup): one small HTTP server on this machine, started by tests and the start
// command. The code's host names stay as they are: the JVM's proxy properties point them here. https goes through a
// second server, a tunnel proxy (CONNECT, then TLS with a certificate made for the run by TrustStore).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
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
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public final class StandInServer {

    /** One of the maker's servers: answers the calls it knows, null for the others. */
    public interface Part {
        Reply answer(Call call) throws Exception;
    }

    /** The parts, asked in turn. */
    private static final Part[] PARTS = {
            new StatsUploadPart(),
            new AccountGateway(),
            new RaccoonApiPart(),
            new CarrierConfigPart(),
            new PlatformGateway(),
            new RealNamePart(),
    };

    /** The https host names the code calls: the server certificate names them all. */
    private static final String[] HTTPS_HOSTS = {
        "api.example", "cards.example", "www.wanandroid.com", "boaccount.gamesvc.example", "i.gamesite.example",
        "test-i.gamesite.example", "i.portal.example", "open.platform.example", "cot.sdk-host.example",
        "test-cot.sdk-host.example", "gateway.sdk-host.example", "tgateway.sdk-host.example", "ygateway.sdk-host.example",
        "gateway.sdkvendor.example", "tgateway.sdkvendor.example", "ygateway.sdkvendor.example",
    };

    private static final String KEY_STORE = "standin.keyStore";
    private static final String PASSWORD = "standin";

    private static HttpServer server;
    private static MockWebServer tunnel;

    private StandInServer() {
    }

    /** Starts the server once per JVM and points plain http at it; returns its port. */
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
        if (tunnel == null && System.getProperty(KEY_STORE) != null) {
            tunnel = new MockWebServer();
            tunnel.setDispatcher(new Tunnel());
            tunnel.useHttps(serverContext().getSocketFactory(), true);
            tunnel.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        if (tunnel != null) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        }
        return port;
    }

    private static SSLContext serverContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty(KEY_STORE))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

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
            URI uri = exchange.getRequestURI();
            method = exchange.getRequestMethod();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            path = uri.getRawPath();
            query = decodeForm(uri.getRawQuery());
            headers = exchange.getRequestHeaders();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toByteArray();
            }
        }

        /** A request that came through the https tunnel: HTTP/2 names the host in :authority, HTTP/1.1 in Host. */
        Call(RecordedRequest request) throws Exception {
            method = request.getMethod();
            headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            headers.putAll(request.getHeaders().toMultimap());
            String authority = header(":authority") != null ? header(":authority") : header("Host");
            host = authority == null ? "" : authority.replaceAll(":\\d+$", "");
            URI uri = URI.create(request.getPath());
            path = uri.getRawPath();
            query = decodeForm(uri.getRawQuery());
            body = request.getBody().readByteArray();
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

    /** Answers CONNECT by switching to TLS, then each request as the parts say. */
    private static final class Tunnel extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                return peek();
            }
            try {
                Reply reply = reply(new Call(request));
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
    }

    /**
     * Surefire run listener: before any test builds an https client, makes a root certificate and a server certificate
     * for HTTPS_HOSTS, and points the JVM's trust store at the root. The server's key goes to a file that start() reads
     * (the listener and the tests see different class loaders, so only files and system properties are shared).
     */
    public static final class TrustStore extends RunListener {
        @Override
        public void testRunStarted(Description description) throws Exception {
            HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in root").build();
            HeldCertificate.Builder builder = new HeldCertificate.Builder().signedBy(root).commonName("stand-in server");
            for (String host : HTTPS_HOSTS) {
                builder.addSubjectAlternativeName(host);
            }
            HeldCertificate serverCertificate = builder.build();
            File dir = Files.createTempDirectory("standin").toFile();
            dir.deleteOnExit();
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("root", root.certificate());
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("server", serverCertificate.keyPair().getPrivate(), PASSWORD.toCharArray(),
                    new Certificate[]{serverCertificate.certificate(), root.certificate()});
            System.setProperty("javax.net.ssl.trustStore", write(trust, new File(dir, "trust.p12")));
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty(KEY_STORE, write(keys, new File(dir, "server.p12")));
        }

        private static String write(KeyStore store, File file) throws Exception {
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, PASSWORD.toCharArray());
            }
            file.deleteOnExit();
            return file.getPath();
        }
    }
}
