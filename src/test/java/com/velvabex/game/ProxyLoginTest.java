package com.velvabex.game;


import com.velvabex.Harness;
import com.velvabex.kutils.KConfig;

import org.junit.Test;

/** login: the script gets the OpenId once it is set; Unity at once after the splash, else when it ends. */
public class ProxyLoginTest extends Harness {
    @Test
    public void login() throws Exception {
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
    }
}
