/*
 * Stand-in for the servers the app posts to, not the real ones: one small HTTP
 * server on 127.0.0.1 port 80, as the app's addresses give, reached through stubs/hosts.
 *   /first.php          registration: remembers when it first saw each device
 *                       (by its uuid, param1) in a store file (-Dstub.store,
 *                       default target/stub-store.properties) and answers that
 *                       time with the trial days left of 7; it hands out no
 *                       activation.
 *   /check.php          entitlement check: always refuses (code 0).
 *   /api/note/activate  activation: always refuses (code 4, invalid code).
 *   /note.php           update: the latest published version code, given at
 *                       start (-Dstub.version, default the manifest's versionCode).
 */
package com.torvazo.note.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final int TRIAL_DAYS = 7;
    private static final long DAY_MILLIS = 86400 * 1000L;

    private final HttpServer server;
    private final File store;

    public StubServer(File store, int latestVersion) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/first.php", exchange -> reply(exchange, register(form(exchange).get("param1"))));
        server.createContext("/check.php", exchange -> reply(exchange, "{\"code\":0}"));
        server.createContext("/api/note/activate", exchange -> reply(exchange, "{\"code\":4,\"name\":\"\"}"));
        server.createContext("/note.php", exchange -> reply(exchange, "{\"code\":" + latestVersion + "}"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The device's first registration, kept in the store, and the trial days left by it. */
    private synchronized String register(String device) throws IOException {
        Properties seen = new Properties();
        if (store.exists()) {
            try (InputStream in = new FileInputStream(store)) {
                seen.load(in);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String first = seen.getProperty(device);
        if (first == null) {
            first = format.format(new Date());
            seen.setProperty(device, first);
            store.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(store)) {
                seen.store(out, "devices first seen by the stand-in registration server");
            }
        }
        long elapsedDays;
        try {
            elapsedDays = (System.currentTimeMillis() - format.parse(first).getTime()) / DAY_MILLIS;
        } catch (java.text.ParseException e) {
            throw new IOException(e);
        }
        long left = Math.max(0, TRIAL_DAYS - elapsedDays);
        return "{\"first\":\"" + first + "\",\"activation\":\"\",\"name\":\"\",\"left\":" + left + "}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The manifest's versionCode, the default of the published version. */
    static int manifestVersion() throws IOException {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(manifest);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    public static void main(String[] args) throws IOException {
        File store = new File(System.getProperty("stub.store", "target/stub-store.properties"));
        int version = Integer.getInteger("stub.version", manifestVersion());
        new StubServer(store, version);
        System.out.println("stand-in server on 127.0.0.1:80, published version " + version + ", store " + store);
    }
}
