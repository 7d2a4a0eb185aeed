// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): loads template (native) ads.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInSupport;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final String posId;

    public MMAdTemplate(Context context, String posId) {
        this.posId = posId;
    }

    // Nothing to set up in the stand-in.
    public void onCreate() {
    }

    // Delivers one template ad that shows in the config's template container.
    public void load(MMAdConfig config, TemplateAdListener listener) {
        ViewGroup container = config.getTemplateContainer();
        StandInSupport.deliverLoad("template", posId,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(container))),
                listener::onTemplateAdLoadError);
    }
}
