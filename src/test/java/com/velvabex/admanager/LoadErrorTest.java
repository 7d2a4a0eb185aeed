/*
 * Runs a first launch with a 3-second retry interval and with the position ids removed for all
 * types except splash. It checks that each of those five types loads once and logs the missing-id
 * error, and that a reward video request tells the Unity caller there is no ad. It then feeds null
 * or empty results into the loaded callbacks and checks the logged errors and the timing of the
 * reloads.
 */
package com.velvabex.admanager;

import com.velvabex.Harness;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.game.Proxy;
import com.velvabex.xiaomiad.XiaomiFullscreenVideoAd;
import com.velvabex.xiaomiad.XiaomiInterstitialAd;
import com.velvabex.xiaomiad.XiaomiNativeAd;
import com.velvabex.xiaomiad.XiaomiRewardVideoAd;

import org.junit.Test;

import java.util.ArrayList;

/** Load errors (no position ids) and null or empty loads: logged, retried after AdRetryInterval seconds. */
public class LoadErrorTest extends Harness {
    /**
     * Counts matches by splitting the log. The -1 limit keeps trailing empty pieces, so a match at
     * the very end still counts. Example: "a x, b x," split on "x," gives 3 pieces, so the count
     * is 2. text is a regex.
     */
    static int count(String tag, String text) {
        return logs(tag).split(text, -1).length - 1;
    }

    @Test
    public void loadErrorsRetry() throws Exception {
        bind(settings(3, "RewardVideoAdId", "FullScreenVideoAdId", "BannerAdId", "InterstitialAdId", "NativeAdId")).start();
        launch();
        waitShown("同意并继续");
        click("同意并继续");
        grant();
        assertEquals(5, count("MMAdSdk", " load,"));
        // The "." matches the character after the code, here the ")" in "error(1001): ".
        assertEquals(5, count("BaseAd", "1001.: position id is null or empty"));
        Proxy.showRewardVideoAd("o", "cb");
        // Only one message goes to Unity in this run, so the whole log equals this single call.
        assertEquals("o.cb({\"errorCode\":1,\"errorMsg\":\"没有合适的广告\"})", logs("UnityPlayer"));

        // Calls each adapter's loaded callback directly with null or an empty list to drive the
        // no-ad branch.
        BaseAdSdk s = AdManager.getInstance().getAdSdk(AdPlatform.XiaoMi);
        ((XiaomiFullscreenVideoAd) s.mFullScreenVideoAd).onFullScreenInterstitialAdLoaded(null);
        ((XiaomiInterstitialAd) s.mInterstitialAd).onInsertAdLoaded(null);
        ((XiaomiNativeAd) s.mNativeAd).onTemplateAdLoaded(new ArrayList<>());
        ((XiaomiRewardVideoAd) s.mRewardVideoAd).onRewardVideoAdLoaded(null);
        assertTrue(logs("BaseAd").endsWith("FullScreenVideoAd error(-1): 暂无合适的广告\nInterstitialAd error(-1): 没有合适的广告\n"
                + "NativeAd error(-1): 没有合适的广告\nRewardVideoAd error(-100): 暂无合适的广告"));
        // The reloads run on main-looper timers, so only idleFor moves them. None has run after
        // this 2 s step, five more follow within 200 ms, and four more within a further 900 ms.
        idleFor(2000);
        assertEquals(5, count("MMAdSdk", " load,"));
        idleFor(200);
        assertEquals(10, count("MMAdSdk", " load,"));
        idleFor(900);
        assertEquals(14, count("MMAdSdk", " load,"));
    }
}
