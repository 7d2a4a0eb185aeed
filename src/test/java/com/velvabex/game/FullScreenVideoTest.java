package com.velvabex.game;

import com.velvabex.Harness;

import org.junit.Test;

/** Full-screen video through Proxy: the script hears of the show, Unity of the close. */
public class FullScreenVideoTest extends Harness {
    @Test
    public void fullScreenVideo() throws Exception {
        agree();
        grant();
        Proxy.showFullScreenVideoAd();
        assertTrue(logs("ConchJNI").endsWith("\nif(GA.invokeFullScreenVideoAdPlayCallback){GA.invokeFullScreenVideoAdPlayCallback(0)}"));
        Proxy.showFullScreenVideoAd("o", "m");
        assertEquals("", logs("UnityPlayer"));
        idleFor(200);
        Proxy.showFullScreenVideoAd("o", "m");
        assertEquals("o.m({\"ecpm\":0})", logs("UnityPlayer"));
    }
}
