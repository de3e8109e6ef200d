// Stand-in for the tracking server, not the real one. The real server cannot be had here and also
// commands the devices, so this small HTTP server keeps users, devices and report rows in a JSON
// data file and answers the app's endpoints from that data. Device commands are only acknowledged.
package trackingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers every endpoint of the app's ApiService with form-encoded POST requests and JSON replies
 * (HTTP 200; "status" 1 or 0, "code" and "msg"). Every endpoint but login needs a token it issued
 * that is younger than the token lifetime, else it answers code 999. GET /recovery/&lt;id&gt; shows
 * the page behind a recovery link.
 */
public class TrackingServer {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("yyyy-M-d");

    private final HttpServer server;
    private final Path dataFile;
    private final long tokenLifetimeMillis;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private JsonObject data;
    /** Issued tokens and the moment each was issued. */
    private final Map<String, Long> tokens = new HashMap<>();
    /** Pending emergency locate per imei: its code and requested duration. */
    private final Map<String, String[]> pendingLocates = new HashMap<>();

    private TrackingServer(int port, Path dataFile, long tokenLifetimeSeconds) throws IOException {
        this.dataFile = dataFile;
        this.tokenLifetimeMillis = tokenLifetimeSeconds * 1000;
        this.data = load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static TrackingServer start(int port, Path dataFile, long tokenLifetimeSeconds) {
        try {
            TrackingServer trackingServer = new TrackingServer(port, dataFile, tokenLifetimeSeconds);
            trackingServer.server.start();
            return trackingServer;
        } catch (IOException e) {
            throw new IllegalStateException("Could not start the tracking server stand-in", e);
        }
    }

    public static void main(String[] args) {
        int port = 8089;
        Path dataFile = Paths.get("stubs/trackingserver/data.json");
        long tokenLifetime = 3600;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port":
                    port = Integer.parseInt(args[i + 1]);
                    break;
                case "--data":
                    dataFile = Paths.get(args[i + 1]);
                    break;
                case "--token-lifetime":
                    tokenLifetime = Long.parseLong(args[i + 1]);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        TrackingServer trackingServer = start(port, dataFile, tokenLifetime);
        System.out.println("Tracking server stand-in on http://localhost:" + trackingServer.port()
                + "/ with " + dataFile + ", token lifetime " + tokenLifetime + " s");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the data file and forgets every token and pending locate code. */
    public synchronized void reset() {
        try {
            data = load();
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + dataFile, e);
        }
        tokens.clear();
        pendingLocates.clear();
    }

    /** Every token issued so far counts as expired from now on. */
    public synchronized void expireTokens() {
        tokens.replaceAll((token, issuedAt) -> 0L);
    }

    /** The locate code waiting for verification for this imei, or null. */
    public synchronized String pendingCode(String imei) {
        String[] pending = pendingLocates.get(imei);
        return pending == null ? null : pending[0];
    }

    private JsonObject load() throws IOException {
        return JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("/recovery/")) {
                recoveryPage(exchange, path.substring("/recovery/".length()));
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 404, "application/json", gson.toJson(reply(0, 0, "Not found")));
                return;
            }
            Map<String, String> p = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            JsonObject answer;
            if (endpoint.equals("login")) {
                answer = login(p);
            } else if (!tokenValid(p.get("token"))) {
                answer = reply(0, 999, "Token has been expired.");
            } else {
                answer = endpoint(endpoint, p);
            }
            int status = answer == null ? 404 : 200;
            send(exchange, status, "application/json", gson.toJson(answer == null ? reply(0, 0, "Not found") : answer));
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json", gson.toJson(reply(0, 0, "Bad request: " + e.getMessage())));
        }
    }

    private JsonObject endpoint(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "get_counts":
                return getCounts(p);
            case "dealer_devices":
                return dealerDevices(p);
            case "activate_device":
                return activateDevice(p);
            case "updated_location":
                return updatedLocation(p);
            case "edit_device":
                return editDevice(p);
            case "geofence_list":
                return geofenceList(p);
            case "battery_list":
                return batteryList(p);
            case "emergency_locate_report":
                return report("emergency_locate_rows", "created", p, "imei");
            case "temp_history":
                return report("temperature_rows", "created", p, "imei");
            case "geofence_violation":
                return report("geofence_violation_rows", "created_on", p, "imei", "event");
            case "installation_log":
                return report("installation_log_rows", "installed_since", p);
            case "locate_now":
                return locateNow(p);
            case "issue_recovery":
                return issueRecovery(p);
            case "get_recovery":
                return getRecovery(p);
            case "stop_recovery":
                return stopRecovery(p);
            case "start_emergency_locate":
                return startEmergencyLocate(p);
            case "verify_emergency_locate":
                return verifyEmergencyLocate(p);
            case "stop_emergency_locate":
                return stopEmergencyLocate(p);
            default:
                return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (str(user, "email").equalsIgnoreCase(p.getOrDefault("email", "").trim())
                    && str(user, "password").equals(p.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, System.currentTimeMillis());
                JsonObject signedIn = new JsonObject();
                for (String key : new String[]{"user_id", "user_group", "first_name", "email", "time_zone"}) {
                    signedIn.addProperty(key, str(user, key));
                }
                signedIn.addProperty("token", token);
                JsonObject answer = reply(1, 1, "Login successful");
                answer.add("data", signedIn);
                return answer;
            }
        }
        return reply(0, 0, "Invalid email or password");
    }

    private boolean tokenValid(String token) {
        Long issuedAt = token == null ? null : tokens.get(token);
        return issuedAt != null && System.currentTimeMillis() - issuedAt <= tokenLifetimeMillis;
    }

    private JsonObject getCounts(Map<String, String> p) {
        JsonObject user = user(p.get("dealer_id"));
        if (user == null) {
            return reply(0, 0, "Dealer not found");
        }
        LocalDate today = LocalDate.now();
        int total = 0, active = 0, expired = 0, expiring = 0, cancelled = 0, connected = 0;
        Set<String> agents = new HashSet<>();
        for (JsonObject device : devicesOf(p.get("dealer_id"))) {
            total++;
            boolean isActive = str(device, "activated").equals("1");
            if (isActive) {
                active++;
                if (Double.parseDouble(str(device, "lat")) != 0 || Double.parseDouble(str(device, "lon")) != 0) {
                    connected++;
                }
            }
            LocalDate renewal = LocalDate.parse(str(device, "subs_renewal"));
            if (!renewal.isAfter(today)) {
                expired++;
            } else if (!renewal.isAfter(today.plusDays(30))) {
                expiring++;
            }
            if (str(device, "cancelled").equals("1")) {
                cancelled++;
            }
            if (str(device, "recovery").equals("1")) {
                agents.add(str(device, "agent"));
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("total_devices", String.valueOf(total));
        counts.addProperty("d_active", String.valueOf(active));
        counts.addProperty("d_inactive", String.valueOf(total - active));
        counts.addProperty("expired_devices", String.valueOf(expired));
        counts.addProperty("expired_one_month", String.valueOf(expiring));
        counts.addProperty("cancel_devices", String.valueOf(cancelled));
        counts.addProperty("agents", String.valueOf(agents.size()));
        counts.addProperty("total_connected_devices", String.valueOf(connected));
        for (Map.Entry<String, JsonElement> stored : user.getAsJsonObject("counts").entrySet()) {
            counts.addProperty(stored.getKey(), stored.getValue().getAsString());
        }
        JsonObject answer = reply(1, 1, "Device counts");
        answer.add("data", counts);
        answer.add("a_keys", user.get("a_keys").deepCopy());
        return answer;
    }

    private JsonObject dealerDevices(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject device : devicesOf(p.get("dealer_id"))) {
            list.add(device.deepCopy());
        }
        JsonObject answer = reply(1, 1, "Dealer devices");
        answer.add("data", list);
        return answer;
    }

    private JsonObject activateDevice(Map<String, String> p) {
        JsonObject device = device("imei", p.get("imei"));
        if (device == null) {
            return reply(0, 0, "Device not found");
        }
        device.addProperty("activated", "1");
        return reply(1, 1, "Device activated successfully");
    }

    private JsonObject updatedLocation(Map<String, String> p) {
        JsonObject device = device("imei", p.get("imei"));
        if (device == null) {
            return reply(0, 0, "Device not found");
        }
        JsonObject location = data.getAsJsonObject("locations").getAsJsonObject(str(device, "imei")).deepCopy();
        for (String key : new String[]{"imei", "dev_name", "owner_name", "lat", "lon", "up_date", "up_time",
                "recovery", "product_model", "product_nature", "battery", "device_type"}) {
            location.addProperty(key, str(device, key));
        }
        JsonArray list = new JsonArray();
        list.add(location);
        JsonObject answer = reply(1, 1, "Updated location");
        answer.add("data", list);
        return answer;
    }

    private JsonObject editDevice(Map<String, String> p) {
        JsonObject device = device("imei", p.get("imei"));
        if (device == null) {
            return reply(0, 0, "Device not found");
        }
        String name = p.getOrDefault("dev_name", "").trim();
        if (name.isEmpty()) {
            return reply(0, 0, "Device name is required");
        }
        device.addProperty("dev_name", name);
        if (p.get("owner_name") != null) {
            device.addProperty("owner_name", p.get("owner_name").trim());
        }
        if (p.get("address") != null) {
            data.getAsJsonObject("locations").getAsJsonObject(str(device, "imei"))
                    .addProperty("address_location", p.get("address").trim());
        }
        return reply(1, 1, "Device updated successfully");
    }

    private JsonObject geofenceList(Map<String, String> p) {
        JsonArray fences = data.getAsJsonObject("geofences").getAsJsonArray(p.getOrDefault("imei", ""));
        if (fences == null || fences.size() == 0) {
            return reply(0, 0, "No geofence found");
        }
        JsonObject answer = reply(1, 1, "Geofence list");
        answer.add("data", fences.deepCopy());
        return answer;
    }

    private JsonObject batteryList(Map<String, String> p) {
        String level = p.get("battery_perce");
        JsonArray rows = new JsonArray();
        for (JsonObject device : devicesOf(p.get("dealer_id"))) {
            if (str(device, "battery").isEmpty()) {
                continue;
            }
            double battery = Double.parseDouble(str(device, "battery"));
            String type = str(device, "device_type");
            long percent = Math.round(type.equals("2") || type.equals("3") ? battery : battery / 4.5 * 100);
            if (level != null && !level.isEmpty() && percent > Double.parseDouble(level)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("imei", str(device, "imei"));
            row.addProperty("c_time", str(device, "up_date") + " " + str(device, "up_time"));
            row.addProperty("battery", String.valueOf(percent));
            rows.add(row);
        }
        return rows(rows);
    }

    /**
     * Rows of one report whose date (first ten characters of dateKey) lies within date_from and
     * date_to, and whose exactKeys equal the parameters. Absent or empty parameters are not
     * filtered on.
     */
    private JsonObject report(String rowsKey, String dateKey, Map<String, String> p, String... exactKeys) {
        String from = p.get("date_from");
        String to = p.get("date_to");
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(rowsKey)) {
            JsonObject row = element.getAsJsonObject();
            boolean match = true;
            for (String key : exactKeys) {
                String wanted = p.get(key);
                if (wanted != null && !wanted.isEmpty() && !wanted.equals(str(row, key))) {
                    match = false;
                }
            }
            LocalDate day = LocalDate.parse(str(row, dateKey).substring(0, 10));
            if (from != null && !from.isEmpty() && day.isBefore(LocalDate.parse(from.trim(), FILTER_DATE))) {
                match = false;
            }
            if (to != null && !to.isEmpty() && day.isAfter(LocalDate.parse(to.trim(), FILTER_DATE))) {
                match = false;
            }
            if (match) {
                rows.add(row.deepCopy());
            }
        }
        return rows(rows);
    }

    private JsonObject locateNow(Map<String, String> p) {
        if (device("imei", p.get("imei")) == null) {
            return reply(0, 0, "Device not found");
        }
        String sent;
        switch (p.getOrDefault("message", "")) {
            case "1":
                sent = "Locate command sent to device";
                break;
            case "2":
                sent = "Kill command sent to device";
                break;
            case "3":
                sent = "Start command sent to device";
                break;
            default:
                return reply(0, 0, "Unknown command");
        }
        JsonObject answer = reply(1, 1, "Command sent");
        answer.addProperty("data", sent);
        return answer;
    }

    private JsonObject issueRecovery(Map<String, String> p) {
        JsonObject device = device("imei", p.get("imei"));
        if (device == null) {
            return reply(0, 0, "Device not found");
        }
        String email = p.getOrDefault("agent_email", "").trim();
        String expireDate = p.getOrDefault("expire_date", "").trim();
        if (email.isEmpty() || expireDate.isEmpty()) {
            return reply(0, 0, "Agent email and expire date are required");
        }
        device.addProperty("recovery", "1");
        device.addProperty("agent", email);
        device.addProperty("expire_date", expireDate);
        device.addProperty("recovery_id", UUID.randomUUID().toString().replace("-", ""));
        return reply(1, 1, "Recovery link sent to " + email);
    }

    private JsonObject getRecovery(Map<String, String> p) {
        JsonObject device = device("imei", p.get("imei"));
        if (device == null || !str(device, "recovery").equals("1") || str(device, "recovery_id").isEmpty()) {
            return reply(0, 0, "No active recovery");
        }
        JsonObject link = new JsonObject();
        link.addProperty("link", "http://localhost:" + port() + "/recovery/" + str(device, "recovery_id"));
        JsonObject answer = reply(1, 1, "Recovery link");
        answer.add("data", link);
        return answer;
    }

    private JsonObject stopRecovery(Map<String, String> p) {
        JsonObject device = device("dev_id", p.get("dev_id"));
        if (device == null) {
            return reply(0, 0, "Device not found");
        }
        device.addProperty("recovery", "0");
        device.addProperty("agent", "");
        device.addProperty("expire_date", "");
        device.addProperty("recovery_id", "");
        return reply(1, 1, "Recovery stopped");
    }

    private JsonObject startEmergencyLocate(Map<String, String> p) {
        String imei = p.get("imei");
        if (device("imei", imei) == null) {
            return reply(0, 0, "Device not found");
        }
        String code = String.format("%04d", random.nextInt(10000));
        pendingLocates.put(imei, new String[]{code, p.getOrDefault("duration", "")});
        System.out.println("locate code for " + imei + ": " + code);
        return reply(1, 1, "Locate code sent to " + p.getOrDefault("email", ""));
    }

    private JsonObject verifyEmergencyLocate(Map<String, String> p) {
        String imei = p.get("imei");
        String[] pending = pendingLocates.get(imei);
        JsonObject device = device("imei", imei);
        if (pending == null || device == null || !pending[0].equals(p.getOrDefault("locate_code", "").trim())) {
            return reply(0, 0, "Invalid code");
        }
        pendingLocates.remove(imei);
        String now = LocalDateTime.now().format(DATE_TIME);
        device.addProperty("em_locate", "1");
        device.addProperty("em_locate_created", now);
        device.addProperty("em_locate_duration", pending[1]);
        JsonObject row = new JsonObject();
        row.addProperty("created", now);
        row.addProperty("imei", imei);
        row.addProperty("em_locate_duration", pending[1]);
        row.addProperty("log_emergency_status", "1");
        data.getAsJsonArray("emergency_locate_rows").add(row);
        return reply(1, 1, "Emergency locate started");
    }

    private JsonObject stopEmergencyLocate(Map<String, String> p) {
        JsonObject device = device("imei", p.get("imei"));
        if (device == null) {
            return reply(0, 0, "Device not found");
        }
        device.addProperty("em_locate", "0");
        device.addProperty("em_locate_created", "");
        device.addProperty("em_locate_duration", "");
        for (JsonElement element : data.getAsJsonArray("emergency_locate_rows")) {
            JsonObject row = element.getAsJsonObject();
            if (str(row, "imei").equals(p.get("imei"))) {
                row.addProperty("log_emergency_status", "0");
            }
        }
        return reply(1, 1, "Emergency locate stopped");
    }

    private void recoveryPage(HttpExchange exchange, String id) throws IOException {
        JsonObject device = id.isEmpty() ? null : device("recovery_id", id);
        if (device == null || !str(device, "recovery").equals("1")) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>No active recovery.</p></body></html>");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>Recovery</h1>"
                + "<p>Device: " + html(str(device, "dev_name")) + "</p>"
                + "<p>IMEI: " + html(str(device, "imei")) + "</p>"
                + "<p>Last position: " + html(str(device, "lat")) + ", " + html(str(device, "lon")) + "</p>"
                + "<p>Valid until: " + html(str(device, "expire_date")) + "</p></body></html>");
    }

    private JsonObject user(String userId) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (str(element.getAsJsonObject(), "user_id").equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> devicesOf(String dealerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("devices")) {
            if (str(element.getAsJsonObject(), "dealer_id").equals(dealerId)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject device(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("devices")) {
            if (value != null && str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject rows(JsonArray rows) {
        if (rows.size() == 0) {
            return reply(0, 0, "No record found");
        }
        JsonObject answer = reply(1, 1, rows.size() + " record(s) found");
        answer.add("data", rows);
        return answer;
    }

    private static JsonObject reply(int status, int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
