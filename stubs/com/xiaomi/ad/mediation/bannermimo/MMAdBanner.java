// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): loads banner ads.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInSupport;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }

    private final String posId;

    public MMAdBanner(Context context, String posId) {
        this.posId = posId;
    }

    // Nothing to set up in the stand-in.
    public void onCreate() {
    }

    // Delivers one banner that shows in the config's banner container.
    public void load(MMAdConfig config, BannerAdListener listener) {
        ViewGroup container = config.getBannerContainer();
        StandInSupport.deliverLoad("banner", posId,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(container))),
                listener::onBannerAdLoadError);
    }
}
