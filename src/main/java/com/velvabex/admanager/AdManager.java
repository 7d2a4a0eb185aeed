package com.velvabex.admanager;

import android.app.Activity;
import android.app.Application;

import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hands each ad call to the registered ad SDK, with the position id that the online settings
 * give for that ad type (key: the type's name followed by "Id", e.g. "BannerAdId").
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    private final Map<AdPlatform, BaseAdSdk> adSdks = new EnumMap<>(AdPlatform.class);
    private BaseAdSdk adSdk = null;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        KLog.d("AdManager", "init");
    }

    /**
     * The SDK added last is the one that shows the ads.
     */
    public void addAdSdk(AdPlatform platform, BaseAdSdk sdk) {
        KLog.d("AdManager", "add ad sdk " + platform);
        adSdks.put(platform, sdk);
        adSdk = sdk;
    }

    public BaseAdSdk getAdSdk(AdPlatform platform) {
        return adSdks.get(platform);
    }

    private static String posId(AdType type) {
        return KConfig.getString(type.name() + "Id", "");
    }

    public void initNextAd(AdType type, Activity activity) {
        if (adSdk != null) adSdk.initAd(type, activity, posId(type));
    }

    /**
     * Without an ad SDK the listener is told at once that the splash closed, so startup goes on.
     */
    public void showSplashAd(Activity activity, BaseSplashAd.AdListener listener) {
        if (adSdk == null) {
            listener.onClose();
        } else {
            adSdk.showSplashAd(activity, posId(AdType.SplashAd), listener);
        }
    }

    public void showRewardVideoAd(Activity activity, BaseRewardVideoAd.AdListener listener) {
        if (adSdk == null) {
            listener.onError("没有合适的广告");
        } else {
            adSdk.showRewardVideoAd(activity, posId(AdType.RewardVideoAd), listener);
        }
    }

    public boolean isRewardVideoAdReady() {
        return adSdk != null && adSdk.isRewardVideoAdReady();
    }

    /**
     * Without an ad SDK the listener gets onClose(-9999).
     */
    public void showFullScreenVideoAd(Activity activity, BaseFullScreenVideoAd.AdListener listener) {
        if (adSdk == null) {
            listener.onClose(-9999);
        } else {
            adSdk.showFullScreenVideoAd(activity, posId(AdType.FullScreenVideoAd), listener);
        }
    }

    public void showBanner(Activity activity, int x, int y, int width, int height) {
        if (adSdk != null) adSdk.showBannerAd(x, y, width, height);
    }

    public void hideBanner() {
        if (adSdk != null) adSdk.hideBanner();
    }

    public void showNativeAd(Activity activity, int x, int y, int width, int height) {
        if (adSdk != null) adSdk.showNativeAd(x, y, width, height);
    }

    public void hideNativeAd() {
        if (adSdk != null) adSdk.hideNativeAd();
    }

    public void showInterstitialAd(Activity activity) {
        if (adSdk != null) adSdk.showInterstitialAd(activity, posId(AdType.InterstitialAd));
    }
}
