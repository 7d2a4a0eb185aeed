/*
 * Base for reward video ads. The constructor sets adType. The class holds the listener given to
 * show, a status, and gotReward and shown flags, which start false and mirror the shown and reward
 * arguments of AdListener.onClose.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.admanager.model.AdType;

public abstract class BaseRewardVideoAd extends BaseAd {
    protected enum AdStatus {
        Default,
        Loading,
        Loaded,
        LocalLoaded,
        Showing,
        End
    }

    public interface AdListener {
        void onError(String error);

        void onLoad();

        void onShow();

        void onClose(boolean shown, boolean reward, int errorCode, String errorMessage, int ecpm);
    }

    protected AdListener adListener = null;
    protected AdStatus status = AdStatus.Default;
    protected boolean gotReward = false;
    protected boolean shown = false;

    public BaseRewardVideoAd() {
        adType = AdType.RewardVideoAd;
    }

    /**
     * Only records the listener. Nothing in this class calls adListener, so no event reaches it
     * from here.
     */
    public void show(String adId, Activity activity, AdListener listener) {
        adListener = listener;
    }
}
