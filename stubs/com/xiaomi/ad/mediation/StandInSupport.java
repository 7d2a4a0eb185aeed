// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): load timing, logging and placeholder view shared by the loaders.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

// Public only because the loaders live in sub-packages.
public final class StandInSupport {

    public static final String TAG = "MMAdSdk";

    // Stands for the network round trip of one load.
    private static final long LOAD_DELAY_MS = 100;

    // Reported when a load is made without a position id.
    private static final int ERROR_NO_POS_ID = 1001;

    public interface LoadErrorSink {
        void onLoadError(MMAdError error);
    }

    private StandInSupport() {
    }

    // Logs the load, then after the delay on the main looper runs onLoaded,
    // or hands an error to onError when posId is null or empty.
    public static void deliverLoad(String kind, String posId, Runnable onLoaded, LoadErrorSink onError) {
        Log.d(TAG, kind + " load, posId=" + posId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (posId == null || posId.isEmpty()) {
                MMAdError error = new MMAdError(ERROR_NO_POS_ID, "position id is null or empty");
                Log.d(TAG, kind + " load failed: " + error.errorCode + " " + error.errorMessage);
                onError.onLoadError(error);
            } else {
                Log.d(TAG, kind + " loaded, posId=" + posId);
                onLoaded.run();
            }
        }, LOAD_DELAY_MS);
    }

    // Adds a plain "AD" label (dark grey text on yellow) to the container and returns it.
    public static TextView addPlaceholder(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.YELLOW);
        view.setGravity(Gravity.CENTER);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
