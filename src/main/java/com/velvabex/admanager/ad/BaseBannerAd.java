/*
 * Banner ad base that tags itself as BannerAd; subclasses place it at a rectangle and hide it on
 * request.
 */
package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.admanager.model.AdType;

public abstract class BaseBannerAd extends BaseAd {
    protected FrameLayout mAdContainer;

    public BaseBannerAd() {
        adType = AdType.BannerAd;
    }

    public abstract void show(int x, int y, int width, int height);

    public abstract void hide();
}
