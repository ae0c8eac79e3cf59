/*
 * Stand-in for the app's servers (the real ones can't be reached here). A small HTTP server on
 * this machine's loopback for the start command and the tests. It answers every request in the
 * envelope that HttpCallback reads (BaseEntity: {"code":1,"Message":..,"result":data}), from a
 * data file given at start and from what the app sent before, and keeps every request so that a
 * run can read what the app sent. It applies no business rule of the real server; sign-in answers
 * only for the account the data file holds.
 *
 * Data file (JSON):
 *   "signIn":  {"paths": [..], "account": {"username": .., "password": ..}, "result": {..}, "refusal": ".."}
 *   "answers": {"path": data, ...}   data (null too) is sent as "result" of a success envelope, except
 *              {"$sent": "path"}  -> the list of bodies the app sent to that path
 *              {"$last": "path"}  -> the last body the app sent to that path (or null)
 *              {"$raw": {..}}     -> this JSON as it is, without the envelope (loopj screens,
 *                                    an error or expired sign-in: {"$raw": {"code": 401, ..}})
 * Paths are matched without leading "/" and without the query. A path not in the file gets an
 * error envelope (code 0). GET /_stand/requests lists the recorded requests.
 */
package stand.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServerStandIn {

    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    /** One request as the app sent it. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, String> headers;

        Recorded(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        /** The fields sent: query parameters, then form fields or a JSON object body. */
        public JSONObject fields() {
            JSONObject fields = new JSONObject(true);
            parseForm(query, fields);
            Object sent = parsedBody();
            if (sent instanceof JSONObject) {
                fields.putAll((JSONObject) sent);
            }
            return fields;
        }

        /** The body as JSON (object, array), as form fields, or as the plain text. */
        public Object parsedBody() {
            String contentType = headers.getOrDefault("content-type", "");
            if (body.isEmpty()) {
                return null;
            }
            if (contentType.contains("x-www-form-urlencoded")) {
                JSONObject form = new JSONObject(true);
                parseForm(body, form);
                return form;
            }
            try {
                return JSON.parse(body);
            } catch (RuntimeException notJson) {
                return body;
            }
        }

        @Override
        public String toString() {
            return method + " /" + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final List<Recorded> requests = new ArrayList<>();
    private JSONObject signIn = new JSONObject();
    private JSONObject answers = new JSONObject();
    private HttpServer server;
    private ExecutorService executor;

    /** Starts on loopback; port 0 takes any free port. Returns the bound port. A later data file's
     *  answers take the place of an earlier one's for the same path. */
    public int start(int port, File... dataFiles) throws IOException {
        for (File dataFile : dataFiles) {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            if (data.getJSONObject("signIn") != null) {
                signIn = data.getJSONObject("signIn");
            }
            for (Map.Entry<String, Object> answer : data.getJSONObject("answers") == null
                    ? new JSONObject().entrySet() : data.getJSONObject("answers").entrySet()) {
                answers.put(normalize(answer.getKey()), answer.getValue());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base URL to give the app as the setting zhenlian.server. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Every request so far, oldest first. */
    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests sent to one path (given with or without leading "/"). */
    public synchronized List<Recorded> requests(String path) {
        List<Recorded> found = new ArrayList<>();
        for (Recorded recorded : requests) {
            if (recorded.path.equals(normalize(path))) {
                found.add(recorded);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("_stand/requests")) {
                send(exchange, JSON.toJSONString(requestList(), SerializerFeature.WriteMapNullValue));
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
            }
            Recorded recorded = new Recorded(exchange.getRequestMethod(), path, query, body, headers);
            String answer = answer(recorded);
            synchronized (this) {
                requests.add(recorded);
            }
            System.out.println("[stand-in] " + recorded);
            send(exchange, answer);
        } catch (RuntimeException e) {
            send(exchange, envelope(FAILURE, "stand-in: " + e, null));
        }
    }

    private String answer(Recorded recorded) {
        JSONArray signInPaths = signIn.getJSONArray("paths");
        if (signInPaths != null && signInPaths.stream().anyMatch(p -> normalize(String.valueOf(p)).equals(recorded.path))) {
            JSONObject account = signIn.getJSONObject("account");
            JSONObject sent = recorded.fields();
            boolean known = account != null && !account.isEmpty();
            if (known) {
                for (Map.Entry<String, Object> field : account.entrySet()) {
                    known &= String.valueOf(field.getValue()).equals(sent.getString(field.getKey()));
                }
            }
            return known ? envelope(SUCCESS, "success", signIn.get("result"))
                    : envelope(FAILURE, signIn.getString("refusal") == null ? "wrong account or password" : signIn.getString("refusal"), null);
        }
        if (!answers.containsKey(recorded.path)) {
            return envelope(FAILURE, "stand-in has no data for /" + recorded.path, null);
        }
        Object data = answers.get(recorded.path);
        if (data instanceof JSONObject && ((JSONObject) data).size() == 1) {
            JSONObject special = (JSONObject) data;
            if (special.containsKey("$raw")) {
                return JSON.toJSONString(special.get("$raw"), SerializerFeature.WriteMapNullValue);
            }
            if (special.containsKey("$sent") || special.containsKey("$last")) {
                List<Object> bodies = new ArrayList<>();
                for (Recorded before : requests(special.containsKey("$sent") ? special.getString("$sent") : special.getString("$last"))) {
                    bodies.add(before.parsedBody());
                }
                Object result = special.containsKey("$sent") ? bodies : (bodies.isEmpty() ? null : bodies.get(bodies.size() - 1));
                return envelope(SUCCESS, "success", result);
            }
        }
        return envelope(SUCCESS, "success", data);
    }

    private List<Map<String, Object>> requestList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Recorded recorded : requests()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("method", recorded.method);
            item.put("path", recorded.path);
            item.put("query", recorded.query);
            item.put("body", recorded.body);
            list.add(item);
        }
        return list;
    }

    /** The envelope BaseEntity reads: code (1 = success), Message, result, error. */
    static String envelope(int code, String message, Object result) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("Message", message);
        envelope.put("result", result);
        if (code != SUCCESS) {
            JSONObject error = new JSONObject(true);
            error.put("code", String.valueOf(code));
            error.put("message", message);
            envelope.put("error", error);
        }
        return JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue);
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String normalize(String path) {
        int query = path.indexOf('?');
        String p = query >= 0 ? path.substring(0, query) : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static void parseForm(String text, JSONObject into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            into.put(key, eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "");
        }
    }

    /** java stand.server.ServerStandIn PORT DATA_FILE — runs until stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: ServerStandIn PORT DATA_FILE   (PORT 0 = any free port)");
            System.exit(2);
        }
        ServerStandIn standIn = new ServerStandIn();
        standIn.start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("[stand-in] serving " + args[1] + " at " + standIn.baseUrl()
                + "  (start the app with -Dzhenlian.server=" + standIn.baseUrl() + ")");
    }
}
