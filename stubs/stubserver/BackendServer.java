/*
 * Backend stand-in (stubserver): a small JDK com.sun.net.httpserver server that stands in for the
 * app's backend (RetrofitClient's base URL), the Qiniu upload host and the card-payment gateway.
 * State is in memory (State, seeded from stubs/stubserver/seed.json); it listens on free loopback
 * ports. Routes are the stubserver.*Routes classes (see Router for how to add them).
 *
 * Run it alone: java -cp target/classes:$(cat target/cp-jars.txt) stubserver.BackendServer [port]
 * Point the app at it: exportSettings() sets car.api.baseUrl, car.upload.host and car.pay.baseUrl.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class BackendServer {
    /** Path under baseUrl() where the payment gateway stand-in answers (car.pay.baseUrl). */
    public static final String PAY_PREFIX = "paygate/";

    private final State state = new State();
    private final Router router = new Router();
    private final int wantedPort;
    private HttpServer api;
    private HttpServer upload;
    private ExecutorService worker;

    public BackendServer() {
        this(0);
    }

    public BackendServer(int port) {
        this.wantedPort = port;
        for (Class<?> c : routeClasses()) {
            try {
                Method m = c.getDeclaredMethod("register", Router.class);
                m.setAccessible(true);
                m.invoke(null, router);
            } catch (NoSuchMethodException e) {
                // not a route file
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + c.getName(), e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    public State state() {
        return state;
    }

    public Router router() {
        return router;
    }

    public synchronized BackendServer start() throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        api = HttpServer.create(new InetSocketAddress(lo, wantedPort), 0);
        api.createContext("/", ex -> serve(ex, router));
        api.setExecutor(worker);
        api.start();
        Router uploads = new Router();
        UploadHost.register(uploads);
        upload = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        upload.createContext("/", ex -> serve(ex, uploads));
        upload.setExecutor(worker);
        upload.start();
        log("listening: api " + baseUrl() + ", upload host " + uploadHost() + ", payment " + payBaseUrl());
        return this;
    }

    public synchronized void stop() {
        if (api != null) api.stop(0);
        if (upload != null) upload.stop(0);
        if (worker != null) worker.shutdownNow();
        api = null;
        upload = null;
    }

    public int port() {
        return api.getAddress().getPort();
    }

    /** The app's API base URL (car.api.baseUrl), e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The Qiniu upload host as Qiniu's FixedZone takes it (car.upload.host), host:port. */
    public String uploadHost() {
        return "127.0.0.1:" + upload.getAddress().getPort();
    }

    /** The payment gateway's base URL (car.pay.baseUrl). */
    public String payBaseUrl() {
        return baseUrl() + PAY_PREFIX;
    }

    /** Points the app at this server through the system properties it reads. */
    public void exportSettings() {
        System.setProperty("car.api.baseUrl", baseUrl());
        System.setProperty("car.upload.host", uploadHost());
        System.setProperty("car.pay.baseUrl", payBaseUrl());
    }

    private void serve(HttpExchange ex, Router r) throws IOException {
        Raw out;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            Req req = new Req(ex.getRequestMethod().toUpperCase(), path, ex.getRequestURI().getRawQuery(),
                    headers, readAll(ex.getRequestBody()), state);
            out = r.dispatch(req);
            log(req.method + " " + ex.getRequestURI() + " -> " + out.status + (out.body.length < 160
                    ? " " + new String(out.body, java.nio.charset.StandardCharsets.UTF_8) : ""));
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Raw.json(500, Router.envelope(500, "stand-in error: " + e, null));
        }
        for (Map.Entry<String, String> h : out.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", out.contentType);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    /** Every class stubserver.*Routes on the class path (folder or jar), by name. */
    static List<Class<?>> routeClasses() {
        List<String> names = new ArrayList<>();
        try {
            ClassLoader cl = BackendServer.class.getClassLoader();
            Enumeration<URL> dirs = cl.getResources("stubserver");
            while (dirs.hasMoreElements()) {
                URL u = dirs.nextElement();
                if ("file".equals(u.getProtocol())) {
                    String[] files = new File(URLDecoder.decode(u.getPath(), "UTF-8")).list();
                    if (files != null) Collections.addAll(names, files);
                } else if ("jar".equals(u.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            String n = en.nextElement().getName();
                            if (n.startsWith("stubserver/")) names.add(n.substring(11));
                        }
                    }
                }
            }
            List<Class<?>> out = new ArrayList<>();
            Collections.sort(names);
            for (String n : names) {
                if (!n.endsWith("Routes.class") || n.contains("$")) continue;
                Class<?> c = Class.forName("stubserver." + n.substring(0, n.length() - 6), true, cl);
                if (!out.contains(c)) out.add(c);
            }
            return out;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        log("settings: -Dcar.api.baseUrl=" + s.baseUrl() + " -Dcar.upload.host=" + s.uploadHost()
                + " -Dcar.pay.baseUrl=" + s.payBaseUrl());
        Thread.currentThread().join();
    }
}
