// Stand-in for the app's HTTP server (the service-host and wristband hosts): accounts, codes, profiles, versions and files on loopback.
package com.evvivo.ebandservic.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AppServer {
    /** The app version this server offers; the app's own versionCode is 1. */
    public static final int LATEST_VERSION_CODE = 2;
    public static final String LATEST_VERSION_NAME = "1.1";
    /** Firmware "PREFIX_N" with N below this gets "PREFIX_" + this build. */
    public static final int LATEST_FIRMWARE_BUILD = 2;

    private static final String[] PROFILE_KEYS = {"nickname", "headimg", "gender", "birthday", "height", "weight"};

    private final int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, Map<String, String>> profiles = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> sent = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private String baseUrl;
    private int nextUid = 10001;

    public AppServer() {
        this(0);
    }

    public AppServer(int port) {
        this.port = port;
    }

    /** Starts on 127.0.0.1 and returns the base URL, "http://127.0.0.1:PORT". */
    public synchronized String start() throws IOException {
        files.put("/files/LingYue.apk", zip("META-INF/MANIFEST.MF",
                ("Manifest-Version: 1.0\nVersion-Code: " + LATEST_VERSION_CODE + "\n").getBytes(StandardCharsets.UTF_8)));
        byte[] image = new byte[1024];
        random.nextBytes(image);
        files.put("/files/OTA.zip", zip(
                "manifest.json", "{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}}}"
                        .getBytes(StandardCharsets.UTF_8),
                "application.bin", image,
                "application.dat", new byte[14]));
        files.put("/files/avatar.png", png());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("[AppServer] serving at " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Adds an account (pwd as the app sends it, md5 hex) and returns its uid. */
    public synchronized String addAccount(String name, String pwd) {
        String uid = String.valueOf(nextUid++);
        passwords.put(name, pwd);
        uids.put(name, uid);
        Map<String, String> profile = newProfile();
        profile.put("nickname", name);
        profiles.put(uid, profile);
        return uid;
    }

    /** The verification code last made for this account name, or null. */
    public synchronized String lastCode(String name) {
        return codes.get(name);
    }

    /** What /Hydro/api/send received, oldest first. */
    public synchronized List<Map<String, String>> sent() {
        return new ArrayList<>(sent);
    }

    /** A copy of the stored profile (nickname, headimg, gender, birthday, height, weight), or null. */
    public synchronized Map<String, String> profile(String uid) {
        Map<String, String> profile = profiles.get(uid);
        return profile == null ? null : new LinkedHashMap<>(profile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            System.out.println("[AppServer] " + exchange.getRequestMethod() + " " + path + " " + params);
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            if (file != null) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", file);
                return;
            }
            Map<String, Object> reply = route(path, params, body);
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> route(String path, Map<String, String> params, byte[] body) throws IOException {
        switch (path) {
            case "/Hydro/api/register":
                return register(params);
            case "/Hydro/api/login":
                return login(params);
            case "/life/api/loginQuser":
                return loginQuser(params);
            case "/life/api/registerQuser":
                return updateInfo(params, body);
            case "/Hydro/api/updateInfo":
                // an account's profile: the uid must be one that register gave out
                return uids.containsValue(params.get("uid")) ? updateInfo(params, body) : reply(1, "no such account", null);
            case "/Hydro/api/checkVersion":
                return checkVersion(params);
            case "/Hydro/api/getVname":
                return getVname(params);
            case "/Hydro/api/send":
                sent.add(new LinkedHashMap<>(params));
                return reply(0, "received", null);
            case "/Hydro/mail/update":
                return makeCode(params);
            case "/Hydro/api/Reset":
                // a text message needs the country's calling code, digits only
                return isEmpty(params.get("nationCode")) || !params.get("nationCode").matches("[0-9]+")
                        ? reply(1, "nationCode is required", null) : makeCode(params);
            case "/Hydro/api/alter":
            case "/Hydro/mail/post":
                return resetPassword(params);
            default:
                return null;
        }
    }

    private Map<String, Object> register(Map<String, String> params) {
        String name = params.get("name");
        String pwd = params.get("pwd");
        if (isEmpty(name) || isEmpty(pwd)) {
            return reply(1, "name and pwd are required", null);
        }
        if (passwords.containsKey(name)) {
            return reply(1, "account already registered", null);
        }
        String uid = addAccount(name, pwd);
        return reply(0, "registered", user(uid));
    }

    private Map<String, Object> login(Map<String, String> params) {
        String name = params.get("name");
        String stored = name == null ? null : passwords.get(name);
        if (stored == null) {
            return reply(1, "no such account", null);
        }
        if (!stored.equals(params.get("pwd"))) {
            return reply(2, "wrong password", null);
        }
        return reply(0, "logged in", user(uids.get(name)));
    }

    private Map<String, Object> loginQuser(Map<String, String> params) {
        String uid = params.get("uid");
        if (isEmpty(uid) || !profiles.containsKey(uid)) {
            return reply(1, "unknown user", null);
        }
        return reply(0, "logged in", user(uid));
    }

    /** GET stores the profile fields given; POST stores the body as the user's avatar. registerQuser takes any uid. */
    private Map<String, Object> updateInfo(Map<String, String> params, byte[] body) {
        String uid = params.get("uid");
        if (isEmpty(uid)) {
            return reply(1, "uid is required", null);
        }
        Map<String, String> profile = profiles.get(uid);
        if (profile == null) {
            profile = newProfile();
            profiles.put(uid, profile);
        }
        if (body.length > 0) {
            String path = "/files/avatar/" + uid + ".png";
            files.put(path, body);
            profile.put("headimg", baseUrl + path);
        }
        for (String key : PROFILE_KEYS) {
            String value = params.get(key);
            if (value != null) {
                profile.put(key, value);
            }
        }
        return reply(0, "saved", user(uid));
    }

    private Map<String, Object> checkVersion(Map<String, String> params) {
        int version;
        try {
            version = Integer.parseInt(params.get("version"));
        } catch (NumberFormatException e) {
            return reply(1, "version is required", null);
        }
        if (version >= LATEST_VERSION_CODE) {
            return reply(1, "already the latest version", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("size", (files.get("/files/LingYue.apk").length + 1023) / 1024 + "KB");
        data.put("name", LATEST_VERSION_NAME);
        data.put("content", "Version " + LATEST_VERSION_NAME + " (" + LATEST_VERSION_CODE + ")");
        data.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("url", baseUrl + "/files/LingYue.apk");
        return reply(0, "update available", data);
    }

    private Map<String, Object> getVname(Map<String, String> params) {
        String firmware = params.get("firmware") == null ? "" : params.get("firmware").trim();
        int cut = firmware.lastIndexOf('_');
        String build = firmware.substring(cut + 1);
        if (cut < 0 || build.isEmpty() || !build.matches("[0-9]+")) {
            return reply(1, "unknown firmware", null);
        }
        if (Integer.parseInt(build) >= LATEST_FIRMWARE_BUILD) {
            return reply(1, "already the latest firmware", null);
        }
        String latest = String.valueOf(LATEST_FIRMWARE_BUILD);
        while (latest.length() < build.length()) {
            latest = "0" + latest;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("firmware", firmware.substring(0, cut + 1) + latest);
        data.put("url", baseUrl + "/files/OTA.zip");
        return reply(0, "update available", data);
    }

    private Map<String, Object> makeCode(Map<String, String> params) {
        String name = params.get("name");
        if (name == null || !passwords.containsKey(name)) {
            return reply(1, "no such account", null);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(name, code);
        System.out.println("[AppServer] verification code for " + name
                + (params.containsKey("nationCode") ? " (+" + params.get("nationCode") + ")" : "") + ": " + code);
        return reply(0, "code sent", null);
    }

    private Map<String, Object> resetPassword(Map<String, String> params) {
        String name = params.get("name");
        String code = codes.get(name);
        if (code == null || !code.equals(params.get("code"))) {
            return reply(1, "wrong verification code", null);
        }
        if (isEmpty(params.get("pwd"))) {
            return reply(1, "pwd is required", null);
        }
        passwords.put(name, params.get("pwd"));
        codes.remove(name);
        return reply(0, "password changed", user(uids.get(name)));
    }

    private Map<String, String> newProfile() {
        Map<String, String> profile = new LinkedHashMap<>();
        for (String key : PROFILE_KEYS) {
            profile.put(key, "");
        }
        return profile;
    }

    private Map<String, Object> user(String uid) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.putAll(profiles.get(uid));
        if (isEmpty((String) user.get("headimg"))) {
            user.put("headimg", baseUrl + "/files/avatar.png");
        }
        return user;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return Collections.unmodifiableMap(params);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A zip of (name, bytes) pairs. */
    private static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2196F3));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 8, 32, 32);
        g.fillOval(8, 40, 48, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
