/*
 * Follows a first start with the settings served from DEMO. The launch view and a connecting
 * message appear before the server starts. Once it answers, the settings are stored and the
 * agreement dialog replaces the message. Agreeing stores consent, starts analytics and the Xiaomi
 * sign-in, and asks for permissions. Granting them loads the ads and ends the splash without a
 * splash ad.
 */
package com.velvabex.gamelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.umeng.commonsdk.UMConfigure;
import com.velvabex.Harness;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.kutils.KConfig;

import org.junit.Test;

/** The first launch from the manifest's application; the README's start runs this walk. */
public class FirstLaunchTest extends Harness {
    @Test
    public void firstLaunchReachesTheGame() throws Exception {
        bind(DEMO);
        launch();
        View launchView = game.findViewById(R.id.game_advice);
        assertEquals(game.getString(R.string.game_advice_portrait), ((TextView) launchView).getText().toString());
        assertNotNull(shown("连接游戏服务器"));
        // This is logged before the server starts, so it does not wait for the settings.
        assertEquals("ReportGDTAction", logs("TencentAdSdk"));
        server.start();

        waitShown("同意并继续");
        assertEquals("XiaoMi", KConfig.getString("AdPlatform", ""));
        assertEquals(10, KConfig.getMMKV().getInt("ReportDelayTime", 0));
        assertNotNull(shown(game.getString(R.string.user_agreement)));
        assertNull(shown("连接游戏服务器"));

        click("同意并继续");
        assertTrue(KConfig.getMMKV().getBoolean("UserAgreement", false));
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("init YOUR_APP_ID\nuser agreed\nuser agreed\nlogin", logs("MiCommplatform"));
        assertEquals(100, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(9, shadowOf(game).getLastRequestedPermission().requestedPermissions.length);

        grant();
        assertNotNull(AdManager.getInstance().getAdSdk(AdPlatform.XiaoMi));
        // Five ad positions load, counted by the loaded lines whose posId starts with demo-.
        assertEquals(5, logs("MMAdSdk").split(" loaded, posId=demo-").length - 1);
        // A first launch shows no splash ad, whereas ReturningTest sees one.
        assertFalse(logs("XiaomiAdSdk").contains("SplashAd"));
        assertEquals("XiaoMi", KConfig.getString("DistributionChannel", ""));
        assertTrue(logs("ConchJNI").contains("velvabex_android_proxy.setSplashAdEnd()"));
        assertEquals(View.GONE, ((View) launchView.getParent()).getVisibility());
        assertFalse(KConfig.getString("OpenId", "").isEmpty());
        assertEquals("xiaomi", KConfig.getString("Channel", ""));
        assertEquals("Velvabex Demo", KConfig.getString("AppName", ""));
    }
}
