/*
 * Runs the app's backend server on a fixed loopback port and talks to it the way the app does:
 * JSON POSTs, a multipart upload, registration through an issued SMS code, and a spell with the
 * server down. await advances the main looper until a condition holds, because the app's HTTP
 * answers are delivered there.
 */
package com.garvolix.seekliving;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in on the port assets/environment.properties names. */
public final class Backend {
    public static final int PORT = 18090;

    private Backend() {
    }

    public static void start() throws Exception {
        // Stopping first means a repeated start begins from a new start on the same port.
        BackendServer.stop();
        BackendServer.start(PORT);
    }

    /** The network is down while this runs: the server is unreachable, and comes back with the records it kept. */
    public static <T> T offline(Callable<T> whileDown) throws Exception {
        // The server's static api field is read by reflection and put back after the restart. The
        // restarted server therefore serves the records made before the outage.
        java.lang.reflect.Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object kept = api.get(null);
        BackendServer.stop();
        try {
            // The callable's result is returned and its exceptions propagate, but the restart in
            // finally runs either way.
            return whileDown.call();
        } finally {
            BackendServer.start(PORT);
            api.set(null, kept);
        }
    }

    /** POSTs JSON to the backend, as the app's API layer does; returns the answer's text. */
    public static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token is sent unchanged with no scheme prefix, and a null token sends no header.
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, getInputStream throws an IOException, so callers get an exception
        // instead of the error body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /** Puts the bytes on the file host under upload/{path}, as the Qiniu form upload does (with an upload token the login gets). */
    public static void upload(String path, byte[] data, String token) throws Exception {
        String upToken = JSON.parseObject(post("/session/upload/v1/token", "{}", token)).getString("data");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The form has three parts, token, key and file, separated by boundary b0. For path
        // a/b.png the key is upload/a/b.png.
        String head = "--b0\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + upToken
                + "\r\n--b0\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\nupload/" + path
                + "\r\n--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n\r\n";
        body.write(head.getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        // setDoOutput makes this a POST to the server root, and any status other than 200 fails
        // the run.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError("upload answered " + c.getResponseCode());
        }
    }

    /** Registers a user through the register API (with the SMS code the backend issues). */
    public static void register(String phone, String password, String extraJson) throws Exception {
        // The code has to be requested before BackendServer.smsCode can return it, so these two
        // posts must stay in this order.
        post("/session/user/v3/smsCode", "{\"phone\":\"" + phone + "\"}", null);
        // extraJson follows the smsCode value directly, so it is either empty or starts with a
        // comma, e.g. ,"name":"x". Phone and password are inserted as they are, so they must not
        // contain quotes.
        post("/session/user/v1/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"smsCode\":\"" + BackendServer.smsCode(phone) + "\"" + extraJson + "}", null);
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on it). */
    public static <T> T await(Callable<T> condition) throws Exception {
        // Up to 600 rounds of 25 ms give about 15 seconds plus idling time. Any non-null value
        // other than false ends the wait and is returned, for example a found view.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
