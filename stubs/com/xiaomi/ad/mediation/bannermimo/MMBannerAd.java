// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): a loaded banner that shows a placeholder view.
package com.xiaomi.ad.mediation.bannermimo;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.StandInSupport;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    private final ViewGroup container;
    private TextView placeholder;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    // Adds the placeholder to the container once, then reports onAdShow.
    // The banner stays until the caller hides its container or destroys it.
    public void show(AdBannerActionListener listener) {
        Log.d(StandInSupport.TAG, "banner show");
        if (placeholder == null) {
            placeholder = StandInSupport.addPlaceholder(container);
        }
        listener.onAdShow();
    }

    // Removes the placeholder from the container.
    public void destroy() {
        Log.d(StandInSupport.TAG, "banner destroy");
        if (placeholder != null) {
            container.removeView(placeholder);
        }
    }
}
