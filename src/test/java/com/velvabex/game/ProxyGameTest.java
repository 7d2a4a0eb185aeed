package com.velvabex.game;

import android.util.DisplayMetrics;

import com.kongzue.dialogx.interfaces.BaseDialog;
import com.velvabex.Harness;
import com.velvabex.kutils.KConfig;

import org.junit.Test;

/** The Proxy jobs that rest on the whole first launch, in one walk. */
public class ProxyGameTest extends Harness {
    static String calls() {
        return logs("ConchJNI").replaceAll("(?m)^(?!.*callCallback).*\n?", "");
    }

    static boolean cancelable() {
        idle();
        return BaseDialog.getRunningDialogList().get(0).isCancelable();
    }

    @Test
    public void jobs() throws Exception {
        agree();
        Proxy.login("O", "late");
        assertEquals("", logs("UnityPlayer"));
        grant();
        String id = KConfig.getString("OpenId", "");
        Proxy.login("O", "now");
        assertEquals("O.late(" + id + ")\nO.now(" + id + ")", logs("UnityPlayer"));

        KConfig.setString("OpenId", "");
        Proxy.login("s", "f", "c");
        Thread.sleep(1500);
        assertEquals("", calls());
        KConfig.setString("OpenId", id);
        waitFor(() -> calls().endsWith("(\"c\")"));
        Thread.sleep(1500);
        assertEquals("velvabex_android_proxy.callCallback(\"s\",{\"code\":\"" + id + "\"})\nvelvabex_android_proxy.callCallback(\"c\")", calls());

        Proxy.setUserId("u1");
        assertEquals("u1", KConfig.getString("UserId", ""));
        waitFor(() -> "u1".equals(game.getSharedPreferences("mobclick_agent_user_" + game.getPackageName(), 0).getString("au_u", "")));
        idleFor(9900);
        assertEquals("", logs("AppLog"));
        idleFor(100);
        assertEquals("init appId=100000 deviceId=" + id + " userId=u1\nactive {}", logs("AppLog"));

        DisplayMetrics m = game.getResources().getDisplayMetrics();
        int h = m.heightPixels, w = m.widthPixels;
        Proxy.getScreenSize("O", "size");
        assertTrue(logs("UnityPlayer").endsWith("O.size({\"height\":" + h + ",\"width\":" + w + "})"));
        assertEquals("{\"SDKVersion\":\"1.0.0\",\"brand\":\"robolectric\",\"model\":\"robolectric\",\"pixelRatio\":1,\"platform\":\"Android\",\"screenHeight\":" + h + ",\"screenWidth\":" + w
                + ",\"statusBarHeight\":0,\"system\":\"Android\",\"version\":35,\"windowHeight\":" + h + ",\"windowWidth\":" + w + ",\"appName\":\"Velvabex Demo\",\"distributionChannel\":\"XiaoMi\"}", Proxy.getSystemInfoSync());
        assertEquals("{\"query\":{\"channel\":\"xiaomi\",\"appId\":\"demo_xiaomi\",\"distributionChannel\":\"XiaoMi\"},\"scene\":0}", Proxy.getLaunchOptionsSync());

        Proxy.showModal("T", "C", "好", "不", "m");
        assertTrue(cancelable());
        click("好");
        Proxy.showModal("T", "C", "好", "不", "m");
        click("不");
        Proxy.showModal("T", "C", "好", "", "m");
        assertFalse(cancelable());
        click("好");
        assertTrue(calls().endsWith("(\"m\",true,false)\nvelvabex_android_proxy.callCallback(\"m\",false,true)\nvelvabex_android_proxy.callCallback(\"m\",true,false)"));

        Proxy.showLoading("载入中");
        idle();
        assertNotNull(shown("载入中"));
        Proxy.hideLoading();
        idleFor(1000);
        assertNull(shown("载入中"));

        Proxy.exitApplication();
        idle();
        click("继续游戏");
        assertNull(shown("退出游戏？"));
        Proxy.exitApplication();
        idle();
        assertTrue(exits(() -> click("退出游戏")));
        assertTrue(game.isFinishing());
    }
}
