/*
 * Interstitial ad base tagged InterstitialAd; unlike BaseAdSdk.showInterstitialAd, show takes the
 * position id first.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.admanager.model.AdType;

public abstract class BaseInterstitialAd extends BaseAd {
    public BaseInterstitialAd() {
        adType = AdType.InterstitialAd;
    }

    public abstract void show(String posId, Activity activity);
}
