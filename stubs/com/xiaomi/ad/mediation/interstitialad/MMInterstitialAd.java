// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): a loaded interstitial that is shown and dismissed at once.
package com.xiaomi.ad.mediation.interstitialad;

import android.util.Log;

import com.xiaomi.ad.mediation.StandInSupport;

public class MMInterstitialAd {

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    MMInterstitialAd() {
    }

    // Shown, then dismissed, before returning.
    public void show(AdInsertActionListener listener) {
        Log.d(StandInSupport.TAG, "interstitial show");
        listener.onAdShow();
        listener.onAdDismissed();
    }
}
