package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the servers the app talks to, on this machine, answering from a data folder
 * (stubs/server/data):
 * - the maker's SDK server (system property cylanex.api.url): POST apps/data answers the house
 *   ads of apps_data.json (the encrypted body is not read; a request under /&lt;host&gt;/ answers
 *   &lt;host&gt;/apps_data.json when that exists, e.g. the other-apps list), POST apps/startup answers
 *   startup.json, GET payservice answers payments.json (nothing paid), report and other GETs
 *   answer 200;
 * - the app's API (system property applocker.api.url): POST themes (list, detail, like), POST
 *   email (keeps the app's token as the mail to the address, prints "mail to &lt;address&gt;: code
 *   &lt;token&gt;" and answers it coded as the app reads it; a malformed address is refused), GET
 *   files/&lt;name&gt;. Theme list and detail answer each theme's likes as its file's count plus
 *   the likes and unlikes recorded for its id.
 * Run: java server.LocalServer [port] [data folder]; it prints its base URL.
 */
public class LocalServer {

    private final HttpServer server;
    private final File data;
    private final Map<Long, Long> likes = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();
    /** Number of requests per path, for checks. */
    public final Map<String, Integer> hits = new HashMap<>();

    public LocalServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (hits) {
            hits.merge(path, 1, Integer::sum);
        }
        try {
            if (path.endsWith("/apps/data")) {
                String host = path.substring(1, path.length() - "/apps/data".length());
                File perHost = new File(data, host + "/apps_data.json");
                send(ex, 200, perHost.isFile() ? perHost : new File(data, "apps_data.json"));
            } else if (path.endsWith("/apps/startup")) {
                send(ex, 200, new File(data, "startup.json"));
            } else if (path.startsWith("/payservice")) {
                send(ex, 200, new File(data, "payments.json"));
            } else if (path.endsWith("/themes")) {
                themes(ex, body);
            } else if (path.endsWith("/email")) {
                email(ex, body);
            } else if (path.contains("/files/")) {
                File f = new File(data, "files/" + new File(path).getName());
                if (f.isFile())
                    send(ex, 200, f);
                else
                    send(ex, 404, "");
            } else {
                send(ex, 200, "");
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    /** Theme list (body with sortBy), like/unlike (isLike), or detail (id). */
    private void themes(HttpExchange ex, String body) throws IOException {
        Long id = number(body, "id");
        if (body.contains("\"isLike\"") && id != null) {
            synchronized (likes) {
                likes.merge(id, body.matches("(?s).*\"isLike\"\\s*:\\s*true.*") ? 1L : -1L, Long::sum);
            }
            send(ex, 200, "{\"result\":true}");
        } else if (body.contains("\"sortBy\"")) {
            send(ex, 200, "{\"result\":" + withLikes(read("themes.json")) + ",\"respCode\":\"200\"}");
        } else if (id != null) {
            File f = new File(data, "theme_" + id + ".json");
            send(ex, f.isFile() ? 200 : 404, f.isFile() ? "{\"result\":" + withLikes(read(f.getName())) + ",\"respCode\":\"200\"}" : "");
        } else {
            send(ex, 400, "");
        }
    }

    /** Each theme of the json with its file's likes plus the likes recorded for its id. */
    private String withLikes(String json) {
        Matcher theme = Pattern.compile("\\{[^{}]*\\}").matcher(json);
        StringBuffer out = new StringBuffer();
        while (theme.find()) {
            Long id = number(theme.group(), "id");
            Matcher count = Pattern.compile("(\"likes\"\\s*:\\s*)(\\d+)").matcher(theme.group());
            String counted = id != null && count.find()
                    ? count.replaceFirst("$1" + (Long.parseLong(count.group(2)) + likes(id)))
                    : theme.group();
            theme.appendReplacement(out, Matcher.quoteReplacement(counted));
        }
        theme.appendTail(out);
        return out.toString();
    }

    /** Keeps the app's token as the mail to the address and prints that mail; answers it coded as the app reads it, or refuses the address. */
    private void email(HttpExchange ex, String body) throws IOException {
        Matcher email = Pattern.compile("\"email\"\\s*:\\s*\"([^\"@\\s]+@[^\"@\\s]+\\.[^\"@\\s]+)\"").matcher(body);
        Matcher token = Pattern.compile("\"token\"\\s*:\\s*\"(\\d+)\"").matcher(body);
        if (!email.find() || !token.find()) {
            send(ex, 200, "{\"respCode\":\"-1\",\"code\":\"-1\",\"message\":\"malformed address\"}");
            return;
        }
        synchronized (mails) {
            mails.put(email.group(1), token.group(1));
        }
        System.out.println("mail to " + email.group(1) + ": code " + token.group(1));
        String coded = new StringBuilder(Base64.getEncoder().encodeToString(token.group(1).getBytes(StandardCharsets.UTF_8))).reverse().toString();
        send(ex, 200, "{\"respCode\":\"200\",\"code\":\"" + coded + "\",\"message\":\"sent\"}");
    }

    /** The last code mailed to an address, or null. */
    public String mail(String address) {
        synchronized (mails) {
            return mails.get(address);
        }
    }

    /** Likes added through the API for a theme. */
    public long likes(long id) {
        synchronized (likes) {
            return likes.getOrDefault(id, 0L);
        }
    }

    private static Long number(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(json);
        return m.find() ? Long.parseLong(m.group(1)) : null;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, File file) throws IOException {
        send(ex, code, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println(new LocalServer(data, port).url());
    }
}
