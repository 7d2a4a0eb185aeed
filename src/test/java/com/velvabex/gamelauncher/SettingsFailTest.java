/*
 * Starts with no server bound, then serves an empty temporary folder and repairs it one step at a
 * time, clicking the retry button after each. The failures seen are no server, a missing file
 * (404) and a JSON array instead of an object. Finally a copy of the demo settings gets through to
 * the agreement.
 */
package com.velvabex.gamelauncher;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.velvabex.Harness;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Settings failure (no server, HTTP error, bad JSON): a retry dialog that loads again until it works. */
public class SettingsFailTest extends Harness {
    @Test
    public void retries() throws Exception {
        launch();
        waitShown("连接游戏服务器失败，请检查网络");
        // The failure dialog is a MessageDialog that cannot be cancelled.
        assertTrue(BaseDialog.getRunningDialogList().stream().anyMatch(d -> d instanceof MessageDialog && !d.isCancelable()));
        File dir = Files.createTempDirectory("cfg").toFile();
        bind(dir).start();
        click("重新连接");
        waitShown("连接游戏服务器失败(404)");
        File f = new File(dir, "demo_xiaomi.json");
        Files.writeString(f.toPath(), "[]");
        click("重新连接");
        waitShown("游戏配置错误：Value [] of type org.json.JSONArray cannot be converted to JSONObject");
        Files.copy(new File(DEMO, f.getName()).toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        click("重新连接");
        waitShown("同意并继续");
    }
}
