package com.velvabex.gamelauncher;

import android.view.View;

import com.velvabex.Harness;
import com.velvabex.game.Proxy;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Unity: a game loaded before the splash ends gets the launch view hidden at once. */
@Config(application = UnityTest.App.class)
public class UnityLoadedTest extends Harness {
    @Test
    public void hidesAtOnce() throws Exception {
        agree();
        Proxy.hideSplashLoading();
        grant();
        assertNull(shown("loading..."));
        assertEquals(View.GONE, splash().getVisibility());
    }
}
