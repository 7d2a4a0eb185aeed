// Stand-in for the Xiaomi game-center SDK (sign-in service, not rebuilt): lets the project's code
// run. Init reports finished and the splash ended, login reports success, exit reports the
// player's confirmation (10001).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    public interface OnExitListener {
        void onExit(int code);
    }

    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.d(TAG, "init " + appInfo.getAppId());
        instance = new MiCommplatform();
        listener.finishInitProcess(new ArrayList<>(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.d(TAG, "user agreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.d(TAG, "login");
        listener.finishLoginProcess(0, new MiAccountInfo());
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        Log.d(TAG, "exit confirmed");
        listener.onExit(10001);
    }
}
