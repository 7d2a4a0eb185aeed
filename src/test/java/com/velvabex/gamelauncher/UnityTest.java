/*
 * Runs the startup under a test Application that sets the engine to Unity. After the splash, the
 * launch view stays up with loading... until Proxy.hideSplashLoading is called, and it is gone
 * once a second of idle time passes.
 */
package com.velvabex.gamelauncher;

import android.app.Application;
import android.view.View;

import com.velvabex.Harness;
import com.velvabex.game.Proxy;
import com.velvabex.xiaomigamecenter.XiaomiGameCenter;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Unity: after the splash the launch view waits, with "loading...", until the game reports loaded. */
@Config(application = UnityTest.App.class)
public class UnityTest extends Harness {
    /**
     * Also used by UnityLoadedTest; it starts the game center and KApplication itself, with a
     * fixed id and key.
     */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            XiaomiGameCenter.init(this, "id", "key");
            KApplication.onCreate(this, KApplication.EngineType.Unity, true);
        }
    }

    @Test
    public void waitsForGame() throws Exception {
        agree();
        grant();
        View v = splash();
        assertNotNull(shown("loading..."));
        assertEquals(View.VISIBLE, v.getVisibility());
        Proxy.hideSplashLoading();
        idleFor(1000);
        assertEquals(View.GONE, v.getVisibility());
        assertNull(shown("loading..."));
    }
}
