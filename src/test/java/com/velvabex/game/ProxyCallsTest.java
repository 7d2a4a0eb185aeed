/*
 * Tests Proxy calls that run straight after serveDemo and launch in up, with no agreement or
 * permission step. Each test calls Proxy directly and reads the effect from Robolectric shadows, a
 * system service or the logs the stubbed libraries write.
 */
package com.velvabex.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Vibrator;

import com.velvabex.Harness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Proxy calls that need only the game activity. */
public class ProxyCallsTest extends Harness {
    @Before
    public void up() throws Exception {
        serveDemo();
        launch();
    }

    @Test
    public void callJSCallback() throws Exception {
        Proxy.callJSCallback("cb", new Object[]{"a\"b\n", 2, 1.5, true, new JSONObject().put("x", 1)});
        Proxy.callJSCallback("cb", null);
        Proxy.callJSCallback("cb", new Object[0]);
        String c = "velvabex_android_proxy.callCallback(\"cb\"";
        // Arguments are JSON-encoded in order and joined by commas after the callback name, so the
        // quote and newline come out escaped. A null array and an empty array both give the bare
        // call with the name alone.
        assertTrue(logs("ConchJNI").endsWith(c + ",\"a\\\"b\\n\",2,1.5,true,{\"x\":1})\n" + c + ")\n" + c + ")"));
    }

    @Test
    public void toast() {
        Proxy.showToast("{\"title\":\"hi\"}");
        Proxy.showToast("hi");
        Proxy.showToast("{}");
        idle();
        // Only one of the three calls may produce a toast, and its text must be hi.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vibrate() {
        var v = shadowOf(game.getSystemService(Vibrator.class));
        Proxy.vibrateShort();
        assertEquals(15, v.getMilliseconds());
        Proxy.vibrateLong();
        assertEquals(400, v.getMilliseconds());
        Proxy.vibrate(7);
        assertEquals(7, v.getMilliseconds());
    }

    @Test
    public void clipboard() {
        assertEquals("", Proxy.getClipboardData());
        Proxy.setClipboardData("abc");
        assertEquals("abc", Proxy.getClipboardData());
        // A clip that holds a URI rather than text reads back as an empty string, just as an empty
        // clipboard does.
        game.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com")));
        assertEquals("", Proxy.getClipboardData());
    }

    @Test
    public void reportKeyAction() {
        Proxy.reportKeyAction();
        Proxy.reportKeyAction("lvl");
        // The call with no name reports an empty name, not a missing field.
        assertEquals("key_action {\"name\":\"\"}\nkey_action {\"name\":\"lvl\"}", logs("AppLog"));
    }
}
