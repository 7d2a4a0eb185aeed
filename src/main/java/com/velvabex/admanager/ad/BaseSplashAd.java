/*
 * Splash ad base tagged SplashAd; its listener only learns when the splash closes.
 */
package com.velvabex.admanager.ad;

import com.velvabex.admanager.model.AdType;

public abstract class BaseSplashAd extends BaseAd {
    public interface AdListener {
        void onClose();
    }

    public BaseSplashAd() {
        adType = AdType.SplashAd;
    }
}
