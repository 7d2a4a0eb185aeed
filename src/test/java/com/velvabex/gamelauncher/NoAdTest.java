package com.velvabex.gamelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velvabex.Harness;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.kutils.KConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** No AdAppId: no ad SDK, and a returning player's splash step still leads to the game. */
public class NoAdTest extends Harness {
    @Test
    public void reachesGame() throws Exception {
        File dir = Files.createTempDirectory("cfg").toFile();
        Files.writeString(new File(dir, "demo_xiaomi.json").toPath(), "{\"AdPlatform\":\"XiaoMi\"}");
        KConfig.getMMKV().putBoolean("UserAgreement", true);
        bind(dir).start();
        launch();
        waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
        grant();
        assertNull(AdManager.getInstance().getAdSdk(AdPlatform.XiaoMi));
        assertEquals("", logs("MMAdSdk") + KConfig.getString("DistributionChannel", ""));
        assertTrue(logs("ConchJNI").contains("setSplashAdEnd()"));
        assertEquals(View.GONE, ((View) game.findViewById(R.id.game_advice).getParent()).getVisibility());
    }
}
