// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): a loaded template ad that shows a placeholder view.
package com.xiaomi.ad.mediation.template;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInSupport;

public class MMTemplateAd {

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdLoaded();
    }

    private final ViewGroup container;
    private TextView placeholder;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    // Adds the placeholder to the container once, then reports onAdShow.
    // The ad stays until destroy().
    public void showAd(TemplateAdInteractionListener listener) {
        Log.d(StandInSupport.TAG, "template show");
        if (placeholder == null) {
            placeholder = StandInSupport.addPlaceholder(container);
        }
        listener.onAdShow();
    }

    // Removes the placeholder from the container.
    public void destroy() {
        Log.d(StandInSupport.TAG, "template destroy");
        if (placeholder != null) {
            container.removeView(placeholder);
        }
    }
}
