/*
 * Stand-in for the movie API the app calls, which can't be reached here: an HTTP server on a
 * loopback port that computes list_movies.json and movie_suggestions.json from the made-up movies
 * in stubs/api/movies.json and the query, and serves one placeholder image for every cover.
 * Runs and tests start it in-process.
 */
package movieapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieApi {

    private static final Path DIR = Paths.get("stubs", "api");

    private final HttpServer server;
    private final JSONArray movies;
    private final byte[] poster;
    private final String root;

    private MovieApi() throws IOException, JSONException {
        movies = new JSONArray(new String(Files.readAllBytes(DIR.resolve("movies.json")), StandardCharsets.UTF_8));
        poster = Files.readAllBytes(DIR.resolve("poster.png"));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free loopback port on every start, unlike the real service
        // at a fixed public address, so callers must build requests from apiUrl() rather than a
        // constant.
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        root = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public static MovieApi start() throws IOException, JSONException {
        return new MovieApi();
    }

    /** The address that list_movies.json and movie_suggestions.json stand under. */
    public String apiUrl() {
        return root + "/api/v2";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.endsWith("/list_movies.json")) {
                send(exchange, 200, "application/json", list(query).toString());
            } else if (path.endsWith("/movie_suggestions.json")) {
                send(exchange, 200, "application/json", suggestions(query.get("movie_id")).toString());
            } else if (path.startsWith("/covers/")) {
                send(exchange, 200, "image/png", poster);
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** limit (20 when absent), genre and query_term (in the title, case aside). */
    private JSONObject list(Map<String, String> query) throws JSONException {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        String genre = query.get("genre");
        String term = query.get("query_term");
        JSONArray found = new JSONArray();
        int count = 0;
        for (int i = 0; i < movies.length(); i++) {
            JSONObject movie = movies.getJSONObject(i);
            if (genre != null && !hasGenre(movie, genre)) {
                continue;
            }
            if (term != null && !lower(movie.getString("title")).contains(lower(term))) {
                continue;
            }
            count++;
            if (found.length() < limit) {
                found.put(rooted(movie));
            }
        }
        JSONObject data = new JSONObject().put("movie_count", count).put("limit", limit);
        if (count > 0) {
            data.put("movies", found);
        }
        return new JSONObject().put("status", "ok").put("data", data);
    }

    /** Up to 4 other movies that share a genre with the given one. */
    private JSONObject suggestions(String movieId) throws JSONException {
        JSONObject movie = null;
        for (int i = 0; movie == null && i < movies.length(); i++) {
            if (movies.getJSONObject(i).getString("id").equals(movieId)) {
                movie = movies.getJSONObject(i);
            }
        }
        JSONArray found = new JSONArray();
        for (int i = 0; movie != null && i < movies.length() && found.length() < 4; i++) {
            JSONObject other = movies.getJSONObject(i);
            JSONArray genres = movie.getJSONArray("genres");
            for (int k = 0; other != movie && k < genres.length(); k++) {
                if (hasGenre(other, genres.getString(k))) {
                    found.put(rooted(other));
                    break;
                }
            }
        }
        JSONObject data = new JSONObject().put("movie_count", found.length()).put("movies", found);
        return new JSONObject().put("status", "ok").put("data", data);
    }

    private static boolean hasGenre(JSONObject movie, String genre) throws JSONException {
        JSONArray genres = movie.optJSONArray("genres");
        for (int i = 0; genres != null && i < genres.length(); i++) {
            if (genres.getString(i).equalsIgnoreCase(genre)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the movie whose addresses ("/covers/…", "/torrent/…") point at this server. */
    private JSONObject rooted(JSONObject movie) throws JSONException {
        JSONObject copy = new JSONObject(movie.toString());
        for (Iterator<String> keys = copy.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (copy.get(key) instanceof String && copy.getString(key).startsWith("/")) {
                copy.put(key, root + copy.getString(key));
            }
        }
        JSONArray torrents = copy.optJSONArray("torrents");
        for (int i = 0; torrents != null && i < torrents.length(); i++) {
            JSONObject torrent = torrents.getJSONObject(i);
            torrent.put("url", root + torrent.getString("url"));
        }
        return copy;
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
