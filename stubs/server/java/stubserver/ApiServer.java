/*
 * Stand-in for the app's API server, which cannot be had here. A plain JDK HttpServer bound to
 * 127.0.0.1 answers the 21 POST endpoints of network/ApiInterface under baseUrl() + "api/"
 * (form-urlencoded or multipart/form-data bodies) from in-memory state seeded from seed.json on
 * the class path (see Store), and serves media back by GET under baseUrl(): files uploaded by
 * update_profile and save_answer with their bytes, seeded images as a 1x1 PNG, seeded videos
 * 404 (there is no video here). Every API answer is HTTP 200 with {"meta": 200 | 4xx, "message"}
 * in the body, as the app reads response.body() before looking at meta.
 * Tests start it in-process with ApiServer.start(0); main runs it on its own (port from args[0],
 * default 8080).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private final HttpServer http;
    private final Store store;

    private ApiServer(HttpServer http) {
        this.http = http;
        this.store = new Store(this::baseUrl);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer server;
            try {
                server = new ApiServer(http);
            } catch (RuntimeException e) {
                http.stop(0);
                throw e;
            }
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return baseUrl() + "api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored record of a user, found by user name or email, or null. */
    public Map<String, Object> user(String userNameOrEmail) {
        return store.userRecord(userNameOrEmail);
    }

    /** How many views a question has counted. */
    public int questionViews(String questionId) {
        return store.questionViews(questionId);
    }

    /** How many views an answer has counted. */
    public int answerViews(String answerId) {
        return store.answerViews(answerId);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server: " + server.apiUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("api/") && "POST".equals(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                Request req = Request.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
                String json = store.call(path.substring(4), req);
                send(ex, json == null ? 404 : 200, "application/json; charset=utf-8",
                        (json == null ? "{\"meta\":404,\"message\":\"No such endpoint\"}" : json)
                                .getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod()) && store.media(path) != null) {
                send(ex, 200, contentType(path), store.media(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    /** The fields and uploaded files of one POST body. */
    static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }

        /** The first uploaded file, whatever its part name, or null. */
        Upload file() {
            return files.isEmpty() ? null : files.values().iterator().next();
        }

        static Request parse(String contentType, byte[] body) {
            Request r = new Request();
            String type = contentType == null ? "" : contentType;
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (type.toLowerCase().startsWith("multipart/") && b.find()) {
                r.parseMultipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    r.fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            return r;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void parseMultipart(byte[] body, byte[] delim) {
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, crlf2, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "(?<![A-Za-z])name"), filename = attr(head, "filename");
                if (filename != null) {
                    Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                    files.put(name, new Upload(filename, ct.find() ? ct.group(1) : "", content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** One uploaded file part. */
    static class Upload {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
