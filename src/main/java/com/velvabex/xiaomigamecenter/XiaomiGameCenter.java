/*
 * Static helpers around the Xiaomi game-center SDK. init hands the app id and key to
 * MiCommplatform.Init and forwards its init and splash-end callbacks to an optional InitListener.
 * login reports user consent, starts the SDK login, and passes the result code and account to an
 * optional LoginListener. exitApp runs the SDK exit flow and ends the process when the user
 * confirms.
 */
package com.velvabex.xiaomigamecenter;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class XiaomiGameCenter {
    /**
     * Receives the SDK's result code and account info as given, with no checks here.
     */
    public interface LoginListener {
        void finishLoginProcess(int code, MiAccountInfo accountInfo);
    }

    public static void init(Application application, String appId, String appKey, InitListener initListener){
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        MiCommplatform.Init(application,
                appInfo,
                new OnInitProcessListener() {
                    //初始化操作完成
                    @Override
                    public void finishInitProcess(List<String> permissions, int errcode) {
                        // This line is logged whatever errcode is, so the listener must read
                        // errcode to tell success from failure.
                        Log.d("XiaoMiGameCenter", "xiaomi init success.");
                        if(initListener != null) initListener.finishInitProcess(permissions, errcode);
                    }

                    @Override
                    public void onMiSplashEnd() {
                        Log.d("XiaoMiGameCenter", "xiaomi splash end.");
                        if(initListener != null) initListener.onMiSplashEnd();
                    }
                });
    }

    /**
     * Passes a listener whose methods do nothing, so the caller gets no callbacks.
     */
    public static void init(Application application, String appId, String appKey){
        init(application, appId, appKey, new InitListener() {
            @Override
            public void finishInitProcess(List<String> permissions, int errcode) {

            }

            @Override
            public void onMiSplashEnd() {

            }
        });
    }

    public static void onUserAgreed(Activity activity){
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public static void login(Activity activity, LoginListener loginListener){
        // Consent is reported before every login, so callers need not call onUserAgreed first.
        MiCommplatform.getInstance().onUserAgreed(activity);

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                Log.d("XiaoMiGameCenter", "xiaomi login " + code);
                if(loginListener != null) loginListener.finishLoginProcess(code, accountInfo);
            }
        });
    }

    /**
     * With no listener, the login result is only logged.
     */
    public static void login(Activity activity) {
        login(activity, null);
    }

    public static void exitApp(Activity activity){
        MiCommplatform.getInstance().miAppExit(activity, code -> {
            // 10001: the user confirmed exiting
            if (code == 10001) {
                // finishAffinity closes this task's activities, then killProcess ends the process
                // itself.
                activity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * The same two callbacks as the SDK's OnInitProcessListener, forwarded by init.
     */
    public interface InitListener {
        //初始化操作完成
        void finishInitProcess(List<String> permissions, int errcode);

        void onMiSplashEnd();
    }
}
