/*
 * Times the reward video by looper idle time. After 1050 ms no ad is ready, so a show reports an
 * error to both the script and Unity and a toast appears. 100 ms later an ad is ready, and a show
 * reports a reward and logs a purchase event. Another 200 ms brings the next ad.
 */
package com.velvabex.game;

import com.velvabex.Harness;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reward video through Proxy: not ready while loading, no ad yet, a rewarded show, the next load. */
public class RewardVideoTest extends Harness {
    @Test
    public void rewardVideo() throws Exception {
        agree();
        answerPermissions();
        assertFalse(Proxy.isRewardVideoAdReady());
        idleFor(1050);
        assertFalse(Proxy.isRewardVideoAdReady());
        Proxy.showRewardVideoAd("o", "cb");
        // The same error JSON goes both to the script callback and to the Unity object.
        String err = "{\"errorCode\":1,\"errorMsg\":\"没有合适的广告\"}";
        assertTrue(logs("ConchJNI").endsWith("callCallback(\"cb\"," + err + ")"));
        assertEquals("o.cb(" + err + ")", logs("UnityPlayer"));
        assertTrue(ShadowToast.showedToast("暂时没有合适的广告，请稍后再试"));

        idleFor(100);
        assertTrue(Proxy.isRewardVideoAdReady());
        Proxy.showRewardVideoAd("o", "cb");
        String ok = "{\"shown\":true,\"reward\":true,\"errorCode\":0,\"errorMsg\":\"\",\"ecpm\":0}";
        assertTrue(logs("ConchJNI").endsWith("callCallback(\"cb\"," + ok + ")"));
        assertTrue(logs("UnityPlayer").endsWith("\no.cb(" + ok + ")"));
        assertTrue(logs("AppLog").endsWith("purchase {\"type\":\"Video\",\"success\":true}"));
        assertFalse(Proxy.isRewardVideoAdReady());
        idleFor(200);
        assertTrue(Proxy.isRewardVideoAdReady());
    }
}
