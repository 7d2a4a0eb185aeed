/*
 * Base for full-screen video ads. The constructor sets adType, and show stores the listener. Each
 * overridden send hook first runs the BaseAd behaviour and then forwards to the listener, passing
 * the inherited ecpm on show and close.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.admanager.model.AdType;

/**
 * 全屏视频广告
 */
public abstract class BaseFullScreenVideoAd extends BaseAd {
    protected enum AdStatus {
        Default,
        Loading,
        Loaded,
        LocalLoaded,
        Showing,
        End,
    }

    public interface AdListener {
        void onShow(int ecpm);
        void onClick();
        void onSkipped();
        void onClose(int ecpm);
    }

    protected AdStatus status = AdStatus.Default;
    protected AdListener adListener = null;

    public BaseFullScreenVideoAd() {
        adType = AdType.FullScreenVideoAd;
    }

    /**
     * Only records the listener. An override that skips super leaves adListener null, and the
     * hooks below then drop every event.
     */
    public void show(String adId, Activity activity, AdListener listener) {
        adListener = listener;
    }

    @Override
    protected void sendOnShowEvent() {
        super.sendOnShowEvent();
        // Runs after super so BaseAd's handling comes first. The null check drops events that fire
        // before show has stored a listener.
        if (adListener != null) adListener.onShow(ecpm);
    }

    @Override
    protected void sendOnClickEvent() {
        super.sendOnClickEvent();
        if (adListener != null) adListener.onClick();
    }

    @Override
    protected void sendOnCloseEvent() {
        super.sendOnCloseEvent();
        if (adListener != null) adListener.onClose(ecpm);
    }
}
