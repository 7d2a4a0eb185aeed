/*
 * Application-wide activity callbacks that stay silent until startAutoReport is called. After
 * that, every activity's resume and pause go to the Umeng MobclickAgent session calls. The other
 * callbacks do nothing.
 */
package com.velvabex.gamelauncher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * Once auto-reporting is started, each activity's resume and pause go to MobclickAgent.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Nothing here resets it, so once switched on, reporting lasts for the rest of the process.
     */
    private boolean autoReport = false;

    public void startAutoReport() {
        autoReport = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // An activity resumed before startAutoReport gets no matching onResume report, although
        // its later pause is still reported.
        if (autoReport) MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (autoReport) MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
