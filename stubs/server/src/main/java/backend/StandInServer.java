/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine
 * that does the real work on what the app sends (accounts with hashed passwords and tokens, doses,
 * symptoms, medication schedules, the CBC profile, push subscriptions, a timeline built from the
 * account's own events, and a report of its log). It keeps everything in memory. JSON uses the
 * keys of the app's generated Gson adapters; list calls honour "timestamp", "tstart", "tend",
 * "tcreated", "before_id" (epoch seconds, ids) and "limit".
 *
 * Run: mvn -q -f stubs/server/pom.xml compile exec:java [-Dport=8080]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String MEDICATION = "Rendatix";
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    /** An account and everything it owns. */
    static final class User {
        final long id;
        final JsonObject account = new JsonObject();
        String salt;
        String passwordHash;
        final List<JsonObject> doses = new ArrayList<>();
        final List<JsonObject> symptoms = new ArrayList<>();
        final List<JsonObject> schedules = new ArrayList<>();
        final JsonObject cbcProfile = new JsonObject();
        final Map<String, String> pushTokens = new LinkedHashMap<>();
        long welcomeCreated;

        User(long id) {
            this.id = id;
        }

        ZoneId zone() {
            try {
                return ZoneId.of(account.get("timezone").getAsString());
            } catch (RuntimeException e) {
                return ZoneId.systemDefault();
            }
        }
    }

    private final HttpServer server;
    private final Map<String, User> usersByEmail = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> reports = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 422, message(String.valueOf(e.getMessage())));
            }
        });
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.getInteger("port", 8080));
        server.start();
        System.out.println("Backend stand-in listening on " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The account with this e-mail, as the server holds it (for checks). */
    public synchronized JsonObject accountOf(String email) {
        User user = usersByEmail.get(email);
        return user == null ? null : user.account.deepCopy();
    }

    public synchronized List<JsonObject> dosesOf(String email) {
        return new ArrayList<>(usersByEmail.get(email).doses);
    }

    public synchronized JsonObject scheduleOf(String email) {
        return usersByEmail.get(email).schedules.get(0).deepCopy();
    }

    public synchronized JsonObject cbcProfileOf(String email) {
        return usersByEmail.get(email).cbcProfile.deepCopy();
    }

    public synchronized Map<String, String> pushTokensOf(String email) {
        return new LinkedHashMap<>(usersByEmail.get(email).pushTokens);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();

        if (method.equals("POST") && path.equals("/sessions")) {
            JsonObject credentials = json(body);
            User user = usersByEmail.get(credentials.get("login").getAsString().toLowerCase());
            if (user == null || !user.passwordHash.equals(hash(user.salt, credentials.get("password").getAsString()))) {
                send(exchange, 401, message("Invalid e-mail or password"));
                return;
            }
            send(exchange, 200, withToken(user, newToken(user)));
            return;
        }
        if (method.equals("POST") && path.equals("/accounts")) {
            createAccount(exchange, parseForm(exchange, body));
            return;
        }
        if (method.equals("GET") && path.equals("/mobile/password/new")) {
            String email = query.getOrDefault("email", "");
            sendHtml(exchange, "<html><body><h1>Reset your password</h1><p>A reset link was sent to "
                    + escape(email) + ".</p><p><a href=\"myvumerity://login\">Back to the app</a></p></body></html>");
            return;
        }
        Matcher report = Pattern.compile("/reports/([A-Za-z0-9_-]+)").matcher(path);
        if (method.equals("GET") && report.matches() && reports.containsKey(report.group(1))) {
            sendHtml(exchange, reportHtml(reports.get(report.group(1))));
            return;
        }

        User user = authenticate(exchange);
        if (user == null) {
            send(exchange, 401, message("Not signed in"));
            return;
        }
        String[] parts = path.substring(1).split("/");
        String resource = parts[0];
        Long id = parts.length > 1 && parts[1].matches("\\d+") ? Long.valueOf(parts[1]) : null;
        switch (method + " " + resource + (parts.length > 1 ? "/*" : "")) {
            case "DELETE sessions":
                usersByToken.values().removeIf(u -> u == user);
                send(exchange, 204, null);
                return;
            case "GET account":
                send(exchange, 200, user.account);
                return;
            case "PUT account":
                editAccount(exchange, user, parseForm(exchange, body));
                return;
            case "POST push_subscriptions": {
                JsonObject params = json(body);
                String subscriptionId = String.valueOf(nextId++);
                user.pushTokens.put(subscriptionId, params.get("token").getAsString());
                JsonObject result = new JsonObject();
                result.addProperty("id", subscriptionId);
                result.addProperty("token", params.get("token").getAsString());
                send(exchange, 201, result);
                return;
            }
            case "DELETE push_subscriptions/*":
                user.pushTokens.values().remove(parts[1]);
                send(exchange, 204, null);
                return;
            case "GET dose_logs":
                send(exchange, 200, filter(user.doses, query));
                return;
            case "GET symptom_logs":
                send(exchange, 200, filter(user.symptoms, query));
                return;
            case "POST dose_logs":
            case "POST symptom_logs": {
                JsonObject incoming = json(body);
                JsonObject item = new JsonObject();
                long now = now();
                item.addProperty("id", nextId++);
                item.addProperty("happened_at", incoming.has("happened_at") ? incoming.get("happened_at").getAsString() : iso(now, user));
                item.addProperty("created_at", iso(now, user));
                item.addProperty("timestamp", iso(now, user));
                if (resource.equals("dose_logs")) {
                    item.addProperty("medication", incoming.has("medication") ? incoming.get("medication").getAsString() : MEDICATION);
                    user.doses.add(item);
                    updateAdherence(user);
                } else {
                    for (String key : new String[]{"type", "name", "location", "severity"}) {
                        if (incoming.has(key) && !incoming.get(key).isJsonNull()) {
                            item.add(key, incoming.get(key));
                        }
                    }
                    item.addProperty("platformId", item.get("id").getAsLong());
                    user.symptoms.add(item);
                }
                JsonObject reply = item.deepCopy();
                // ActionButtonRequest tells a logged dose from a symptom by this marker in the body.
                reply.addProperty("kind", resource.equals("dose_logs") ? "DoseLog" : "SymptomLog");
                send(exchange, 201, reply);
                return;
            }
            case "DELETE dose_logs/*":
            case "DELETE symptom_logs/*": {
                List<JsonObject> list = resource.equals("dose_logs") ? user.doses : user.symptoms;
                if (!list.removeIf(item -> item.get("id").getAsLong() == id)) {
                    send(exchange, 404, message("Not found"));
                    return;
                }
                updateAdherence(user);
                send(exchange, 204, null);
                return;
            }
            case "GET cbc_profile":
                send(exchange, 200, user.cbcProfile);
                return;
            case "PUT cbc_profile": {
                JsonObject incoming = json(body);
                if (incoming.has("next_cbc_date") && !incoming.get("next_cbc_date").isJsonNull()) {
                    LocalDate date = LocalDate.parse(incoming.get("next_cbc_date").getAsString());
                    user.cbcProfile.addProperty("next_cbc_date", date.toString());
                    user.cbcProfile.addProperty("cbcAware", true);
                    user.cbcProfile.addProperty("next_event_at", ZonedDateTime.of(date.minusDays(1), LocalTime.of(9, 0), user.zone()).format(ISO));
                }
                user.cbcProfile.addProperty("timestamp", iso(now(), user));
                send(exchange, 200, user.cbcProfile);
                return;
            }
            case "GET medication_schedules":
                send(exchange, 200, filter(user.schedules, query));
                return;
            case "POST medication_schedules":
            case "PUT medication_schedules/*": {
                JsonObject incoming = json(body);
                JsonObject schedule = id == null ? null
                        : user.schedules.stream().filter(s -> s.get("id").getAsLong() == id).findFirst().orElse(null);
                if (id != null && schedule == null) {
                    send(exchange, 404, message("Not found"));
                    return;
                }
                if (schedule == null) {
                    schedule = new JsonObject();
                    schedule.addProperty("id", nextId++);
                    user.schedules.add(schedule);
                }
                schedule.addProperty("medication", incoming.has("medication") ? incoming.get("medication").getAsString() : MEDICATION);
                schedule.add("schedule", incoming.get("schedule"));
                schedule.addProperty("timestamp", iso(now(), user));
                schedule.addProperty("next_reminder_at", nextReminder(schedule.getAsJsonObject("schedule"), user.zone()).format(ISO));
                updateAdherence(user);
                send(exchange, id == null ? 201 : 200, schedule);
                return;
            }
            case "POST reports": {
                String key = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                reports.put(key, user);
                JsonObject reply = new JsonObject();
                reply.addProperty("_link", baseUrl(exchange) + "/reports/" + key);
                send(exchange, 201, reply);
                return;
            }
            case "GET timeline":
                send(exchange, 200, timeline(user, query));
                return;
            default:
                send(exchange, 404, message("No such call: " + method + " " + path));
        }
    }

    private void createAccount(HttpExchange exchange, Map<String, String> form) throws IOException {
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        String password = form.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 8) {
            send(exchange, 422, message("A valid e-mail and a password of 8 characters or more are needed"));
            return;
        }
        if (usersByEmail.containsKey(email)) {
            send(exchange, 403, message("An account with this e-mail already exists"));
            return;
        }
        User user = new User(nextId++);
        user.salt = Long.toHexString(random.nextLong());
        user.passwordHash = hash(user.salt, password);
        long now = now();
        user.welcomeCreated = now;
        user.account.addProperty("id", user.id);
        user.account.addProperty("email", email);
        user.account.addProperty("name", form.get("name"));
        user.account.addProperty("timezone", form.getOrDefault("timezone", ZoneId.systemDefault().getId()));
        user.account.addProperty("locale", form.get("language"));
        user.account.addProperty("visible", true);
        String since = form.get("in_treatment_since");
        if (since != null && !since.isEmpty()) {
            user.account.addProperty("in_treatment_since", since);
        }
        user.account.addProperty("created_at", iso(now, user));
        user.account.addProperty("timestamp", iso(now, user));
        JsonObject schedule = new JsonObject();
        schedule.addProperty("id", nextId++);
        schedule.addProperty("medication", MEDICATION);
        schedule.add("schedule", JsonParser.parseString(
                "{\"frequency\":\"daily\",\"interval\":1,\"weekday_hour\":[\"08:00\",\"20:00\"],\"weekend_hour\":[\"09:00\",\"21:00\"]}"));
        schedule.addProperty("timestamp", iso(now, user));
        schedule.addProperty("next_reminder_at", nextReminder(schedule.getAsJsonObject("schedule"), user.zone()).format(ISO));
        user.schedules.add(schedule);
        user.cbcProfile.addProperty("cbcAware", false);
        user.cbcProfile.addProperty("next_event_at", ZonedDateTime.now(user.zone()).plusYears(1).format(ISO));
        user.cbcProfile.addProperty("timestamp", iso(now, user));
        usersByEmail.put(email, user);
        updateAdherence(user);
        send(exchange, 201, withToken(user, newToken(user)));
    }

    private void editAccount(HttpExchange exchange, User user, Map<String, String> form) throws IOException {
        String email = form.get("email");
        if (email != null) {
            email = email.trim().toLowerCase();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                send(exchange, 422, message("Invalid e-mail"));
                return;
            }
            if (!email.equals(user.account.get("email").getAsString())) {
                if (usersByEmail.containsKey(email)) {
                    send(exchange, 422, message("An account with this e-mail already exists"));
                    return;
                }
                usersByEmail.remove(user.account.get("email").getAsString());
                usersByEmail.put(email, user);
                user.account.addProperty("email", email);
            }
        }
        if (form.containsKey("password")) {
            if (form.get("password").length() < 8) {
                send(exchange, 422, message("The password needs 8 characters or more"));
                return;
            }
            user.passwordHash = hash(user.salt, form.get("password"));
        }
        for (String key : new String[]{"name", "phone_number", "timezone"}) {
            if (form.containsKey(key)) {
                user.account.addProperty(key, form.get(key));
            }
        }
        user.account.addProperty("timestamp", iso(now(), user));
        send(exchange, 200, user.account);
    }

    /** The account's cards: a welcome, one per dose, symptom and lab-test date. */
    private JsonArray timeline(User user, Map<String, String> query) {
        List<JsonObject> cards = new ArrayList<>();
        String name = user.account.has("name") && !user.account.get("name").isJsonNull() ? user.account.get("name").getAsString() : "";
        JsonObject welcome = card(user.id * 10 + 1, "MESSAGE", "Welcome " + name + "! Tap below when you take your dose.",
                false, user.welcomeCreated, user.welcomeCreated, user);
        welcome.add("buttons", buttons(button("I took my dose", "/dose_logs?medication=" + MEDICATION, "POST", "log_dose")));
        cards.add(welcome);
        for (JsonObject dose : user.doses) {
            long happened = seconds(dose.get("happened_at"));
            JsonObject card = card(dose.get("id").getAsLong() * 10 + 2, "DOSE", "I took my " + dose.get("medication").getAsString()
                    + " dose at " + ZonedDateTime.ofInstant(Instant.ofEpochSecond(happened), user.zone()).format(DateTimeFormatter.ofPattern("HH:mm")),
                    true, seconds(dose.get("created_at")), happened, user);
            card.add("buttons", buttons(button("Delete", "/dose_logs/" + dose.get("id").getAsLong(), "DELETE", "delete")));
            cards.add(card);
        }
        for (JsonObject symptom : user.symptoms) {
            String symptomName = symptom.has("name") ? symptom.get("name").getAsString() : "a symptom";
            JsonObject card = card(symptom.get("id").getAsLong() * 10 + 3, "SYMPTOM", "I had " + symptomName,
                    true, seconds(symptom.get("created_at")), seconds(symptom.get("happened_at")), user);
            card.add("buttons", buttons(button("Delete", "/symptom_logs/" + symptom.get("id").getAsLong(), "DELETE", "delete")));
            cards.add(card);
        }
        if (user.cbcProfile.has("next_cbc_date")) {
            long updated = seconds(user.cbcProfile.get("timestamp"));
            cards.add(card(user.id * 10 + 4, "CBCMESSAGE", "Your next lab test is on " + user.cbcProfile.get("next_cbc_date").getAsString(),
                    false, updated, updated, user));
        }
        JsonArray filtered = filter(cards, query);
        return filtered;
    }

    private JsonObject card(long id, String type, String text, boolean userGenerated, long created, long happened, User user) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("type", type);
        card.addProperty("message", text);
        card.addProperty("user_generated", userGenerated);
        card.addProperty("created_at", iso(created, user));
        card.addProperty("happened_at", iso(happened, user));
        card.addProperty("timestamp", iso(Math.max(created, happened), user));
        return card;
    }

    private static JsonObject button(String text, String uri, String method, String action) {
        JsonObject button = new JsonObject();
        button.addProperty("text", text);
        button.addProperty("uri", uri);
        button.addProperty("hmethod", method);
        button.addProperty("action", action);
        return button;
    }

    private static JsonArray buttons(JsonObject... buttons) {
        JsonArray array = new JsonArray();
        for (JsonObject button : buttons) {
            array.add(button);
        }
        return array;
    }

    /** Applies the list parameters; items are ordered by when they happened. */
    private static JsonArray filter(List<JsonObject> items, Map<String, String> query) {
        List<JsonObject> result = new ArrayList<>();
        Long beforeId = query.containsKey("before_id") ? Long.valueOf(query.get("before_id")) : null;
        for (JsonObject item : items) {
            long happened = item.has("happened_at") ? seconds(item.get("happened_at")) : 0;
            if ((query.containsKey("timestamp") && seconds(item.get("timestamp")) < Long.parseLong(query.get("timestamp")))
                    || (query.containsKey("tstart") && happened < Long.parseLong(query.get("tstart")))
                    || (query.containsKey("tend") && happened >= Long.parseLong(query.get("tend")))
                    || (query.containsKey("tcreated") && item.has("created_at") && seconds(item.get("created_at")) < Long.parseLong(query.get("tcreated")))
                    || (beforeId != null && item.get("id").getAsLong() == beforeId)) {
                continue;
            }
            result.add(item);
        }
        result.sort(Comparator.comparingLong((JsonObject item) -> item.has("happened_at") ? seconds(item.get("happened_at")) : 0)
                .thenComparingLong(item -> item.get("id").getAsLong()));
        if (query.containsKey("limit")) {
            int limit = Integer.parseInt(query.get("limit"));
            // paging back in time keeps the newest of the older items
            result = result.subList(Math.max(0, result.size() - limit), result.size());
        }
        JsonArray array = new JsonArray();
        result.forEach(array::add);
        return array;
    }

    /** Share of the two daily doses of the last seven days that were logged, in percent. */
    private void updateAdherence(User user) {
        ZonedDateTime weekAgo = ZonedDateTime.now(user.zone()).minusDays(7);
        long taken = user.doses.stream().filter(d -> seconds(d.get("happened_at")) >= weekAgo.toEpochSecond()).count();
        long percent = Math.min(100, taken * 100 / 14);
        for (JsonObject schedule : user.schedules) {
            if (!schedule.has("adherence") || schedule.get("adherence").getAsLong() != percent) {
                schedule.addProperty("adherence", percent);
                // a changed schedule is newer than the copies the app holds
                schedule.addProperty("timestamp", ZonedDateTime.now(user.zone()).format(ISO));
            }
        }
    }

    /** The next of the schedule's times, on weekdays or weekends as the day falls. */
    static ZonedDateTime nextReminder(JsonObject schedule, ZoneId zone) {
        ZonedDateTime now = ZonedDateTime.now(zone);
        for (int day = 0; day < 8; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            boolean weekend = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
            JsonArray hours = schedule.getAsJsonArray(weekend ? "weekend_hour" : "weekday_hour");
            List<LocalTime> times = new ArrayList<>();
            hours.forEach(h -> times.add(LocalTime.parse(h.getAsString())));
            times.sort(Comparator.naturalOrder());
            for (LocalTime time : times) {
                ZonedDateTime candidate = ZonedDateTime.of(date, time, zone);
                if (candidate.isAfter(now)) {
                    return candidate;
                }
            }
        }
        return now.plusDays(1);
    }

    private String reportHtml(User user) {
        StringBuilder html = new StringBuilder("<html><body><h1>Treatment log of ")
                .append(escape(user.account.get("email").getAsString())).append("</h1><h2>Doses</h2><ul>");
        user.doses.forEach(d -> html.append("<li>").append(escape(d.get("happened_at").getAsString())).append(" ")
                .append(escape(d.get("medication").getAsString())).append("</li>"));
        html.append("</ul><h2>Symptoms</h2><ul>");
        user.symptoms.forEach(s -> html.append("<li>").append(escape(s.get("happened_at").getAsString())).append(" ")
                .append(escape(s.has("name") ? s.get("name").getAsString() : "")).append("</li>"));
        return html.append("</ul></body></html>").toString();
    }

    private User authenticate(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Token ") ? usersByToken.get(header.substring(6)) : null;
    }

    private String newToken(User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        usersByToken.put(token, user);
        return token;
    }

    private static JsonObject withToken(User user, String token) {
        JsonObject account = user.account.deepCopy();
        account.addProperty("api_token", token);
        return account;
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    private static String iso(long epochSeconds, User user) {
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), user.zone()).format(ISO);
    }

    private static long seconds(JsonElement iso) {
        return ZonedDateTime.parse(iso.getAsString(), DateTimeFormatter.ISO_ZONED_DATE_TIME).toEpochSecond();
    }

    private static JsonObject json(byte[] body) {
        return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The text parts of a multipart/form-data body, by name; other bodies give no fields. */
    private static Map<String, String> parseForm(HttpExchange exchange, byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = type == null || !type.startsWith("multipart/form-data") ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (boundary == null || !boundary.find()) {
            return form;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd || part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            String value = part.substring(headerEnd + 4).replaceAll("\r\n$", "");
            form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
