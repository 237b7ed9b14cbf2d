package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;

/**
 * A small working replacement of the app's server (http://api.music.example/ and
 * http://tv.music.example/), which can't be had here. Plain JDK HTTP server on 127.0.0.1, state in
 * memory. The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests come
 * with absolute URIs; each is routed by the action name, the last part of its path. Image paths
 * (.png, .jpg, ...) get a small placeholder image. An action may answer a byte[], sent as a
 * file. Each part adds its actions in its own class
 * named ...Actions in this package (see Actions); they are found and registered at start.
 */
public class StubServer {

    private static StubServer running;

    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, List<java.util.function.BiConsumer<Call, Object>>> observers = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private byte[] placeholder;

    /** Starts the server once per class loader, on the port of the server.port property. */
    public static synchronized StubServer ensureStarted() {
        if (running == null) {
            running = new StubServer();
            running.start(Integer.getInteger("server.port", 18080));
        }
        return running;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 18080);
        running = new StubServer();
        running.start(port);
        System.out.println("stub server on 127.0.0.1:" + port + ", " + running.actions.size() + " actions");
    }

    /** Registers an action under the name the app sends. */
    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** Lets a part see another part's action: the observer gets each call and its reply. */
    public void observe(String action, java.util.function.BiConsumer<Call, Object> observer) {
        observers.computeIfAbsent(action, k -> new ArrayList<>()).add(observer);
    }

    /** The reply for success: code and ret 0, the data, and the token when given. */
    public static Map<String, Object> ok(Object data) {
        return ok(data, null);
    }

    public static Map<String, Object> ok(Object data, String token) {
        Map<String, Object> reply = envelope(0, "ok");
        if (token != null) {
            reply.put("token", token);
        }
        reply.put("data", data);
        return reply;
    }

    /** The reply the app shows as an error: a nonzero code and the message. */
    public static Map<String, Object> fail(int code, String message) {
        return envelope(code, message);
    }

    private static Map<String, Object> envelope(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("ret", code);
        reply.put("message", message);
        return reply;
    }

    /** A url this server answers with the placeholder image. */
    public static String imageUrl(String name) {
        return "http://img.music.example/" + name + ".png";
    }

    private void start(int port) {
        try {
            placeholder = placeholderPng();
            registerParts();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", this::serve);
            http.start();
            // This JVM's requests go to this server, on whichever port it got.
            String bound = String.valueOf(http.getAddress().getPort());
            System.setProperty("stubserver.port", bound);
            System.setProperty("http.proxyPort", bound);
        } catch (java.net.BindException e) {
            if (port != 0 && System.getProperty("stubserver.port") == null) {
                // Another process (say, another checkout's tests) holds the port: serve on a free one.
                start(0);
                return;
            }
            // Another loader's copy (a second Robolectric sandbox of this JVM) holds it.
            System.err.println("stub server: port " + port + " already served, using that one");
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't start on port " + port, e);
        }
    }

    private void registerParts() throws IOException {
        String pkg = StubServer.class.getPackage().getName();
        for (String name : partClassNames(pkg)) {
            try {
                Class<?> c = Class.forName(pkg + "." + name, true, StubServer.class.getClassLoader());
                if (Actions.class.isAssignableFrom(c) && !c.isInterface()) {
                    ((Actions) c.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't load " + name, e);
            }
        }
    }

    private static List<String> partClassNames(String pkg) throws IOException {
        List<String> names = new ArrayList<>();
        URL self = StubServer.class.getResource("StubServer.class");
        if ("jar".equals(self.getProtocol())) {
            String path = self.getPath();
            String jar = URLDecoder.decode(path.substring("file:".length(), path.indexOf('!')), "UTF-8");
            try (JarFile file = new JarFile(jar)) {
                Enumeration<JarEntry> entries = file.entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(pkg + "/") && entry.endsWith("Actions.class") && entry.indexOf('/', pkg.length() + 1) < 0) {
                        names.add(entry.substring(pkg.length() + 1, entry.length() - ".class".length()));
                    }
                }
            }
        } else {
            File[] files = new File(URLDecoder.decode(self.getPath(), "UTF-8")).getParentFile().listFiles();
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith("Actions.class") && !n.contains("$")) {
                    names.add(n.substring(0, n.length() - ".class".length()));
                }
            }
        }
        return names;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String lower = path.toLowerCase();
            String objectHost = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            if ("PUT".equals(exchange.getRequestMethod())) {
                byte[] body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = in.readAllBytes();
                }
                exchange.getResponseHeaders().set("ETag", "\"" + OssStore.put(objectHost, path, body) + "\"");
                send(exchange, 200, "application/xml", new byte[0]);
                return;
            }
            if (OssStore.get(objectHost, path) != null) {
                send(exchange, 200, "application/octet-stream", OssStore.get(objectHost, path));
                return;
            }
            if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$")) {
                send(exchange, 200, "image/png", placeholder);
                return;
            }
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> params = new HashMap<>();
            parseForm(uri.getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Action action = actions.get(name);
            if (action == null) {
                System.err.println("stub server: no action " + name + " (" + host + path + ")");
                sendJson(exchange, 404, fail(404, "unknown action " + name));
                return;
            }
            Object reply;
            synchronized (this) {
                Call call = new Call(exchange.getRequestMethod(), host, name, params);
                reply = action.handle(call);
                for (java.util.function.BiConsumer<Call, Object> observer : observers.getOrDefault(name, new ArrayList<>())) {
                    observer.accept(call, reply);
                }
            }
            if (reply instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) reply);
                return;
            }
            sendJson(exchange, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, fail(500, String.valueOf(e)));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange exchange, int status, Object reply) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // One solid grey-blue square.
    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x8fa3b8).getRGB();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
