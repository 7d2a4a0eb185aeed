/*
 * Minimal GET helper. get starts a new thread per request and appends the app id set by init as a
 * query parameter. It allows 5 s to connect and 5 s per read, then hands the UTF-8 body or an
 * error text to the callback. Callbacks run on that worker thread, so callers switch threads
 * themselves before touching any UI.
 */
package com.velvabex.netutils;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * HTTP GET on a background thread; every request carries the app id as the appId parameter.
 */
public class NetUtils {
    public interface Callback {
        void onSuccess(String body);

        void onFail(String message);
    }

    /**
     * Stays "" until init is called; until then the parameter is sent empty.
     */
    private static String appId = "";

    public static void init(Application app, String id) {
        appId = id;
    }

    public static void get(String url, Callback callback) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                String full = url + (url.contains("?") ? "&" : "?") + "appId=" + URLEncoder.encode(appId, "UTF-8");
                conn = (HttpURLConnection) new URL(full).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                int code = conn.getResponseCode();
                // Any status other than 200, including other 2xx codes, counts as failure, and the
                // body is not read.
                if (code != HttpURLConnection.HTTP_OK) {
                    callback.onFail("连接游戏服务器失败(" + code + ")");
                    return;
                }
                callback.onSuccess(read(conn.getInputStream()));
            } catch (IOException e) {
                callback.onFail("连接游戏服务器失败，请检查网络");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream. The > 0 test also stops on 0, which read returns only
        // for an empty buffer.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Bytes are decoded only after all are read, so a multi-byte character split across
        // buffers stays intact.
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
