package com.velvabex.game;

import com.velvabex.Harness;

import org.junit.Test;

/** Interstitial through Proxy: the loaded ad shows once and its dismissal loads the next. */
public class InterstitialTest extends Harness {
    @Test
    public void interstitial() throws Exception {
        agree();
        grant();
        Proxy.showInterstitialAd();
        Proxy.showInterstitialAd();
        idleFor(200);
        assertEquals("InterstitialAd loaded\nInterstitialAd shown\nInterstitialAd closed\nInterstitialAd loaded",
                logs("XiaomiInterstitialAd"));
    }
}
