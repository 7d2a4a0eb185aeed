/*
 * Application entry point. It initializes the Xiaomi game-center SDK in every process of the app,
 * then starts the game launcher with the LayaAir engine only in the process whose name equals the
 * package name. getProcessName finds the current name by matching this process id in
 * ActivityManager's running-process list.
 */
package demo;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.velvabex.gamelauncher.KApplication;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;
import java.util.Objects;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_APP_ID");
        appInfo.setAppKey("YOUR_APP_KEY");

        // Runs before the process check, so the SDK is initialized in every process of the app.
        MiCommplatform.Init(this,
                appInfo,
                new OnInitProcessListener() {
                    //初始化操作完成
                    @Override
                    public void finishInitProcess(List<String> permissions, int errcode) {
                        Log.d("App", "xiaomi init " + errcode);
                    }

                    @Override
                    public void onMiSplashEnd() {
                        Log.d("App", "xiaomi splash end");
                    }
                });

        // 仅在主进程中初始化
        if (!Objects.equals(getProcessName(this), this.getPackageName())) {
            return;
        }
        KApplication.onCreate(this, KApplication.EngineType.LayaAir, true);
    }

    /**
     * 根据Pid获取当前进程的名字
     *
     * @return 返回进程的名字
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // A null list is treated as an unknown name.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            // Entries with a null processName are skipped even if the pid matches.
            if (procInfo.pid == pid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
