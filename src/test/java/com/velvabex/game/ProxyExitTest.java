package com.velvabex.game;


import com.velvabex.Harness;

import org.junit.Test;

/** exitApplication: "继续游戏" closes the dialog, "退出游戏" finishes the activities and ends. */
public class ProxyExitTest extends Harness {
    @Test
    public void exitApplication() throws Exception {
        agree();
        grant();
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
