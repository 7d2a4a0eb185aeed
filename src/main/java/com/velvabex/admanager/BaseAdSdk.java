/*
 * Platform adapters extend this class. AdManager reads a position id from the stored online
 * settings and forwards each call to the adapter added last. The protected ad fields hold the
 * adapter's current ad for each type and are filled by the subclass. Code in the same package,
 * such as the tests, reads those fields directly.
 */
package com.velvabex.admanager;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;

import org.json.JSONObject;

/**
 * One ad platform's adapter: it keeps one ad of each type and AdManager hands it the calls.
 */
public abstract class BaseAdSdk {
    /**
     * Carries an untyped result, so the caller has to know what the named method hands back.
     */
    public interface CustomMethodCallback {
        void onResult(Object result);
    }

    /**
     * App credentials for this platform; this class never reads them, so using them is up to
     * subclasses.
     */
    protected AppAdInfo adInfo;
    protected BaseSplashAd mSplashAd;
    protected BaseRewardVideoAd mRewardVideoAd;
    protected BaseFullScreenVideoAd mFullScreenVideoAd;
    protected BaseBannerAd mBannerAd;
    protected BaseInterstitialAd mInterstitialAd;
    protected BaseNativeAd mNativeAd;

    /**
     * AdManager.initNextAd passes the id stored under the type's name plus "Id". The id is "" when
     * that key is missing from the settings.
     */
    public abstract void initAd(AdType adType, Activity activity, String adPosid);

    public abstract void showSplashAd(Activity activity, String posId, BaseSplashAd.AdListener adListener);

    public abstract void showRewardVideoAd(Activity activity, String posId, BaseRewardVideoAd.AdListener adListener);

    public abstract void showFullScreenVideoAd(Activity activity, String posId, BaseFullScreenVideoAd.AdListener adListener);

    /**
     * AdManager passes no Activity or position id here, unlike the show methods for splash, video
     * and interstitial ads.
     */
    public abstract void showBannerAd(int x, int y, int width, int height);

    public abstract void hideBanner();

    public abstract void showInterstitialAd(Activity activity, String posId);

    public abstract void showNativeAd(int x, int y, int width, int height);

    public abstract void hideNativeAd();

    /**
     * AdManager.isRewardVideoAdReady returns this only when an SDK is registered, and false
     * otherwise.
     */
    public abstract boolean isRewardVideoAdReady();

    /**
     * Platform-specific calls by name; a platform without them ignores the call.
     */
    public void invokeCustomMethod(String method, JSONObject params, CustomMethodCallback callback) {
    }
}
