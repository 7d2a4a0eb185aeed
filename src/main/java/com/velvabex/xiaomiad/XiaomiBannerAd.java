/*
 * Hosts a Xiaomi banner in a bottom-aligned container laid over the activity. init builds the
 * container hidden and starts the first load. A successful load stores one MMBannerAd, which show
 * renders into the container on the UI thread. Failed or empty loads retry after the
 * AdRetryInterval setting, and hide swaps the shown banner for a freshly requested one.
 */
package com.velvabex.xiaomiad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.kutils.KConfig;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/**
 * Banner anchored to the bottom of the screen. The container is added over the activity content
 * once in init, and a new banner is requested after every failed load or hide.
 */
public class XiaomiBannerAd extends BaseBannerAd {

    private MMAdBanner mmAdBanner;
    private MMBannerAd mmBannerAd;

    @Override
    public void init(Activity activity, String posId) {
        mActivity = activity;
        adPosId = posId;
        mAdContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mAdContainer.setLayoutParams(params);
        activity.addContentView(mAdContainer, params);

        // Kept hidden until show makes it visible.
        mAdContainer.setVisibility(View.INVISIBLE);
        mmAdBanner = new MMAdBanner(activity.getApplication(), posId);
        // onCreate is called on the loader before its first load.
        mmAdBanner.onCreate();
        loadAd();
    }

    private void loadAd() {
        // The previous ad is destroyed and its views cleared first, so show does nothing until this
        // request returns a banner.
        if (mmBannerAd != null) {
            mmBannerAd.destroy();
        }
        mmBannerAd = null;
        mAdContainer.removeAllViews();
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.viewWidth = 600;
        config.viewHeight = 90;
        // The banner renders into mAdContainer for mActivity, both set in init, so loadAd must not
        // run before init.
        config.setBannerContainer(mAdContainer);
        config.setBannerActivity(mActivity);
        mmAdBanner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first banner is used. A null or empty list sends no event and is retried
                // like a load error.
                if (list != null && list.size() > 0) {
                    mmBannerAd = list.get(0);
                    sendOnLoadEvent();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Retry delay in milliseconds is the stored AdRetryInterval in seconds times
                    // 1000; for example, the default 10 gives 10000 ms, posted on the main looper.
                    handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // The error is reported before the retry is scheduled.
                onError(mmAdError.errorCode, mmAdError.errorMessage);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
            }
        });
    }

    @Override
    public void show(int x, int y, int width, int height) {
        // Without a loaded banner this call does nothing and sends no event; x, y, width and
        // height are not used.
        if (mmBannerAd != null) {
            mActivity.runOnUiThread(() -> {
                mAdContainer.setVisibility(View.VISIBLE);
                mAdContainer.bringToFront();
                mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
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
                        // Dismissal only reports close; a new banner is requested by hide, not
                        // here.
                        sendOnCloseEvent();
                    }

                    @Override
                    public void onAdRenderFail(int code, String msg) {
                        onError(code, msg);
                    }
                });
            });
        }
    }

    @Override
    public void hide() {
        // Acts only while the container is visible, so a second hide, or a hide before any show,
        // does not start another load.
        if (mAdContainer.getVisibility() == View.VISIBLE) {
            mActivity.runOnUiThread(() -> {
                // GONE here, while init starts with INVISIBLE; show sets either one back to
                // VISIBLE.
                mAdContainer.setVisibility(View.GONE);
                loadAd();
            });
        }
    }
}
