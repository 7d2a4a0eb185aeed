/*
 * Launcher settings store. init reads the app id and config-server URL from the manifest
 * meta-data, and getString and setString go to the default MMKV store. loadServerConfig fetches
 * the server's JSON through NetUtils and writes each entry into MMKV, so later getString calls,
 * such as AdManager's position-id lookups, see the values. Without init first, configServer is
 * still "" and the request has no host.
 */
package com.velvabex.kutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's own settings (manifest meta-data) and its stored values (MMKV), which hold the
 * online settings once loadServerConfig has succeeded.
 */
public class KConfig {
    public interface Callback {
        void onSuccess();

        void onFail(String message);
    }

    /**
     * Both stay "" until init finds them, and also when the meta-data lacks the key.
     */
    private static String appId = "";
    private static String configServer = "";

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data gets an empty Bundle, so both lookups below fall back to
            // "".
            Bundle metaData = info.metaData != null ? info.metaData : new Bundle();
            appId = metaData.getString("VELVABEX_APP_ID", "");
            configServer = metaData.getString("VELVABEX_CONFIG_SERVER", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * MMKV.initialize has to run before defaultMMKV can be used.
     */
    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        getMMKV().putString(key, value);
    }

    /**
     * Fetches the online settings for the app id and stores every entry under its key, numbers as
     * ints and booleans as booleans. The callback runs on the activity's UI thread.
     */
    public static void loadServerConfig(Activity activity, Callback callback) {
        KLog.d("KConfig", "load server config from " + configServer);
        // NetUtils adds the appId parameter itself and calls back on its own worker thread, hence
        // the runOnUiThread hops below.
        NetUtils.get(configServer, new NetUtils.Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject config = new JSONObject(body);
                    Iterator<String> keys = config.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Values are typed by their JSON kind. 3.7 is stored as int 3 through
                        // intValue, and a number beyond int range wraps, e.g. 3000000000 becomes
                        // -1294967296. true is stored as a boolean. Strings, objects, arrays and
                        // JSON null are stored as their String.valueOf text.
                        Object value = config.get(key);
                        if (value instanceof Number) {
                            getMMKV().putInt(key, ((Number) value).intValue());
                        } else if (value instanceof Boolean) {
                            getMMKV().putBoolean(key, (Boolean) value);
                        } else {
                            setString(key, String.valueOf(value));
                        }
                    }
                    KLog.d("KConfig", "server config loaded: " + config.length() + " entries");
                    // All entries are written before the callback runs, so onSuccess can read them
                    // right away.
                    activity.runOnUiThread(callback::onSuccess);
                } catch (JSONException e) {
                    // Calls this anonymous callback's onFail, so an unparsable body is logged and
                    // reported on the UI thread just like a network failure.
                    onFail("游戏配置错误：" + e.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                KLog.e("KConfig", "server config failed: " + message);
                // message is either NetUtils' connection text or the settings-error text built
                // above.
                activity.runOnUiThread(() -> callback.onFail(message));
            }
        });
    }
}
