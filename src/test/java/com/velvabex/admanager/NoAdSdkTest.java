package com.velvabex.admanager;

import com.velvabex.Harness;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.game.Proxy;

import org.junit.Test;

/** Settings without AdAppId: no ad SDK, so AdManager answers for it and nothing reaches the game. */
public class NoAdSdkTest extends Harness {
    @Test
    public void noAdSdk() throws Exception {
        bind(LoadErrorTest.settings(10, "AdAppId")).start();
        launch();
        waitShown("同意并继续");
        click("同意并继续");
        grant();
        assertNull(AdManager.getInstance().getAdSdk(AdPlatform.XiaoMi));
        int[] closed = {0};
        AdManager.getInstance().showFullScreenVideoAd(game, new BaseFullScreenVideoAd.AdListener() {
            public void onShow(int ecpm) {
            }

            public void onClick() {
            }

            public void onSkipped() {
            }

            public void onClose(int ecpm) {
                closed[0] = ecpm;
            }
        });
        assertEquals(-9999, closed[0]);
        Proxy.showFullScreenVideoAd("o", "m");
        Proxy.showFullScreenVideoAd();
        Proxy.showBanner(0, 0, 600, 90);
        Proxy.showNativeAd(0, 0, 600, 90);
        Proxy.showInterstitialAd();
        Proxy.hideBanner();
        Proxy.hideNativeAd();
        assertFalse(Proxy.isRewardVideoAdReady());
        Proxy.showRewardVideoAd("o", "cb");
        assertEquals("o.cb({\"errorCode\":1,\"errorMsg\":\"没有合适的广告\"})", logs("UnityPlayer"));
        assertFalse(logs("ConchJNI").contains("GA."));
        assertEquals("", logs("MMAdSdk"));
    }
}
