package com.velvabex.gamelauncher;

import android.view.View;

import com.velvabex.Harness;

import org.junit.Test;

/** A returning player: no agreement dialog, sign-in and permissions at once, then the splash ad. */
public class ReturningTest extends Harness {
    @Test
    public void skipsAgreement() throws Exception {
        returning(DEMO);
        assertNull(shown("同意并继续"));
        assertTrue(logs("MiCommplatform").endsWith("user agreed\nlogin"));
        grant();
        assertTrue(logs("XiaomiAdSdk").contains("类型:SplashAd ID:demo-splash-pos"));
        assertTrue(logs("ConchJNI").contains("setSplashAdEnd()"));
        assertEquals(View.GONE, splash().getVisibility());
    }
}
