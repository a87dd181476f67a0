/*
 * Stand-in for the app's backend: the admin and merchant APIs that app.api.ApiUrls builds, served
 * by a small com.sun.net.httpserver server on 127.0.0.1 in the request and reply shapes the app
 * sends and parses. Users, their tokens, one-time codes, password-reset requests and feedback live
 * in memory; states, videos and restaurants are built deterministically from data.json (a
 * classpath resource next to this class). A one-time code is "sent" by logging it to stdout; a
 * test reads it with lastCode(...). Run alone with main (argument: port, default 8080) or start it
 * from a test with BackendServer.start(0).
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    public static final int PAGE_SIZE = 10;
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String[] GENDERS = {"male", "female", "other"};

    /** Seconds a user waits between two code requests. */
    final int resendWaitSeconds = 60;

    /** One account. Public fields so a test can check what the stand-in holds. */
    public static class User {
        public String email, password, fbToken, firstName, lastName, phoneCode, contactNumber, dob, gender, country, state, profilePic;
        public boolean verified;
        public String lastCode;
        String pendingCode;
        long codeSentAt;
    }

    private final HttpServer http;
    private final JSONArray states = new JSONArray();
    private final List<JSONObject> videos = new ArrayList<>(); // newest first
    private final JSONObject contact;
    private final Map<String, User> users = new LinkedHashMap<>(); // by lower-case email, or "fb:" + token
    private final Map<String, User> tokens = new HashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<String> resetRequests = new ArrayList<>();
    private final List<byte[]> pictures = new ArrayList<>();
    private final Random random = new Random();

    private BackendServer(int port) throws IOException {
        JSONObject data;
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("stub/backend/data.json is not on the classpath");
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            contact = data.getJSONObject("contact");
            buildCatalogue(data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- API for runs and tests ----

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to the user with this email, phone number or phone code + number; null if none. */
    public synchronized String lastCode(String key) {
        String k = digits(key);
        for (User u : users.values()) {
            if (key.equalsIgnoreCase(u.email) || (!k.isEmpty() && (k.equals(digits(u.contactNumber))
                    || k.equals(digits(u.phoneCode) + digits(u.contactNumber))))) {
                return u.lastCode;
            }
        }
        return null;
    }

    /** Registers a user as api/userRegister would (without sending a code) and returns an access token. */
    public synchronized String addUser(String email, String password, String phoneCode, String contactNumber) {
        User u = new User();
        u.email = email;
        u.password = password;
        u.firstName = "Test";
        u.lastName = "User";
        u.phoneCode = phoneCode;
        u.contactNumber = contactNumber;
        u.dob = "1990-05-07";
        u.gender = "male";
        u.country = "MY";
        u.state = "Selangor";
        users.put(email.toLowerCase(Locale.ROOT), u);
        return newToken(u);
    }

    public synchronized User user(String email) {
        return users.get(email.toLowerCase(Locale.ROOT));
    }

    /** Stored feedback, oldest first: name, contact, email, enquiry, description. */
    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Emails for which a password reset was requested, oldest first. */
    public synchronized List<String> resetRequests() {
        return new ArrayList<>(resetRequests);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- catalogue ----

    private void buildCatalogue(JSONObject data) throws JSONException {
        JSONArray st = data.getJSONArray("states");
        for (int i = 0; i < st.length(); i++) {
            JSONObject s = st.getJSONObject(i);
            states.put(new JSONObject().put("StateName", s.getString("en")).put("StateName_CN", s.getString("cn")).put("StateID", s.getString("id")));
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long first;
        try {
            first = iso.parse(data.getString("firstDate")).getTime();
        } catch (java.text.ParseException e) {
            throw new JSONException(e.toString());
        }
        JSONArray dishes = data.getJSONArray("dishes");
        for (int i = 0; i < data.getInt("videos"); i++) {
            JSONObject s = st.getJSONObject(i % 4 == 0 ? 0 : i % st.length());
            JSONArray dish = dishes.getJSONArray(i % dishes.length());
            String id = String.format(Locale.US, "v%02d", i + 1);
            String yt = youtubeId(i);
            JSONArray rests = new JSONArray();
            for (int j = 0; j <= i % 3; j++) {
                rests.put(restaurant(data, s, dish, i, j, id));
            }
            videos.add(0, new JSONObject()
                    .put("_id", id)
                    .put("title", dish.getString(0) + " at " + rests.getJSONObject(0).getString("restName") + ", "
                            + s.getString("city") + " | " + s.getString("cn") + dish.getString(1))
                    .put("publishDate", iso.format(new Date(first + i * 11L * 86400000L + i * 2220000L)))
                    .put("video", "https://www.youtube.com/watch?v=" + yt)
                    .put("image", "https://img.youtube.com/vi/" + yt + "/hqdefault.jpg")
                    .put("videoID", yt)
                    .put("restaurants", rests)
                    .put("State", states.getJSONObject(i % 4 == 0 ? 0 : i % st.length())));
        }
    }

    private static String youtubeId(int i) {
        UUID hash = UUID.nameUUIDFromBytes(("video" + i).getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(ByteBuffer.allocate(8).putLong(hash.getMostSignificantBits()).array());
    }

    private JSONObject restaurant(JSONObject data, JSONObject s, JSONArray dish, int i, int j, String videoId) throws JSONException {
        JSONArray names = data.getJSONArray("names"), streets = s.getJSONArray("streets");
        String id = String.format(Locale.US, "r%02d%c", i + 1, (char) ('a' + j));
        String name = names.getString((i + 5 * j) % names.length());
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "") + (i + 1);
        boolean none = id.equals(data.getString("noLinks"));
        int k = (i + j) % 4, year = 1960 + (i * 7 + j) % 55;
        String phone = none ? "" : String.format(Locale.US, "%s-%04d %04d", s.getString("phone"), 2100 + (i * 37 + j * 11) % 7900, (i * 1013 + j * 71) % 10000);
        String foodRange = "RM " + (5 + i % 6) + " - RM " + (15 + (i * 3) % 30);

        JSONObject address = new JSONObject()
                .put("Address1", (8 + 3 * i + j) + ", " + streets.getString((i + j) % streets.length()))
                .put("Address2", j == 1 ? "Ground Floor" : JSONObject.NULL)
                .put("Postcode", s.getString("postcode"))
                .put("City", s.getString("city"))
                .put("State", new JSONObject().put("StateID", s.getString("id")).put("StateName", s.getString("en")).put("StateName_CN", s.getString("cn")))
                .put("Country", new JSONObject().put("CountryName", "Malaysia").put("CountryCode", "MY"))
                .put("GPS", new JSONObject()
                        .put("Latitude", String.format(Locale.US, "%.6f", s.getDouble("lat") + ((i * 7 + j * 13) % 21 - 10) * 0.004))
                        .put("Longitude", String.format(Locale.US, "%.6f", s.getDouble("lng") + ((i * 11 + j * 5) % 21 - 10) * 0.004)));

        JSONObject pattern = data.getJSONArray("hours").getJSONObject((i * 3 + j) % data.getJSONArray("hours").length());
        JSONArray rest = pattern.optJSONArray("rest");
        JSONObject hours = new JSONObject();
        for (String day : DAYS) {
            boolean closed = pattern.getJSONArray("closed").toString().contains("\"" + day + "\"");
            hours.put(day, new JSONObject()
                    .put("OpenTime", closed ? JSONObject.NULL : pattern.getString("open"))
                    .put("ClosedTime", closed ? JSONObject.NULL : pattern.getString("close"))
                    .put("RestTimeFrom", closed || rest == null ? JSONObject.NULL : rest.getString(0))
                    .put("RestTimeTo", closed || rest == null ? JSONObject.NULL : rest.getString(1)));
        }

        JSONObject links = new JSONObject()
                .put("Facebook", !none && k != 3 ? "facebook.com/" + slug : JSONObject.NULL)
                .put("Instagram", !none && k != 2 ? "instagram.com/" + slug : JSONObject.NULL)
                .put("Website", !none && (k == 0 || k == 2) ? "www." + slug + ".com.my" : JSONObject.NULL)
                .put("Email", !none && (k == 0 || k == 2) ? slug + "@gmail.com" : JSONObject.NULL);

        JSONArray amenities = new JSONArray(), all = data.getJSONArray("amenities");
        for (int a = 0; a < all.length(); a++) {
            if (((i * 7 + j) >> a & 1) == 1) amenities.put(all.getString(a));
        }
        Object descEn = k == 3 ? JSONObject.NULL : new JSONArray()
                .put(desc("Description", name + " has cooked " + dish.getString(0) + " in " + s.getString("city") + " since " + year + "."))
                .put(desc("FoodTitle", "Must try"))
                .put(desc("FoodDescription", dish.getString(0) + ", " + foodRange));
        JSONArray descCn = new JSONArray()
                .put(desc("Description", "自" + year + "年起在" + s.getString("cn") + "烹煮" + dish.getString(1) + "。"))
                .put(desc("FoodTitle", "必吃"));

        return new JSONObject()
                .put("_id", id)
                .put("restName", name)
                .put("contactNo", phone)
                .put("officeNo", k == 0 && !none ? phone.replaceFirst("\\d$", "0") : "")
                .put("foodRange", foodRange)
                .put("drinkRange", "RM 2 - RM " + (6 + j * 2))
                .put("Address", address)
                .put("BusinessHours", hours)
                .put("Amenities", amenities)
                .put("Links", links)
                .put("DescENList", descEn)
                .put("DescCNList", descCn)
                .put("youtube_id", videoId);
    }

    private static JSONObject desc(String type, String detail) throws JSONException {
        return new JSONObject().put("Type", type).put("Detail", detail);
    }

    // ---- HTTP ----

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String body) {
            this(code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject body = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
            String lang = ex.getRequestHeaders().getFirst("X-localization");
            boolean zh = lang != null && lang.startsWith("zh");
            synchronized (this) {
                reply = route(path, q, body, ex.getRequestHeaders().getFirst("accesstoken"), zh);
            }
        } catch (JSONException e) {
            reply = error(400, "The request is not valid JSON", "请求格式错误", false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "Server error", "服务器错误", false);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private Reply route(String path, Map<String, String> q, JSONObject body, String token, boolean zh) throws JSONException {
        switch (path) {
            case "stateList":
                return new Reply(200, states.toString());
            case "getYoutubeHeaderLocalized":
                return page(null, q);
            case "searchYoutubeList":
                return page(q.get("keyword"), q);
            case "getYoutubeInfoLocalized":
                for (JSONObject v : videos) {
                    if (v.getString("_id").equals(q.get("id"))) return new Reply(200, v.toString());
                }
                return error(404, "Video not found", "找不到视频", zh);
            case "getAreaRestaurantWithYoutubeID":
                return area(q, zh);
            case "api/userLogin":
                return login(body, zh);
            case "api/userFBLogin":
                return fbLogin(body, zh);
            case "api/userRegister":
                return register(body, zh);
            case "api/userRequestTac":
                return requestCode(tokens.get(token), body, zh);
            case "api/userVerifyTac":
                return verifyCode(tokens.get(token), body, zh);
            case "api/userResetPassword":
                return resetPassword(body, zh);
            case "api/userProfile":
                return profile(tokens.get(token), zh);
            case "api/userUpdateProfile":
                return updateProfile(tokens.get(token), body, zh);
            case "api/getContactUsInfo":
                return success(new JSONObject(contact.toString()));
            case "feedback":
                return feedback(body, zh);
            default:
                if (path.matches("pictures/\\d+\\.jpg") && Integer.parseInt(path.replaceAll("\\D", "")) < pictures.size()) {
                    return new Reply(200, "image/jpeg", pictures.get(Integer.parseInt(path.replaceAll("\\D", ""))));
                }
                return error(404, "Not found", "找不到", zh);
        }
    }

    private static Reply answer(int code, String status, JSONObject message) {
        try {
            return new Reply(code, new JSONObject().put("status", status).put("message", message).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject display(String text) throws JSONException {
        return new JSONObject().put("display", text);
    }

    private static Reply success(JSONObject message) {
        return answer(200, "success", message);
    }

    private static Reply error(int code, String en, String cn, boolean zh) {
        try {
            return answer(code, "error", display(zh ? cn : en));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- videos and restaurants ----

    /** Videos whose state matches the state parameter (name, Chinese name or id) and whose title holds the keyword. */
    private Reply page(String keyword, Map<String, String> q) throws JSONException {
        String state = q.get("state");
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.get("page")));
        } catch (NumberFormatException e) {
            // no or bad page: the first
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : videos) {
            JSONObject s = v.getJSONObject("State");
            boolean inState = state == null || state.isEmpty() || state.equalsIgnoreCase(s.getString("StateName"))
                    || state.equals(s.getString("StateName_CN")) || state.equals(s.getString("StateID"));
            boolean hasWord = keyword == null || v.getString("title").toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
            if (inState && hasWord) found.add(v);
        }
        JSONArray result = new JSONArray();
        for (int n = (page - 1) * PAGE_SIZE; n < Math.min(found.size(), page * PAGE_SIZE); n++) {
            JSONObject v = found.get(n);
            result.put(new JSONObject().put("_id", v.get("_id")).put("title", v.get("title")).put("image", v.get("image")).put("publishDate", v.get("publishDate")));
        }
        return new Reply(200, new JSONObject().put("result", result).put("page", page).put("total", found.size()).toString());
    }

    /** Restaurants inside the box the two corners span, nearest to lat/long first, distance in km. */
    private Reply area(Map<String, String> q, boolean zh) throws JSONException {
        double lat, lng, lat1, lng1, lat2, lng2;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("long"));
            lat1 = Double.parseDouble(q.get("minlat"));
            lng1 = Double.parseDouble(q.get("minlong"));
            lat2 = Double.parseDouble(q.get("maxlat"));
            lng2 = Double.parseDouble(q.get("maxlong"));
        } catch (NullPointerException | NumberFormatException e) {
            return error(400, "lat, long, minlat, minlong, maxlat and maxlong are needed", "缺少坐标", zh);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : videos) {
            JSONArray rests = v.getJSONArray("restaurants");
            for (int i = 0; i < rests.length(); i++) {
                JSONObject gps = rests.getJSONObject(i).getJSONObject("Address").getJSONObject("GPS");
                double rLat = gps.getDouble("Latitude"), rLng = gps.getDouble("Longitude");
                if (rLat >= Math.min(lat1, lat2) && rLat <= Math.max(lat1, lat2) && rLng >= Math.min(lng1, lng2) && rLng <= Math.max(lng1, lng2)) {
                    JSONObject r = new JSONObject(rests.getJSONObject(i).toString());
                    found.add(r.put("distance", String.format(Locale.US, "%.2f", km(lat, lng, rLat, rLng))));
                }
            }
        }
        found.sort(Comparator.comparingDouble(r -> Double.parseDouble(r.optString("distance"))));
        return new Reply(200, new JSONArray(found).toString());
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- users ----

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /** The user as UserProfileParser reads it: gender and country as numbers. */
    private JSONObject account(User u, String display) throws JSONException {
        int gender = genderIndex(u.gender);
        return new JSONObject()
                .put("access_token", newToken(u))
                .put("email", s(u.email))
                .put("fName", s(u.firstName))
                .put("lName", s(u.lastName))
                .put("phone_code", s(u.phoneCode))
                .put("contact_number", s(u.contactNumber))
                .put("DoB", s(u.dob))
                .put("gender", gender < 0 ? 0 : gender)
                .put("country", s(u.country).matches("\\d+") ? Integer.parseInt(u.country) : 0)
                .put("state", s(u.state))
                .put("profile_pic", s(u.profilePic))
                .put("verifyStatus", u.verified)
                .put("display", display);
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static String digits(String v) {
        return v == null ? "" : v.replaceAll("\\D", "");
    }

    private static int genderIndex(String gender) {
        for (int i = 0; i < GENDERS.length; i++) {
            if (GENDERS[i].equalsIgnoreCase(gender) || String.valueOf(i).equals(gender)) return i;
        }
        return -1;
    }

    /** A body value, or null when absent, JSON null or empty. */
    private static String field(JSONObject body, String key) {
        String v = body.isNull(key) ? null : body.optString(key).trim();
        return v == null || v.isEmpty() ? null : v;
    }

    /** Copies the profile fields the body holds onto the user. */
    private boolean applyProfile(User u, JSONObject body) {
        String v;
        if ((v = field(body, "first_name")) != null) u.firstName = v;
        if ((v = field(body, "last_name")) != null) u.lastName = v;
        if ((v = field(body, "phone_code")) != null) u.phoneCode = v;
        if ((v = field(body, "contact_number")) != null) u.contactNumber = v;
        if ((v = field(body, "DoB")) != null) u.dob = v;
        if ((v = field(body, "gender")) != null) u.gender = genderIndex(v) < 0 ? v : GENDERS[genderIndex(v)];
        if ((v = field(body, "country")) != null) u.country = v;
        if ((v = field(body, "state")) != null) u.state = v;
        if ((v = field(body, "profilePic")) != null) {
            try {
                pictures.add(Base64.getMimeDecoder().decode(v));
            } catch (IllegalArgumentException e) {
                return false;
            }
            u.profilePic = baseUrl() + "pictures/" + (pictures.size() - 1) + ".jpg";
        }
        return true;
    }

    private Reply login(JSONObject body, boolean zh) throws JSONException {
        String email = field(body, "email"), password = field(body, "password");
        User u = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (u == null) return error(401, "No account uses this email", "此电邮尚未注册", zh);
        if (u.password == null || !u.password.equals(password)) return error(401, "Wrong password", "密码错误", zh);
        return success(account(u, zh ? "欢迎回来" : "Welcome back, " + s(u.firstName)));
    }

    /** Finds the user by email (or, without one, by the Facebook token) and creates one if none. */
    private Reply fbLogin(JSONObject body, boolean zh) throws JSONException {
        String fbToken = field(body, "fb_access_token"), email = field(body, "email");
        if (fbToken == null) return error(401, "Facebook sign-in failed", "Facebook 登录失败", zh);
        String key = email != null ? email.toLowerCase(Locale.ROOT) : "fb:" + fbToken;
        User u = users.get(key);
        if (u == null && email == null) {
            for (User other : users.values()) if (fbToken.equals(other.fbToken)) u = other;
        }
        boolean created = u == null;
        if (created) {
            u = new User();
            u.email = email;
            applyProfile(u, body);
            users.put(key, u);
        }
        u.fbToken = fbToken;
        return success(account(u, created ? (zh ? "欢迎加入" : "Welcome") : (zh ? "欢迎回来" : "Welcome back, " + s(u.firstName))));
    }

    private Reply register(JSONObject body, boolean zh) throws JSONException {
        String email = field(body, "email"), password = field(body, "password");
        if (email == null || !email.contains("@") || password == null) {
            return error(422, "An email and a password are needed", "请填写电邮和密码", zh);
        }
        if (users.containsKey(email.toLowerCase(Locale.ROOT))) return error(409, "This email is already registered", "此电邮已被注册", zh);
        User u = new User();
        u.email = email;
        u.password = password;
        if (!applyProfile(u, body)) return error(422, "The picture could not be read", "无法读取图片", zh);
        users.put(email.toLowerCase(Locale.ROOT), u);
        if (u.contactNumber != null) sendCode(u);
        return success(account(u, zh ? "注册成功" : "Registered, a six-digit code was sent to your phone"));
    }

    /** The stand-in's SMS: a new six-digit code, logged. */
    private void sendCode(User u) {
        u.pendingCode = String.format(Locale.US, "%06d", random.nextInt(1000000));
        u.lastCode = u.pendingCode;
        u.codeSentAt = System.currentTimeMillis();
        System.out.println("[backend] code for " + s(u.email) + " (" + s(u.phoneCode) + " " + s(u.contactNumber) + "): " + u.pendingCode);
    }

    private Reply requestCode(User u, JSONObject body, boolean zh) throws JSONException {
        if (u == null) return error(401, "Please log in again", "请重新登录", zh);
        long wait = (u.codeSentAt + resendWaitSeconds * 1000L - System.currentTimeMillis() + 999) / 1000;
        if (u.pendingCode != null && wait > 0) {
            return answer(429, "error", display(zh ? "请等待" + wait + "秒后再获取验证码" : "Please wait " + wait + " seconds for a new code")
                    .put("time", String.valueOf(wait)));
        }
        String v;
        if ((v = field(body, "phone_code")) != null) u.phoneCode = v;
        if ((v = field(body, "contact_number")) != null) u.contactNumber = v;
        sendCode(u);
        return success(display(zh ? "验证码已发送" : "A six-digit code was sent to " + s(u.phoneCode) + " " + s(u.contactNumber))
                .put("time", String.valueOf(resendWaitSeconds)));
    }

    private Reply verifyCode(User u, JSONObject body, boolean zh) throws JSONException {
        if (u == null) return error(401, "Please log in again", "请重新登录", zh);
        if (u.pendingCode == null || !u.pendingCode.equals(field(body, "tac"))) return error(422, "The code is not correct", "验证码错误", zh);
        u.pendingCode = null;
        u.verified = true;
        return success(display(zh ? "手机号码已验证" : "Your phone number is verified"));
    }

    private Reply resetPassword(JSONObject body, boolean zh) throws JSONException {
        String email = field(body, "email");
        User u = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (u == null) return error(404, "No account uses this email", "此电邮尚未注册", zh);
        resetRequests.add(u.email);
        System.out.println("[backend] password reset link for " + u.email);
        return success(display(zh ? "重设密码的链接已发送到您的电邮" : "A link to reset your password was sent to " + u.email));
    }

    /** The profile as Profile reads it: gender as a word, country as a name code. */
    private Reply profile(User u, boolean zh) throws JSONException {
        if (u == null) return error(401, "Please log in again", "请重新登录", zh);
        return success(new JSONObject()
                .put("email", s(u.email))
                .put("fName", s(u.firstName))
                .put("lName", s(u.lastName))
                .put("phoneCode", s(u.phoneCode))
                .put("contactNumber", s(u.contactNumber))
                .put("DoB", s(u.dob))
                .put("country", s(u.country))
                .put("state", s(u.state))
                .put("gender", s(u.gender))
                .put("profile_pic", s(u.profilePic)));
    }

    private Reply updateProfile(User u, JSONObject body, boolean zh) throws JSONException {
        if (u == null) return error(401, "Please log in again", "请重新登录", zh);
        String email = field(body, "email");
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            if (users.containsKey(email.toLowerCase(Locale.ROOT))) return error(409, "This email is already registered", "此电邮已被注册", zh);
            users.values().remove(u);
            u.email = email;
            users.put(email.toLowerCase(Locale.ROOT), u);
        }
        if (!applyProfile(u, body)) return error(422, "The picture could not be read", "无法读取图片", zh);
        return success(display(zh ? "资料已更新" : "Profile updated"));
    }

    private Reply feedback(JSONObject body, boolean zh) throws JSONException {
        if (field(body, "description") == null || (field(body, "email") == null && field(body, "contact") == null)) {
            return error(422, "Please describe your feedback and leave an email or a phone number", "请填写内容及联系方式", zh);
        }
        JSONObject stored = new JSONObject();
        for (String key : new String[] {"name", "contact", "email", "enquiry", "description"}) {
            stored.put(key, s(field(body, key)));
        }
        feedbacks.add(stored);
        return success(display(zh ? "谢谢您的反馈" : "Thank you for your feedback"));
    }
}
