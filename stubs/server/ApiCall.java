// Stand-in for the app's backend API: one request to the stand-in server and its reply.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request's method, path, headers, cookies and parameters (query, then url-encoded or multipart
 * form fields), and the ways to answer it: ok(data), fail(code, message), loggedOut(), httpError(status, message).
 */
public class ApiCall {
    public static final Gson GSON = new Gson();

    public final HttpExchange exchange;
    public final Store store;
    public final String method;
    public final String path;
    public final Headers headers;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public int status;
    public String reply;
    public volatile String date;

    public ApiCall(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        headers = exchange.getRequestHeaders();
        parsePairs(exchange.getRequestURI().getRawQuery(), "&", query);
        String cookie = headers.getFirst("Cookie");
        parsePairs(cookie, ";", cookies);
        byte[] body = readAll(exchange.getRequestBody());
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), "&", form);
        } else if (type != null && type.startsWith("multipart/") && type.contains("boundary=")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void parsePairs(String text, String separator, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split(separator)) {
            pair = pair.trim();
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public void parseMultipart(String body, String boundary) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A form field, else a query parameter, else null. */
    public String param(String name) {
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The user whose session the request carries (the "sess" cookie, else a sess parameter), or null. */
    public String userId() {
        String sess = cookies.containsKey("sess") && !cookies.get("sess").isEmpty() ? cookies.get("sess") : param("sess");
        return store.userOfSession(sess);
    }

    public void ok(Object data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("error_code", 0);
        json.addProperty("error_msg", "");
        json.add("data", GSON.toJsonTree(data));
        send(200, json);
    }

    /** An answer the app parses as a failed BaseBean (error_code not 0). */
    public void fail(int code, String message) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("error_code", code);
        json.addProperty("error_msg", message);
        send(200, json);
    }

    /** The session is not one this server issued (or has ended): the app logs the user out. */
    public void loggedOut() throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("error_code", 1);
        json.addProperty("error_msg", "请先登录");
        json.addProperty("logout", 1);
        send(200, json);
    }

    public void httpError(int status, String message) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("error_code", status);
        json.addProperty("error_msg", message);
        send(status, json);
    }

    public void send(int status, JsonObject json) throws IOException {
        this.status = status;
        this.reply = json.toString();
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        // the server's clock, as the Date header sent (set by the HTTP server)
        date = exchange.getResponseHeaders().getFirst("Date");
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Bytes that are not JSON (a page, a picture, a file) with their content type. */
    public void send(String type, byte[] bytes) throws IOException {
        this.status = 200;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
