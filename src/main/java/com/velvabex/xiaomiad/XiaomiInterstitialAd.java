/*
 * Loads and shows Xiaomi interstitial ads, acting as both load and interaction listener. init
 * creates the loader and requests an ad, and the first ad of a non-empty result is kept in mAd
 * until show displays it. A dismissal clears it and reloads at once. Other failures retry after
 * the AdRetryInterval setting.
 */
package com.velvabex.xiaomiad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.kutils.KConfig;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

public class XiaomiInterstitialAd extends BaseInterstitialAd implements MMAdInterstitial.InsertAdListener, MMInterstitialAd.AdInsertActionListener {

    private MMAdInterstitial mInterstitialAd;
    /**
     * Holds the ready ad, or null when none is loaded. LiveData setValue must run on the main
     * thread, so the callbacks that set it have to arrive there.
     */
    private final MutableLiveData<MMInterstitialAd> mAd = new MutableLiveData<>();
    /**
     * Written only when a load returns no ads, with code -100.
     */
    private final MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    @Override
    public void init(Activity activity, String posId) {
        mActivity = activity;
        adPosId = posId;
        mInterstitialAd = new MMAdInterstitial(activity, posId);
        mInterstitialAd.onCreate();
        loadAd();
    }

    private void loadAd() {
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.viewWidth = 450;
        config.viewHeight = 300;

        config.setInsertActivity(mActivity);
        // Reuses the loader from init, so init must run first.
        mInterstitialAd.load(config, this);
    }

    @Override
    public void show(String posId, Activity activity) {
        // Only the ad from the last successful load is shown, and posId and activity are not used.
        // Nothing happens if no ad has loaded since the last one was shown.
        if (mAd.getValue() != null) {
            // Passes this object as the action listener, so show, click, dismiss and render-fail
            // callbacks come back here.
            mAd.getValue().show(this);
        }
    }

    @Override
    public void onInsertAdLoaded(List<MMInterstitialAd> list) {
        if (list != null && list.size() > 0) {
            mAd.setValue(list.get(0));
            sendOnLoadEvent();
        } else {
            // An empty or null result records the -100 error, reports -1 to the base listener and
            // schedules a retry.
            mAdError.setValue(new MMAdError(-100));
            onError(-1, "没有合适的广告");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
        }
    }

    @Override
    public void onInsertAdLoadError(MMAdError mmAdError) {
        onError(mmAdError.errorCode, mmAdError.errorMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void onAdShow() {
        sendOnShowEvent();
    }

    @Override
    public void onAdClicked() {
        sendOnClickEvent();
    }

    @Override
    public void onAdDismissed() {
        sendOnCloseEvent();
        // The shown ad is spent. The next ad is requested straight away, without the retry delay.
        mAd.setValue(null);
        loadAd();
    }

    @Override
    public void onAdRenderFail(int code, String msg) {
        onError(code, msg);
        // A render failure also drops the ad, but the reload waits for the retry delay.
        mAd.setValue(null);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }
}
