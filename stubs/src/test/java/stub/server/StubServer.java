// Stand-in for the app's backend, which can't be had here. Tests and the start command route the
// app's own hard-coded *.example hosts to it by making it the JVM's HTTP/HTTPS proxy.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * An HTTP proxy endpoint that answers requests for *.example hosts itself and refuses every other
 * host with 502; it never connects anywhere. HTTPS arrives as CONNECT and is terminated here with a
 * self-signed certificate (see {@link #useAsProxy()}).
 *
 * <pre>
 * StubServer server = StubServer.start().useAsProxy();
 * ... run the app ...
 * server.requests();   // what the app sent
 * server.stop();
 * </pre>
 */
public final class StubServer {

    /** Answers one request. A guard returns null to let the request through. */
    public interface Handler {
        StubResponse handle(StubRequest request, JsonObject data);
    }

    private static final Path DIR = Paths.get("target", "stub-server");
    private static final String PASSWORD = "changeit";
    /** The Facebook SDK's Graph host: its /me calls are answered by LstvgoAccountApi. */
    static final String FACEBOOK_GRAPH = "graph.facebook.com";
    /** The public-IP lookup the device registration makes: answered by GameApi. */
    static final String PUBLIC_IP = "api.ipify.org";
    /** Wildcards cover one label only, so every parent domain of a host the app uses is listed. */
    private static final String SAN = "dns:*.example,dns:*.backend.example,dns:*.notify.example,"
            + "dns:*.streamlog.example,dns:*.game-host.example,dns:*.chat-host.example,"
            + "dns:*.games.example,dns:*.webgame.example,dns:*.minigame-host.example,"
            + "dns:*.stream-host.example,dns:" + FACEBOOK_GRAPH + ",dns:" + PUBLIC_IP + ",dns:localhost,ip:127.0.0.1";
    private static final int IDLE_TIMEOUT_MS = 10_000;
    private static final int MAX_LINE = 64 * 1024;

    private final ServerSocket serverSocket;
    private final Thread acceptor;
    private final ThreadPoolExecutor pool;
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Handler> guards = new ConcurrentHashMap<>();
    private final List<StubRequest> requests = new CopyOnWriteArrayList<>();
    private final JsonObject data;
    private final KeyStore keyStore;
    private final SSLContext serverTls;
    private final SocketIoStub socketIo = new SocketIoStub();
    private volatile boolean stopped;

    /**
     * Robolectric puts Conscrypt before the JDK's providers; the JDK's TLS server then fails on Conscrypt's EC
     * parameters. Conscrypt moves to the end, where it stays available by name.
     */
    private static void jdkCryptoFirst() {
        java.security.Provider[] providers = java.security.Security.getProviders();
        if (providers.length > 0 && providers[0].getName().equals("Conscrypt")) {
            java.security.Security.removeProvider("Conscrypt");
            java.security.Security.addProvider(providers[0]);
        }
    }

    public static StubServer start() {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1; 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private StubServer(int port) throws Exception {
        jdkCryptoFirst();
        data = loadData();
        keyStore = keyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        serverTls = SSLContext.getInstance("TLS", "SunJSSE");
        serverTls.init(kmf.getKeyManagers(), null, null);

        LstvgoApi.register(this);
        GameApi.register(this);
        LstvgoContentApi.register(this);
        UtilityApi.register(this);
        IstudioVoucherApi.register(this);
        IstudioApi.register(this);
        LstvgoAccountApi.register(this);

        pool = new ThreadPoolExecutor(64, 64, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        pool.allowCoreThreadTimeOut(true);
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "stub-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The parsed data.json; handlers read it on every request, so tests may change it. */
    public JsonObject data() {
        return data;
    }

    /** The Socket.IO stand-in that answers WebSocket upgrades to any stub host. */
    public SocketIoStub socketIo() {
        return socketIo;
    }

    /** Every request received so far, in arrival order. */
    public List<StubRequest> requests() {
        return requests;
    }

    /** Registers a handler for host + path, e.g. "config.example/api/config", or for a host's other paths by its name alone. */
    public void on(String hostAndPath, Handler handler) {
        handlers.put(hostAndPath, handler);
    }

    /** Registers a check run before any handler of the host; a non-null reply ends the request. */
    public void guard(String host, Handler guard) {
        guards.put(host, guard);
    }

    /**
     * Makes this JVM send HTTP and HTTPS through the server and trust its certificate.
     * Loopback stays direct.
     */
    public StubServer useAsProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // The JDK default; also used for https. Anything broader could exempt *.example.
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", keyStore.getCertificate("stub"));
            Path file = DIR.resolve("truststore.p12");
            Path tmp = DIR.resolve("truststore-" + ProcessHandle.current().pid() + ".p12");
            try (OutputStream out = Files.newOutputStream(tmp)) {
                trust.store(out, PASSWORD.toCharArray());
            }
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            // Read by every TrustManagerFactory.init(null), e.g. OkHttp's default trust manager.
            System.setProperty("javax.net.ssl.trustStore", file.toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // For code whose default context or socket factory was made already.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException("could not trust the stub certificate", e);
        }
        return this;
    }

    public void stop() {
        stopped = true;
        try {
            serverSocket.close();
            acceptor.join(1000); // so a socket it just accepted is in the set, or closed by it
        } catch (IOException | InterruptedException ignored) {
        }
        for (Socket s : sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
        socketIo.stop();
    }

    /** Manual use: java stub.server.StubServer [port], default 8089. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.port());
        server.acceptor.join();
    }

    // ---------------------------------------------------------------------------------------------

    private void acceptLoop() {
        while (!stopped) {
            Socket socket = null;
            try {
                socket = serverSocket.accept();
                sockets.add(socket);
                if (stopped) throw new IOException("stopped");
                Socket accepted = socket;
                pool.execute(() -> serve(accepted));
            } catch (Exception e) {
                if (!stopped) e.printStackTrace();
                if (socket != null) {
                    sockets.remove(socket);
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(IDLE_TIMEOUT_MS);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            String[] parts = line.split(" ");
            if (parts.length == 3 && parts[0].equals("CONNECT")) {
                readHeaders(in);
                String host = stripPort(parts[1]);
                if (!isStubHost(host)) {
                    requests.add(new StubRequest("CONNECT", host, "", Map.of(), Map.of()));
                    write(out, StubResponse.empty(502), false);
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                byte[] early = in.readNBytes(in.available());
                SSLSocket tls = (SSLSocket) serverTls.getSocketFactory()
                        .createSocket(s, new ByteArrayInputStream(early), true);
                tls.setUseClientMode(false);
                InputStream tlsIn = new BufferedInputStream(tls.getInputStream());
                exchange(readLine(tlsIn), tlsIn, tls.getOutputStream(), host);
            } else {
                exchange(line, in, out, null);
            }
        } catch (IOException e) {
            // Client went away, idle timeout or stop().
        } finally {
            sockets.remove(socket);
        }
    }

    /** Answers requests on one connection until it closes or asks to. */
    private void exchange(String line, InputStream in, OutputStream out, String tunnelHost) throws IOException {
        while (line != null) {
            String[] parts = line.split(" ");
            if (parts.length != 3) {
                write(out, StubResponse.empty(400), false);
                return;
            }
            Map<String, String> headers = readHeaders(in);
            String target = parts[1];
            String host;
            int scheme = target.indexOf("://");
            if (scheme >= 0) { // absolute-form, from a plain HTTP proxy request
                String rest = target.substring(scheme + 3);
                int end = 0;
                while (end < rest.length() && rest.charAt(end) != '/' && rest.charAt(end) != '?') end++;
                host = stripPort(rest.substring(0, end));
                target = rest.substring(end);
            } else {
                // A standard server answers an HTTP/1.1 request that has no Host header with 400;
                // here such a request takes the tunnel's host instead, or an empty host that
                // respond() then answers with 502.
                host = headers.containsKey("host") ? stripPort(headers.get("host")) : tunnelHost;
            }
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            if (path.isEmpty()) path = "/";
            Map<String, String> params = new LinkedHashMap<>();
            if (q >= 0) parseForm(target.substring(q + 1), params);

            String length = headers.get("content-length");
            // Only Content-Length framing is read here: a chunked request body, which an HTTP/1.1
            // server must accept, is left unread, so its first chunk-size line is then taken as
            // the next request line and answered with 400.
            byte[] body = length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params);
            }

            StubRequest request = new StubRequest(parts[0], host == null ? "" : host, path, params, headers);
            requests.add(request);
            if (SocketIoStub.isUpgrade(headers) && isStubHost(request.host())) {
                socketIo.serve(request, in, out);
                return;
            }
            boolean keepAlive = parts[2].equals("HTTP/1.1") && !"close".equalsIgnoreCase(headers.get("connection"));
            write(out, respond(request), keepAlive);
            if (!keepAlive) return;
            line = readLine(in);
        }
    }

    private StubResponse respond(StubRequest request) {
        if (!isStubHost(request.host())) return StubResponse.empty(502);
        try {
            synchronized (data) {
                Handler guard = guards.get(request.host());
                StubResponse denied = guard == null ? null : guard.handle(request, data);
                if (denied != null) return denied;
                Handler handler = handlers.getOrDefault(request.host() + request.path(), handlers.get(request.host()));
                return handler == null ? StubResponse.empty(404) : handler.handle(request, data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return StubResponse.empty(500);
        }
    }

    private static boolean isStubHost(String host) {
        return host != null && (host.endsWith(".example") || host.equals(FACEBOOK_GRAPH) || host.equals(PUBLIC_IP));
    }

    private static void write(OutputStream out, StubResponse response, boolean keepAlive) throws IOException {
        StringBuilder head = new StringBuilder()
                .append("HTTP/1.1 ").append(response.status()).append(' ').append(reason(response.status())).append("\r\n");
        if (response.contentType() != null) head.append("Content-Type: ").append(response.contentType()).append("\r\n");
        head.append("Content-Length: ").append(response.body().length).append("\r\n")
                .append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        // The body goes out even for a HEAD request, where an HTTP server sends only the status
        // line and headers.
        out.write(response.body());
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            // Statuses not listed here, such as the 403 from UtilityApi's guard, get the phrase
            // Status rather than their standard reason phrase.
            default: return "Status";
        }
    }

    /** One CRLF- or LF-terminated line, or null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (line.size() >= MAX_LINE) throw new IOException("line too long");
            line.write(b);
        }
        if (b == -1 && line.size() == 0) return null;
        String s = line.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** Header names in lower case. */
    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            // A header repeated in the request keeps only its last value here, whereas HTTP lets
            // repeated fields be combined into one comma-separated value.
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** Text parts go in as name=value; a file part goes in as name=its file name (repeated names: comma-joined). */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = file.find() ? file.group(1)
                    : new String(part.substring(split + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            into.merge(name.group(1), value, (a, c) -> a + "," + c);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String stripPort(String hostPort) {
        int colon = hostPort.lastIndexOf(':');
        String host = colon > 0 && !hostPort.endsWith("]") ? hostPort.substring(0, colon) : hostPort;
        return host.toLowerCase();
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) { // resources not on the class path: read them from the source tree
            in = Files.newInputStream(Paths.get("stubs/src/test/resources/stub/server/data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** target/stub-server/keystore.p12, made with the JDK's keytool when missing or outdated. */
    private static synchronized KeyStore keyStore() throws Exception {
        Path file = DIR.resolve("keystore.p12");
        if (Files.exists(file)) {
            KeyStore existing = loadKeyStore(file);
            if (coversSan(existing)) return existing;
        }
        Files.createDirectories(DIR);
        Path tmp = DIR.resolve("keystore-" + ProcessHandle.current().pid() + ".p12");
        Files.deleteIfExists(tmp);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub", "-ext", "SAN=" + SAN,
                "-storetype", "PKCS12", "-keystore", tmp.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool failed: " + output);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return loadKeyStore(file);
    }

    private static KeyStore loadKeyStore(Path file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    private static boolean coversSan(KeyStore store) throws Exception {
        X509Certificate cert = (X509Certificate) store.getCertificate("stub");
        Collection<List<?>> names = cert == null ? null : cert.getSubjectAlternativeNames();
        if (names == null) return false;
        Set<String> have = new HashSet<>();
        for (List<?> name : names) have.add(String.valueOf(name.get(1)));
        for (String wanted : SAN.split(",")) {
            if (!have.contains(wanted.substring(wanted.indexOf(':') + 1))) return false;
        }
        return true;
    }
}
