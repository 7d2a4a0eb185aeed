// Stand-in for the ad-tracking service (ocean-engine conversion tracking, not rebuilt): logs the
// setup and every event it receives.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    public static void init(Context context, String appId, String deviceId, String userId) {
        Log.d("AppLog", "init appId=" + appId + " deviceId=" + deviceId + " userId=" + userId);
    }

    public static void onEvent(String event, JSONObject params) {
        Log.d("AppLog", event + " " + params);
    }
}
