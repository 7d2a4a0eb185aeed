/*
 * The tracking report is timed by idle time. There is nothing after 9.9 s, and at 10 s both the
 * init line and the activation appear. This matches the ReportDelayTime of 10 that FirstLaunchTest
 * finds in the settings.
 */
package com.velvabex.game;


import com.velvabex.Harness;
import com.velvabex.kutils.KConfig;

import org.junit.Test;

/** setUserId: stored, analytics sign-in, tracking set up and activation reported after ReportDelayTime. */
public class ProxyUserIdTest extends Harness {
    @Test
    public void setUserId() throws Exception {
        agree();
        grant();
        String id = KConfig.getString("OpenId", "");
        Proxy.setUserId("u1");
        assertEquals("u1", KConfig.getString("UserId", ""));
        waitFor(() -> "u1".equals(game.getSharedPreferences("mobclick_agent_user_" + game.getPackageName(), 0).getString("au_u", "")));
        idleFor(9900);
        assertEquals("", logs("AppLog"));
        idleFor(100);
        assertEquals("init appId=100000 deviceId=" + id + " userId=u1\nactive {}", logs("AppLog"));
    }
}
