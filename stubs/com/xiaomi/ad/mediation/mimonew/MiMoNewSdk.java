// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): SDK start-up, which always succeeds.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.StandInSupport;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private MiMoNewSdk() {
    }

    // Reports onSuccess on the main looper.
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.d(StandInSupport.TAG, "init appId=" + appId + " appName=" + appName
                + " debug=" + config.debug + " staging=" + config.staging);
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d(StandInSupport.TAG, "init success");
            listener.onSuccess();
        });
    }
}
