/*
 * Stand-in for the venue's server (the real one is not available to this project): a small HTTP server on
 * the JDK's HttpServer and Gson that answers every path of service.ApiService from the seed data file
 * stubs/venueserver/seed.json (the system property venueserver.seed names another one), and the banner images
 * that the seed names from the images folder beside it. It checks tokens, the SMS code and the PIN, and keeps
 * redeemed, dismissed and deleted state in memory; each start begins afresh from the seed. Started by the tests
 * (VenueServer.start(8080)) and by the README's start command (main; port 8080 or the first argument).
 */
package venueserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class VenueServer {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();

    private record Reply(int status, JsonElement body) {}

    private final HttpServer server;
    private final long startTime = System.currentTimeMillis();
    // The seed tree is this run's state: members get their PIN, offers, promotions and notifications their flags.
    private final JsonObject seed;
    private final Path images;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Map<String, Object>> appStates = new ArrayList<>();
    private final List<Map<String, Object>> locations = new ArrayList<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private int codesIssued;

    private VenueServer(int port) throws IOException {
        Path seedFile = Path.of(System.getProperty("venueserver.seed", "stubs/venueserver/seed.json"));
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        images = seedFile.resolveSibling("images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Loads the seed and serves it on the loopback address at the given port. */
    public static VenueServer start(int port) throws IOException {
        VenueServer venueServer = new VenueServer(port);
        venueServer.server.start();
        return venueServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Venue server stand-in on http://localhost:" + port + "/");
    }

    /** The app-state bodies received, in order. */
    public synchronized List<Map<String, Object>> appStates() {
        return new ArrayList<>(appStates);
    }

    /** The device token registered for each member, by the member's mobile. */
    public synchronized Map<String, String> deviceTokens() {
        return new HashMap<>(deviceTokens);
    }

    /** The location bodies received, in order. */
    public synchronized List<Map<String, Object>> locations() {
        return new ArrayList<>(locations);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String uriPath = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && uriPath.startsWith("/images/")) {
            String name = uriPath.substring("/images/".length());
            if (name.matches("[\\w-]+\\.png") && Files.isRegularFile(images.resolve(name))) {
                send(exchange, 200, "image/png", Files.readAllBytes(images.resolve(name)));
            } else {
                send(exchange, 404, "application/json; charset=utf-8",
                        GSON.toJson(error(404, "no image " + name).body()).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Reply reply;
        try {
            String path = uriPath.replaceAll("^/+|/+$", "");
            String[] segments = path.split("/");
            long id = segments.length > 1 && segments[1].matches("\\d+") ? Long.parseLong(segments[1]) : -1;
            String route = exchange.getRequestMethod() + " " + (id >= 0 ? path.replaceFirst("/\\d+", "/{id}") : path);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            if (token != null && token.startsWith("Bearer ")) {
                token = token.substring("Bearer ".length());
            }
            reply = route(route, id, token, body);
        } catch (RuntimeException e) {
            reply = error(400, "bad request: " + e.getMessage());
        }
        send(exchange, reply.status(), "application/json; charset=utf-8",
                GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Reply route(String route, long id, String token, JsonObject body) {
        switch (route) {
            case "POST signup/complete":
                return signUp(body);
            case "POST login":
                return login(body);
            case "GET venues/{id}/theme": {
                JsonObject venue = venue(id);
                return venue == null ? error(404, "unknown venue " + id) : ok(venue.get("theme"));
            }
            case "POST app-state":
                if ("LOGGED_OUT".equals(token)) {
                    return appState(body);
                }
        }
        JsonObject member = token == null ? null : tokens.get(token);
        if (member == null) {
            return error(401, "missing or unknown token");
        }
        switch (route) {
            case "GET user":
                return ok(wrap("user", member.get("user")));
            case "GET venue/theme":
                return ok(venue(member.get("venueId").getAsLong()).get("theme"));
            case "GET venue/config":
                return ok(venue(member.get("venueId").getAsLong()).get("config"));
            case "GET about-items":
                return ok(wrap("aboutItems", seed.get("aboutItems")));
            case "GET games":
                return ok(wrap("games", seed.get("games")));
            case "GET my-club":
                return ok(wrap("clubs", seed.get("clubs")));
            case "GET offers":
                return ok(wrap("offers", seed.get("offers")));
            case "GET promotions":
                return ok(wrap("promotions", seed.get("promotions")));
            case "GET notifications":
                return ok(wrap("notifications", notifications()));
            case "POST offers/{id}/redeem":
                return redeem(find("offers", id), false);
            case "POST promotions/{id}/redeem":
                return redeem(find("promotions", id), true);
            case "POST notifications/{id}/dismiss": {
                JsonObject notification = find("notifications", id);
                if (notification == null || notification.has("deleted")) {
                    return error(404, "unknown notification " + id);
                }
                notification.addProperty("dismissed", true);
                return ok(new JsonObject());
            }
            case "DELETE entities/{id}": {
                JsonObject notification = find("notifications", id);
                if (notification == null || notification.has("deleted")) {
                    return error(404, "unknown entity " + id);
                }
                notification.addProperty("deleted", true);
                return ok(new JsonObject());
            }
            case "POST app-state":
                return appState(body);
            case "POST devices":
                if (text(body, "deviceToken") == null) {
                    return error(400, "deviceToken is required");
                }
                deviceTokens.put(text(member, "mobile"), text(body, "deviceToken"));
                return ok(new JsonObject());
            case "POST location":
                if (text(body, "latitude") == null || text(body, "longitude") == null) {
                    return error(400, "latitude and longitude are required");
                }
                locations.add(toMap(body));
                return ok(new JsonObject());
            default:
                return error(404, "no such path: " + route);
        }
    }

    private Reply signUp(JsonObject body) {
        JsonObject member = member(text(body, "mobile"), text(body, "venueId"));
        if (member == null || !text(member, "smsCode").equals(text(body, "verificationCode"))) {
            return error(401, "wrong mobile or verification code");
        }
        String pin = text(body, "pin");
        if (pin == null || !pin.matches("\\d{4}")) {
            return error(400, "the PIN must be four digits");
        }
        member.addProperty("pin", pin);
        return issueToken(member);
    }

    private Reply login(JsonObject body) {
        JsonObject member = member(text(body, "mobile"), text(body, "venueId"));
        String pin = member == null ? null : text(member, "pin");
        if (pin == null || !pin.equals(text(body, "pin"))) {
            return error(401, "wrong mobile or PIN");
        }
        return issueToken(member);
    }

    private Reply issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, member);
        JsonObject reply = wrap("user", member.get("user"));
        reply.addProperty("token", token);
        return ok(reply);
    }

    private Reply redeem(JsonObject item, boolean promotion) {
        if (item == null) {
            return error(404, "unknown id");
        }
        if (item.get("redeemed").getAsBoolean()) {
            return error(409, "already redeemed");
        }
        item.addProperty("redeemed", true);
        if (!promotion) {
            return ok(new JsonObject());
        }
        String code = "PROMO-" + item.get("id").getAsLong() + "-" + (++codesIssued);
        item.addProperty("redemptionCode", code);
        JsonObject reply = new JsonObject();
        reply.addProperty("redemptionCode", code);
        return ok(reply);
    }

    private Reply appState(JsonObject body) {
        String state = text(body, "state");
        if (!"APP_OPEN".equals(state) && !"APP_CLOSE".equals(state)) {
            return error(400, "state must be APP_OPEN or APP_CLOSE");
        }
        appStates.add(toMap(body));
        return ok(new JsonObject());
    }

    // The notifications neither dismissed nor deleted, created minutesAgo before this server started.
    private JsonArray notifications() {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.has("dismissed") || notification.has("deleted")) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", notification.get("id"));
            item.add("message", notification.get("message"));
            item.addProperty("timeCreatedAt", startTime - notification.get("minutesAgo").getAsLong() * 60_000L);
            list.add(item);
        }
        return list;
    }

    private JsonObject member(String mobile, String venueId) {
        for (JsonElement element : seed.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (text(member, "mobile").equals(mobile) && text(member, "venueId").equals(venueId)) {
                return member;
            }
        }
        return null;
    }

    private JsonObject venue(long id) {
        return seed.getAsJsonObject("venues").getAsJsonObject(String.valueOf(id));
    }

    private JsonObject find(String list, long id) {
        for (JsonElement element : seed.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(JsonObject body) {
        return GSON.fromJson(body, Map.class);
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String message) {
        return new Reply(status, wrap("error", GSON.toJsonTree(message)));
    }
}
