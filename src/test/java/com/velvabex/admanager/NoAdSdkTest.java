/*
 * Removes AdAppId from the settings and runs a returning player's launch. It checks that no XiaoMi
 * adapter is registered, that the script saw setSplashAdEnd and the splash view is gone, and that
 * every AdManager and Proxy ad call gets its fallback answer with nothing logged by the ad SDK.
 */
package com.velvabex.admanager;

import android.view.View;

import com.velvabex.Harness;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.game.Proxy;
import com.velvabex.kutils.KConfig;

import org.junit.Test;

/** No AdAppId: no ad SDK; a returning player still gets the splash step and the game, AdManager answers the ad calls. */
public class NoAdSdkTest extends Harness {
    @Test
    public void noAdSdk() throws Exception {
        // returning stores the agreement, so the launch goes straight to the permission request
        // without the agreement dialog.
        returning(settings(10, "AdAppId"));
        grant();
        assertNull(AdManager.getInstance().getAdSdk(AdPlatform.XiaoMi));
        assertEquals("", KConfig.getString("DistributionChannel", ""));
        assertTrue(logs("ConchJNI").contains("setSplashAdEnd()"));
        assertEquals(View.GONE, splash().getVisibility());
        // An array so the anonymous listener can write to it; -9999 is what AdManager reports when
        // no ad SDK is registered.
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
        // These calls need only return without throwing, since AdManager drops them when no SDK is
        // registered.
        Proxy.showFullScreenVideoAd("o", "m");
        Proxy.showFullScreenVideoAd();
        Proxy.showBanner(0, 0, 600, 90);
        Proxy.showNativeAd(0, 0, 600, 90);
        Proxy.showInterstitialAd();
        Proxy.hideBanner();
        Proxy.hideNativeAd();
        assertFalse(Proxy.isRewardVideoAdReady());
        Proxy.showRewardVideoAd("o", "cb");
        // The reward video request still reaches the Unity caller, as errorCode 1 with AdManager's
        // no-ad message.
        assertEquals("o.cb({\"errorCode\":1,\"errorMsg\":\"没有合适的广告\"})", logs("UnityPlayer"));
        assertFalse(logs("ConchJNI").contains("GA."));
        // Empty because no adapter was ever added.
        assertEquals("", logs("MMAdSdk"));
    }
}
