// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): loads interstitial ads.
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInSupport;

import java.util.Collections;
import java.util.List;

public class MMAdInterstitial {

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> list);

        void onInsertAdLoadError(MMAdError error);
    }

    private final String posId;

    public MMAdInterstitial(Context context, String posId) {
        this.posId = posId;
    }

    // Nothing to set up in the stand-in.
    public void onCreate() {
    }

    public void load(MMAdConfig config, InsertAdListener listener) {
        StandInSupport.deliverLoad("interstitial", posId,
                () -> listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd())),
                listener::onInsertAdLoadError);
    }
}
