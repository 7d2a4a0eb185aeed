/*
 * Loads and shows Xiaomi full-screen interstitial video ads, with this object serving as both the
 * load listener and the interaction listener. init creates the loader and starts a load, and a
 * loaded ad waits in mAd until show displays it. Closing requests the next ad at once. Load
 * errors, empty results and render failures retry after the AdRetryInterval setting.
 */
package com.velvabex.xiaomiad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.kutils.KConfig;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class XiaomiFullscreenVideoAd extends BaseFullScreenVideoAd implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    private MMAdFullScreenInterstitial mFullScreenAd;
    /**
     * The ad ready to show, or null while a load is pending or after a close or render failure.
     */
    private MMFullScreenInterstitialAd mAd;

    @Override
    public void init(Activity activity, String posId) {
        mActivity = activity;
        adPosId = posId;
        mFullScreenAd = new MMAdFullScreenInterstitial(activity, posId);
        // onCreate is called on the loader before the first load.
        mFullScreenAd.onCreate();
        loadAd();
    }

    private void loadAd() {
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.viewWidth = 450;
        config.viewHeight = 300;

        // The request is tied to the activity given to init, while show displays on the activity
        // passed to it.
        config.setInsertActivity(mActivity);
        mFullScreenAd.load(config, this);
    }

    @Override
    public void show(String adId, Activity activity, AdListener adListener) {
        // The base show always runs; if no ad has loaded since the last close, nothing is displayed.
        super.show(adId, activity, adListener);
        if (mAd != null) {
            // Registered before showAd so the show, click, complete and close callbacks reach this
            // object.
            mAd.setInteractionListener(this);
            activity.runOnUiThread(() -> {
                mAd.showAd(activity);
            });
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // A success callback with a null ad is treated as a load error with code -1 and retried
        // after the delay.
        if (mmFullScreenInterstitialAd == null) {
            onError(-1, "暂无合适的广告");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
        } else {
            mAd = mmFullScreenInterstitialAd;
            sendOnLoadEvent();
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        onError(mmAdError.errorCode, mmAdError.errorMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        sendOnShowEvent();
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        sendOnClickEvent();
    }

    /**
     * A skip sends no event of its own.
     */
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        sendOnCompleteEvent();
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        sendOnCloseEvent();
        // The shown ad is spent. The next ad is requested at once, without the retry delay.
        mAd = null;
        loadAd();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
        onError(code, msg);
        // The failed ad is dropped, and unlike a close, the next load waits for the retry delay.
        mAd = null;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }
}
