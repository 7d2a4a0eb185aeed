package com.velvabex.gamelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velvabex.Harness;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.kutils.KConfig;
import com.xiaomi.ad.mediation.MMAdConfig;

import org.junit.Test;

/** The first launch from the manifest's application; the README's start runs this walk. */
public class FirstLaunchTest extends Harness {
    @Test
    public void firstLaunchReachesTheGame() throws Exception {
        bind(DEMO);
        launch();
        View launchView = game.findViewById(R.id.game_advice);
        assertEquals(game.getString(R.string.game_advice_portrait), ((android.widget.TextView) launchView).getText().toString());
        assertNotNull(shown("连接游戏服务器"));
        server.start();

        waitShown("同意并继续");
        assertEquals("XiaoMi", KConfig.getString("AdPlatform", ""));
        assertEquals(10, KConfig.getMMKV().getInt("ReportDelayTime", 0));
        assertNotNull(shown(game.getString(R.string.user_agreement)));
        assertNull(shown("连接游戏服务器"));

        click("同意并继续");
        assertTrue(KConfig.getMMKV().getBoolean("UserAgreement", false));
        assertTrue(logs("MiCommplatform").contains("user agreed\nlogin"));
        assertEquals(100, shadowOf(game).getLastRequestedPermission().requestCode);

        grant();
        assertNotNull(AdManager.getInstance().getAdSdk(AdPlatform.XiaoMi));
        assertEquals("XiaoMi", KConfig.getString("DistributionChannel", ""));
        assertTrue(logs("ConchJNI").contains("velvabex_android_proxy.setSplashAdEnd()"));
        assertEquals(View.GONE, ((View) launchView.getParent()).getVisibility());
        assertFalse(KConfig.getString("OpenId", "").isEmpty());
        assertEquals("xiaomi", KConfig.getString("Channel", ""));
        assertEquals("Velvabex Demo", KConfig.getString("AppName", ""));
    }
}
