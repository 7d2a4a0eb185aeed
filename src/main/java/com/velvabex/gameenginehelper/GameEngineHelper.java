/*
 * Static relay between the game activity and the launcher. The activity forwards its lifecycle,
 * back key and permission results here. The latest activity passed to onCreate or onResume is kept
 * for getGameActivity, and each event goes to the single registered listener if there is one.
 * runJSCode and sendUnityMessage log their text, then hand it to the LayaAir and Unity natives.
 */
package com.velvabex.gameenginehelper;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.velvabex.logutils.KLog;

import layaair.game.browser.ConchJNI;

/**
 * Bridge between the engine's game activity and the launcher: the activity reports its lifecycle
 * here, which keeps the activity and tells the listener; scripts and Unity messages go to the
 * engine.
 */
public class GameEngineHelper {
    public interface ActivityListener {
        void onCreate(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onBackPressed(Activity activity);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Only one listener at a time: setGameActivityListener replaces the last one, and events
     * arriving before any is set are dropped.
     */
    private static ActivityListener activityListener;
    /**
     * Set on create and resume but not cleared on pause, so it can still refer to a paused
     * activity.
     */
    private static Activity gameActivity;

    public static void setGameActivityListener(ActivityListener listener) {
        activityListener = listener;
    }

    /**
     * Null until the first onCreate or onResume.
     */
    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void onCreate(Activity activity) {
        gameActivity = activity;
        if (activityListener != null) activityListener.onCreate(activity);
    }

    public static void onResume(Activity activity) {
        gameActivity = activity;
        if (activityListener != null) activityListener.onResume(activity);
    }

    /**
     * Unlike create and resume, pause leaves gameActivity unchanged.
     */
    public static void onPause(Activity activity) {
        if (activityListener != null) activityListener.onPause(activity);
    }

    /**
     * With no listener the event is dropped. The demo activity skips super.onBackPressed, so the
     * back key then does nothing.
     */
    public static void onBackPressed(Activity activity) {
        if (activityListener != null) activityListener.onBackPressed(activity);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityListener != null) activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void runJSCode(String code) {
        KLog.d("GameEngineHelper", "runJSCode " + code);
        // The whole script is logged before it runs.
        ConchJNI.RunJS(code);
    }

    public static void sendUnityMessage(String gameObjectName, String method, String message) {
        KLog.d("GameEngineHelper", "sendUnityMessage %s.%s %s", gameObjectName, method, message);
        UnityPlayer.UnitySendMessage(gameObjectName, method, message);
    }
}
