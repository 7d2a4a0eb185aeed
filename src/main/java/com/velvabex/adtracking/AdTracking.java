/*
 * Wraps the AppLog SDK. Callers build a Config through ConfigBuilder, pass it to initSDK, and then
 * send events through the report methods. Each report method builds a small JSON payload and hands
 * it to one private funnel, which logs it and forwards it to AppLog.onEvent. readChannel stands
 * apart and only reads the manifest meta-data.
 */
package com.velvabex.adtracking;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.applog.AppLog;
import com.velvabex.logutils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversion tracking: hands the app's activation, purchases and key actions on to the
 * tracking service.
 */
public class AdTracking {
    /**
     * The fields are package-private, so outside this file they are set only through
     * ConfigBuilder. Each one stays "" when not set.
     */
    public static class Config {
        String oceanEngineAppId = "";
        String deviceId = "";
        String userId = "";
    }

    public static class ConfigBuilder {
        private final Config config = new Config();

        public ConfigBuilder setOceanEngineAppId(String appId) {
            config.oceanEngineAppId = appId;
            return this;
        }

        public ConfigBuilder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        /**
         * Returns the builder's own Config object, not a copy, so setters called after build still
         * change it.
         */
        public Config build() {
            return config;
        }
    }

    /**
     * The channel the app is packaged for, from the VELVABEX_CHANNEL meta-data; "" when unset.
     */
    public static String readChannel(Context context) {
        try {
            // GET_META_DATA is needed here; without that flag info.metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metaData bundle and a missing key both give "".
            return info.metaData != null ? info.metaData.getString("VELVABEX_CHANNEL", "") : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void initSDK(Application app, Config config) {
        KLog.d("AdTracking", "init appId:%s deviceId:%s userId:%s", config.oceanEngineAppId, config.deviceId, config.userId);
        // All three values reach AppLog as given, including "" for any the builder left unset.
        AppLog.init(app, config.oceanEngineAppId, config.deviceId, config.userId);
    }

    /**
     * Reports the activation.
     */
    public static void reportInit() {
        report("active", new JSONObject());
    }

    /**
     * Example: reportPurchase("vip", true) sends the event "purchase" with
     * {"type":"vip","success":true}.
     */
    public static void reportPurchase(String type, boolean success) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report("purchase", params);
    }

    public static void reportKeyAction(String keyAction) {
        JSONObject params = new JSONObject();
        try {
            // A null keyAction leaves out "name", because JSONObject.put with a null value removes
            // the key.
            params.put("name", keyAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report("key_action", params);
    }

    /**
     * Every event passes through here, so each report is logged before AppLog receives it.
     */
    private static void report(String event, JSONObject params) {
        KLog.d("AdTracking", "report %s %s", event, params);
        AppLog.onEvent(event, params);
    }
}
