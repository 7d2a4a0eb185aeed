/*
 * Native ad base tagged NativeAd; like the banner, it is shown by rectangle and hidden, and has
 * its own container field.
 */
package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.admanager.model.AdType;

public abstract class BaseNativeAd extends BaseAd {
    protected FrameLayout mAdContainer;

    public BaseNativeAd() {
        adType = AdType.NativeAd;
    }

    public abstract void show(int x, int y, int width, int height);

    public abstract void hide();
}
