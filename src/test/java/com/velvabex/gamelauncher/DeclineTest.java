package com.velvabex.gamelauncher;

import com.velvabex.Harness;

import org.junit.Test;

/** "退出游戏" on the agreement: no sign-in, the activities finish and the app ends. */
public class DeclineTest extends Harness {
    @Test
    public void quits() throws Exception {
        serveDemo();
        launch();
        waitShown("退出游戏");
        assertTrue(exits(() -> click("退出游戏")));
        assertTrue(game.isFinishing());
        assertFalse(logs("MiCommplatform").contains("login"));
    }
}
