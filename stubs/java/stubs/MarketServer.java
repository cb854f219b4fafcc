/*
 * Stand-in for the outside market and download servers; listens on 127.0.0.1 only.
 *
 * The app's http:// hosts (apps.downloads.example, service.appstore.example, ...) reach it through
 * the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=port()), so requests carry
 * absolute URIs and are routed by path for any host:
 *   /api/list  -> <dir>/list.json
 *   /gg/list   -> stubs.PromotionHandler(dir)
 *   /NAME      -> <dir>/files/NAME, with Content-Length; "Range: bytes=N-" gives 206 with
 *                 Content-Range; a name it lacks gives 404.
 * dir is the system property market.dir (default stubs/market). Every request is recorded in
 * `requests` as "METHOD URI; Range: ...; Referer: ...; X-...: ..." (only the headers present, names
 * as the HttpServer normalises them, e.g. "X-device").
 * Bodies are written in 8 KB chunks with throttleMs of sleep after each, so a test can pause a
 * download part way. Run alone: java stubs.MarketServer [port] (default 8099).
 */
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MarketServer implements HttpHandler {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Sleep after each 8 KB chunk of a body; 0 writes at full speed. */
    public volatile int throttleMs = Integer.getInteger("market.throttle.ms", 0);

    private final File dir = new File(System.getProperty("market.dir", "stubs/market"));
    private final HttpHandler promotion = new PromotionHandler(dir);
    private final HttpServer server;
    private final ExecutorService executor;
    private volatile boolean echo;

    private MarketServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "market-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static MarketServer start(int port) throws IOException {
        return new MarketServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            record(exchange);
            String path = exchange.getRequestURI().getPath();
            if ("/gg/list".equals(path)) {
                promotion.handle(exchange);
            } else if ("/api/list".equals(path)) {
                sendFile(exchange, new File(dir, "list.json"), "application/json");
            } else {
                String name = path.substring(1);
                String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : name.endsWith(".png") ? "image/png" : "application/octet-stream";
                sendFile(exchange, name.contains("..") ? null : new File(new File(dir, "files"), name), type);
            }
        } finally {
            exchange.close();
        }
    }

    private void record(HttpExchange exchange) {
        StringBuilder line = new StringBuilder(exchange.getRequestMethod()).append(' ');
        String uri = exchange.getRequestURI().toString();
        if (!uri.startsWith("http")) {
            uri = "http://" + exchange.getRequestHeaders().getFirst("Host") + uri;
        }
        line.append(uri);
        Map<String, String> shown = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String key = header.getKey();
            if (key.equalsIgnoreCase("Range") || key.equalsIgnoreCase("Referer") || key.toLowerCase().startsWith("x-")) {
                shown.put(key, String.join(",", header.getValue()));
            }
        }
        for (Map.Entry<String, String> header : shown.entrySet()) {
            line.append("; ").append(header.getKey()).append(": ").append(header.getValue());
        }
        requests.add(line.toString());
        if (echo) {
            System.out.println(line);
        }
    }

    private void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long start = 0;
        int code = 200;
        Headers out = exchange.getResponseHeaders();
        out.set("Content-Type", type);
        out.set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Long.parseLong(range.substring(6, range.length() - 1).trim());
            if (start >= length) {
                out.set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            out.set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        long count = length - start;
        exchange.sendResponseHeaders(code, count == 0 ? -1 : count);
        if ("HEAD".equals(exchange.getRequestMethod()) || count == 0) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream body = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                body.write(buffer, 0, read);
                body.flush();
                if (throttleMs > 0) {
                    try {
                        Thread.sleep(throttleMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        MarketServer market = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        market.echo = true;
        System.out.println("market stand-in on 127.0.0.1:" + market.port() + ", files from " + market.dir.getAbsolutePath());
    }
}
