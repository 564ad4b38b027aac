// Stand-in for the app's backend (the mPaaS gateway and the services behind it), which can't be
// had here: a small working server over com.sun.net.httpserver that answers the operations the app
// calls from its own state (Store) and seed data. Tests start it in-process; so does the start command.
package backend;

import com.google.gson.JsonArray;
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One operation: reads the call and answers the body text the app parses. */
    public interface Operation {
        String handle(Call call);
    }

    /** What an operation gets: its name, the request object, the caller's headers and user. */
    public static class Call {
        public final String operationType;
        public final JsonObject params;
        public final Map<String, List<String>> headers;
        public final Store.User user;

        Call(String operationType, JsonObject params, Map<String, List<String>> headers, Store.User user) {
            this.operationType = operationType;
            this.params = params;
            this.headers = headers;
            this.user = user;
        }

        public String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private final Map<String, Operation> operations = new HashMap<>();
    public final Store store;
    private HttpServer server;

    public BackendServer(Store store) {
        this.store = store;
        Ops.registerAll(this);
    }

    public void register(String operationType, Operation operation) {
        operations.put(operationType, operation);
    }

    private final Map<String, com.sun.net.httpserver.HttpHandler> paths = new HashMap<>();

    /** A plain HTTP endpoint of an area (not an mPaaS operation), served from start on. */
    public void registerPath(String path, com.sun.net.httpserver.HttpHandler handler) {
        paths.put(path, handler);
    }

    /** Starts on the given port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/mgw", this::gateway);
        server.createContext("/files/", this::file);
        server.createContext("/web/api/uploadFile", this::upload);
        paths.forEach(server::createContext);
        // the H5 screens join the service address and "/api/uploadFile" with a slash of their own;
        // the real front server merges the double slash
        server.createContext("/web//api/uploadFile", this::upload);
        server.createContext("/h5/", exchange -> WebOps.page(store, exchange));
        server.createContext("/debug/sms", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String mobile = query == null ? "" : query.replace("mobile=", "");
            String code = store.lastSmsCode(mobile);
            reply(exchange, code == null ? 404 : 200, code == null ? "" : code);
        });
        server.start();
        store.baseUrl = "http://localhost:" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void gateway(HttpExchange exchange) throws IOException {
        String op = exchange.getRequestHeaders().getFirst("Operation-Type");
        Operation operation = op == null ? null : operations.get(op);
        if (operation == null) {
            reply(exchange, 404, "unknown operation " + op);
            return;
        }
        JsonObject params = new JsonObject();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
        if (parsed != null && parsed.isJsonArray() && ((JsonArray) parsed).size() > 0
                && ((JsonArray) parsed).get(0).isJsonObject()) {
            JsonObject arg = ((JsonArray) parsed).get(0).getAsJsonObject();
            JsonElement wrapped = arg.get("_requestBody");
            if (wrapped != null && wrapped.isJsonObject()) {
                params = wrapped.getAsJsonObject();
            } else if (wrapped != null && wrapped.isJsonPrimitive()) {
                params = JsonParser.parseString(wrapped.getAsString()).getAsJsonObject();
            } else if (wrapped == null) {
                params = arg;
            }
        }
        Store.User user;
        synchronized (store) {
            user = store.userByToken(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                user = store.userByToken(exchange.getRequestHeaders().getFirst("User-Token"));
            }
            if (user == null) {
                user = store.userByToken(sessionCookie(exchange));
            }
        }
        String answer;
        try {
            synchronized (store) {
                answer = operation.handle(new Call(op, params, exchange.getRequestHeaders(), user));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, String.valueOf(e.getMessage()));
            return;
        }
        // the session travels as a cookie too, for calls that carry no token header
        if (user != null && user.token != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + user.token + "; Path=/");
        }
        reply(exchange, 200, answer);
    }

    private static String sessionCookie(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    if (cookie.trim().startsWith("JSESSIONID=")) {
                        return cookie.trim().substring("JSESSIONID=".length());
                    }
                }
            }
        }
        return null;
    }

    /** Pictures of the seed data (beside this class in files/) and uploaded files. */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(name);
        }
        if (bytes == null && !name.contains("/") && !name.contains("..")) {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name);
            bytes = in == null ? null : readAll(in);
        }
        if (bytes == null) {
            reply(exchange, 404, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    /** Multipart upload (field "file"): keeps the bytes and answers their link. */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            reply(exchange, 200, Ops.e3("000001", null));
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part) + 4;
        int end = start < 4 ? -1 : text.indexOf("\r\n" + boundary, start);
        if (end < 0) {
            reply(exchange, 200, Ops.e3("000001", null));
            return;
        }
        String header = text.substring(part, start);
        int dot = header.lastIndexOf('.', header.indexOf("\r\n") < 0 ? header.length() : header.indexOf("\r\n"));
        String ext = header.contains("filename=") && dot > 0 ? header.substring(dot, header.indexOf('"', dot)) : ".jpg";
        String name = java.util.UUID.randomUUID().toString().replace("-", "") + ext;
        synchronized (store) {
            store.files.put(name, java.util.Arrays.copyOfRange(body, start, end));
        }
        reply(exchange, 200, Ops.e3("000000", new com.google.gson.JsonPrimitive(store.link("/files/" + name))));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** Runs the server on its own: java backend.BackendServer [port] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        BackendServer backend = new BackendServer(Store.seeded());
        System.out.println("backend listening on http://localhost:" + backend.start(port) + "/mgw");
    }
}
