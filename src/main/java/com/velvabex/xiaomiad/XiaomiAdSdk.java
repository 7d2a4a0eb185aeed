/*
 * Adapts the Xiaomi mediation SDK to the BaseAdSdk contract. The constructor starts SDK
 * initialisation. initAd later builds one Xiaomi ad object per AdType into the base class fields,
 * destroying any earlier one of that type. The show, hide and readiness methods then delegate to
 * those objects, so for each type initAd must have run, and its one-second delay elapsed, before
 * they are called. Splash ads are never shown through this class.
 */
package com.velvabex.xiaomiad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;
import com.velvabex.logutils.KLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class XiaomiAdSdk extends BaseAdSdk {

    /**
     * Set only from the init success callback; a failed init leaves it false.
     */
    private boolean isSDKInited = false;

    public XiaomiAdSdk(Application app, AppAdInfo appAdInfo, boolean isDebug) {
        adInfo = appAdInfo;
        KLog.d("XiaomiAdSdk", " ad sdk appid:%s", adInfo.appId);
        // Debug follows the caller's flag, and staging mode is always off.
        MIMOAdSdkConfig mimoAdSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .setStaging(false).build();
        // Initialisation completes asynchronously: the constructor returns before either callback
        // runs, and a failure code is only logged.
        MiMoNewSdk.init(app, adInfo.appId, adInfo.appName, mimoAdSdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                KLog.d("XiaomiAdSdk", "mediation config init success");
                isSDKInited = true;
            }

            @Override
            public void onFailed(int code) {
                KLog.d("XiaomiAdSdk", "mediation config init failed(%d)", code);
            }
        });
    }

    @Override
    public void initAd(AdType adType, Activity activity, String adPosid) {
        // The handler binds to the calling thread's looper, so initAd has to be called on a thread
        // that has one, normally the main thread; the work then runs there about 1000 ms later.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> {
            KLog.d(this, " 初始化广告 类型:%s ID:%s", adType.name(), adPosid);
            // Each case destroys the previous ad of the same type before creating the new one, so
            // repeated calls keep a single live ad per type; an AdType with no case here is
            // ignored.
            switch (adType) {
                case FullScreenVideoAd:
                    if (mFullScreenVideoAd != null) {
                        mFullScreenVideoAd.destroy();
                        mFullScreenVideoAd = null;
                    }
                    mFullScreenVideoAd = new XiaomiFullscreenVideoAd();
                    mFullScreenVideoAd.init(activity, adPosid);
                    break;
                case RewardVideoAd:
                    if (mRewardVideoAd != null) {
                        mRewardVideoAd.destroy();
                        mRewardVideoAd = null;
                    }
                    mRewardVideoAd = new XiaomiRewardVideoAd();
                    mRewardVideoAd.init(activity, adPosid);
                    break;
                case BannerAd:
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                        mBannerAd = null;
                    }
                    mBannerAd = new XiaomiBannerAd();
                    mBannerAd.init(activity, adPosid);
                    break;
                case InterstitialAd:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.destroy();
                        mInterstitialAd = null;
                    }
                    mInterstitialAd = new XiaomiInterstitialAd();
                    mInterstitialAd.init(activity, adPosid);
                    break;
                case NativeAd:
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                        mNativeAd = null;
                    }
                    mNativeAd = new XiaomiNativeAd();
                    mNativeAd.init(activity, adPosid);
                    break;
                case SplashAd:
                    if (mSplashAd != null) {
                        mSplashAd.destroy();
                        mSplashAd = null;
                    }
                    mSplashAd = new XiaomiSplashAd();
                    mSplashAd.init(activity, adPosid);
                    break;
            }
        }, 1000);
    }

    @Override
    public void showSplashAd(Activity activity, String posId, BaseSplashAd.AdListener adListener) {
        // Closes at once without loading or showing anything, so the caller proceeds as if a
        // splash had finished; mSplashAd is not consulted.
        adListener.onClose();
    }

    @Override
    public void showRewardVideoAd(Activity activity, String posId, BaseRewardVideoAd.AdListener adListener) {
        // Delegates to the ad built by initAd; posId is passed through, and the field must already
        // be set.
        mRewardVideoAd.show(posId, activity, adListener);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, String posId, BaseFullScreenVideoAd.AdListener adListener) {
        mFullScreenVideoAd.show(posId, activity, adListener);
    }

    @Override
    public void showBannerAd(int x, int y, int width, int height) {
        // Coordinates go straight to the banner, whose show here does not use them.
        mBannerAd.show(x, y, width, height);
    }

    @Override
    public void hideBanner() {
        mBannerAd.hide();
    }

    @Override
    public void showInterstitialAd(Activity activity, String posId) {
        mInterstitialAd.show(posId, activity);
    }

    @Override
    public void showNativeAd(int x, int y, int width, int height) {
        mNativeAd.show(x, y, width, height);
    }

    @Override
    public void hideNativeAd() {
        mNativeAd.hide();
    }

    @Override
    public boolean isRewardVideoAdReady() {
        // The cast matches the type that initAd assigns to mRewardVideoAd here; before initAd
        // has run there is no ad, so none is ready.
        return mRewardVideoAd != null && ((XiaomiRewardVideoAd) mRewardVideoAd).isAdReady();
    }
}
