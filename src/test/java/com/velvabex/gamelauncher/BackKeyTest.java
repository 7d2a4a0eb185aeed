package com.velvabex.gamelauncher;

import android.os.Process;

import com.velvabex.Harness;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Back key in the game: the Xiaomi exit is asked for; confirmed, the activities finish and the process ends. */
public class BackKeyTest extends Harness {
    @Test
    public void exitsGame() throws Exception {
        agree();
        grant();
        game.onBackPressed();
        assertTrue(logs("MiCommplatform").endsWith("exit confirmed"));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
