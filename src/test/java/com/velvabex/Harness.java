package com.velvabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import com.velvabex.gamelauncher.R;
import com.velvabex.kutils.KConfig;

import configserver.ConfigServer;
import demo.GameActivity;

/**
 * Drives the demo as a player would: the manifest's application, the demo game activity, the
 * config-server stand-in on the manifest's port. One test class runs in one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness extends Assert {
    protected static final File DEMO = new File("stubs/configserver");
    protected HttpServer server;
    protected GameActivity game;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** The config-server stand-in on the manifest's port, not yet answering. */
    protected HttpServer bind(File dir) throws Exception {
        return server = ConfigServer.create(18390, dir);
    }

    protected void serveDemo() throws Exception {
        bind(DEMO).start();
    }

    /** A settings folder: the demo settings less the keys dropped, with AdRetryInterval set. */
    protected static File settings(int retry, String... drop) throws Exception {
        File dir = Files.createTempDirectory("cfg").toFile();
        JSONObject o = new JSONObject(Files.readString(new File(DEMO, "demo_xiaomi.json").toPath()));
        for (String k : drop) o.remove(k);
        Files.writeString(new File(dir, "demo_xiaomi.json").toPath(), o.put("AdRetryInterval", retry).toString());
        return dir;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (the config is fetched on a thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected GameActivity launch() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    /** The launch view KApplication puts over the game. */
    protected View splash() {
        return (View) game.findViewById(R.id.game_advice).getParent();
    }

    protected static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected TextView shown(String text) {
        return find(game.getWindow().getDecorView(), text);
    }

    protected void waitShown(String text) throws InterruptedException {
        waitFor(() -> shown(text) != null);
    }

    protected void click(String text) {
        shown(text).performClick();
        idleFor(1000);
    }

    /** Everything logged under the tag, one message a line. */
    protected static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /** Runs the action with System.exit turned into an exception; true when it asked to exit. */
    protected static boolean exits(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** The callbacks the scripts got, one a line. */
    protected static String calls() {
        return logs("ConchJNI").replaceAll("(?m)^(?!.*callCallback).*\n?", "");
    }

    /** First launch up to the permission request: settings loaded, agreement accepted. */
    protected void agree() throws Exception {
        serveDemo();
        launch();
        waitShown("同意并继续");
        click("同意并继续");
    }

    /** A returning player (agreement stored) up to the permission request. */
    protected void returning(File dir) throws Exception {
        KConfig.getMMKV().putBoolean("UserAgreement", true);
        bind(dir).start();
        launch();
        waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
    }

    /** The player grants every permission asked for. */
    protected void answerPermissions() {
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        game.onRequestPermissionsResult(100, asked, new int[asked.length]);
    }

    /** The rest of the first launch: the permission result, ads set up, on to the game. */
    protected void grant() {
        answerPermissions();
        idleFor(2000);
    }
}
