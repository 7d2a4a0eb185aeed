/*
 * Calls XiaomiGameCenter directly on a plain activity and records what the listeners receive. The
 * first init reports code 0 and the splash end, and the login with a listener reports 0. The log
 * shows the second init and a user-agreed line before each login. exitApp finishes the activity
 * and kills the process.
 */
package com.velvabex.xiaomigamecenter;

import android.app.Activity;
import android.os.Process;

import com.velvabex.Harness;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

/** XiaomiGameCenter's calls reach the game center and report back to the listeners given. */
public class XiaomiGameCenterTest extends Harness {
    @Test
    public void gameCenter() {
        List<Object> got = new ArrayList<>();
        Activity a = Robolectric.setupActivity(Activity.class);
        XiaomiGameCenter.init(a.getApplication(), "id", "key", new XiaomiGameCenter.InitListener() {
            @Override
            public void finishInitProcess(List<String> permissions, int code) {
                got.add(code);
            }

            @Override
            public void onMiSplashEnd() {
                got.add("end");
            }
        });
        // This second init has no listener, so it adds nothing to got.
        XiaomiGameCenter.init(a.getApplication(), "id2", "key");
        XiaomiGameCenter.onUserAgreed(a);
        XiaomiGameCenter.login(a, (code, info) -> got.add(code));
        XiaomiGameCenter.login(a);
        XiaomiGameCenter.exitApp(a);
        assertEquals(List.of(0, "end", 0), got);
        assertTrue(logs("MiCommplatform").endsWith("init id\ninit id2\nuser agreed\nuser agreed\nlogin\nuser agreed\nlogin\nexit confirmed"));
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
