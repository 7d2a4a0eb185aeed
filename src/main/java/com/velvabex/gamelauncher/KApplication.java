/*
 * Drives a game app's startup through static steps that hand off to one another. onCreate runs
 * once per process: it sets up storage, config, networking, analytics pre-init and the OAID
 * lookup, then gives GameEngineHelper a listener for the game activity. From that listener's
 * onCreate the chain runs loadServerConfig, then showUserAgreement, then switchToGame, which asks
 * for permissions. The listener's permission callback then starts the optional OPPO game center
 * and the ad SDK, and either shows a splash ad or skips it before afterSplash. Vendor modules are
 * reached only by reflection, so a missing one just prints a stack trace, and static flags tie the
 * splash view to the Unity load state.
 */
package com.velvabex.gamelauncher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;
import com.velvabex.adtracking.AdTracking;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.gamelauncher.launch.CustomClickableSpan;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.NetUtils;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds only static state and methods and no instance is created here, so every field lives for
 * the whole process.
 */
public class KApplication {
    /**
     * Set by setUnityGameLoaded. afterSplash and hideSplashView read it so that, for Unity, the
     * launch view goes away only once the game side has loaded.
     */
    private static boolean unityGameLoaded = false;

    /**
     * Chosen once in onCreate. afterSplash treats only Unity differently; every other type hides
     * the launch view right after the splash.
     */
    private static EngineType engineType = EngineType.Invalid;

    /**
     * The overlay is built in the listener's onCreate and stays null until then, which is why both
     * hiding paths check for null.
     */
    private static View launchView;
    private static boolean initAlready = false;

    /**
     * Copied from onCreate's logInDebug and passed on to the ad SDK constructor in initAd.
     */
    private static boolean enableLog = false;
    /**
     * True when showUserAgreement had to show the agreement dialog on this launch; the permission
     * callback then skips the splash ad and goes straight to afterSplash.
     */
    private static boolean isFirstGame = false;

    /**
     * Wait dialog that afterSplash shows while the Unity game is still loading; hideSplashView
     * dismisses it.
     */
    private static WaitDialog unityLoading = null;

    /**
     * Becomes true in afterSplash and never goes back to false; setUnityGameLoaded uses it to tell
     * whether it can hide the view now or must leave that to afterSplash.
     */
    private static boolean splashIsShown = false;
    /**
     * One-shot callback that afterSplash runs and clears. A listener set after afterSplash has run
     * is never called, so callers can check isSplashShown first.
     */
    private static Runnable splashAfterListener = null;

    /**
     * Repeated calls return at once through initAlready, so the engine type and log flag of the
     * first call win. For example, a later call with Unity after a first call with LayaAir keeps
     * LayaAir.
     */
    public static void onCreate(Application app, EngineType type,boolean logInDebug) {
        if (initAlready) {
            KLog.d("KApplication","init already.");
            return;
        }
        initAlready = true;
        enableLog = logInDebug;
        engineType = type;

        // The root directory MMKV returns is logged only after KLog is switched on, so that
        // message follows logInDebug.
        String rootDir = MMKV.initialize(app);
        KLog.enableLog(logInDebug);
        KLog.d("KApplication", "MMKV rootDir is " + rootDir);

        KConfig.init(app);
        KLog.d("KApplication", "Appid is " + KConfig.getAppId());
        // NetUtils takes the app id that KConfig read during KConfig.init just above.
        NetUtils.init(app, KConfig.getAppId());

        //初始化渠道id
        KConfig.setString("Channel", AdTracking.readChannel(app));

        //获取OAID（OpenId）
        getOAID(app,oaid -> {
            // Runs whenever getOAID answers, from the SDK callback or the fallback timer's thread,
            // and this may be after onCreate has returned.
            KLog.d("KApplication", "OAID(OpenId) is " + oaid);
            KConfig.setString("OpenId", oaid);
        });

        DialogX.init(app);
        // Only pre-init happens here; the full UMConfigure.init waits for switchToGame, after the
        // user has accepted the agreement.
        UMConfigure.preInit(app, KConfig.getString("UMengAppKey", ""), KConfig.getString("Channel", ""));
        UMConfigure.setLogEnabled(logInDebug);
        try {
            // AppName comes from the label resource. If the label has no resource id, getString
            // throws and the catch only prints the trace.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            KConfig.setString("AppName", app.getResources().getString(info.applicationInfo.labelRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These hooks drive the rest of startup: onCreate starts the server config and agreement
        // chain, and onRequestPermissionsResult finishes it.
        GameEngineHelper.setGameActivityListener(new GameEngineHelper.ActivityListener() {
            @Override
            public void onCreate(Activity activity) {
                //自定义一个View作为启动Splash
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The launcher layout is inflated without a parent and added over the activity
                // content with full-screen params; bringToFront keeps it above the views added
                // before it.
                launchView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.launcher_view, null);
                TextView advice = launchView.findViewById(R.id.game_advice);
                // The advice text follows the orientation at the moment the activity is created
                // and isn't changed on a later rotation.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    advice.setText(R.string.game_advice_portrait);
                } else {
                    advice.setText(R.string.game_advice_landscape);
                }
                activity.addContentView(launchView, params);
                //如果启动页过多耗时，这个Splash未能完整显示出来，可以显示一些攻略、游戏特色玩法介绍等
                launchView.bringToFront();

                //加载在线游戏参数配置
                loadServerConfig(activity);
            }

            @Override
            public void onResume(Activity activity) {
                try {
                    // When the Tencent ad class is present, its static ReportGDTAction is called
                    // on each resume; without the module the exception is only printed.
                    Class.forName("com.velvabex.tencentad.TencentAdSdk")
                            .getMethod("ReportGDTAction")
                            .invoke(null);
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onBackPressed(Activity activity) {
                try {
                    // The OPPO game center's exitGame is tried first. Any failure, including an
                    // exception thrown inside exitGame itself, falls through to the Xiaomi
                    // exitApp, and a second failure is only printed.
                    Class.forName("com.velvabex.oppogamecenter.GameCenter")
                        .getMethod("exitGame", Activity.class)
                        .invoke(null, activity);
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    try {
                        Class.forName("com.velvabex.xiaomigamecenter.XiaomiGameCenter")
                            .getMethod("exitApp", Activity.class)
                            .invoke(null, activity);
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                KLog.d("KApplication", "授权结果：" + requestCode);
                // The grant results aren't examined: every outcome goes on to the OPPO game
                // center, then ads, then the splash step. initAd runs after the game center, so
                // its DistributionChannel wins when an ad SDK is set.
                Application gameApp = GameEngineHelper.getGameActivity().getApplication();

                //再初始化Oppo游戏中心
                initOppoGameCenter(gameApp);

                //初始化广告
                initAd(gameApp);

                // On a launch where the agreement was just accepted, the splash ad is skipped;
                // returning users first preload and then see the splash ad.
                if (isFirstGame) {
                    afterSplash();
                } else {
                    //首先初始化启动页广告
                    AdManager.getInstance().initNextAd(AdType.SplashAd, GameEngineHelper.getGameActivity());
                    //显示启动页广告，之后显示游戏首页
                    AdManager.getInstance().showSplashAd(GameEngineHelper.getGameActivity(), () -> {
                        // afterSplash runs here once the ad manager calls back with the splash ad
                        // over.
                        afterSplash();
                    });
                }
            }
        });

        //初始化活动生命周期回调
        ActivityLifecycle lifecycle = new ActivityLifecycle();
        lifecycle.startAutoReport();
        app.registerActivityLifecycleCallbacks(lifecycle);
    }


    private static void afterSplash() {
        // This polls every 1000 ms until the script side has defined velvabex_android_proxy, then
        // tells it once that the splash ad has ended.
        GameEngineHelper.runJSCode("var splashAdEndTimer = setInterval(function () {"
            + "         if (velvabex_android_proxy == null) {"
            + "        } else {"
            + "             velvabex_android_proxy.setSplashAdEnd();"
            + "             clearInterval(splashAdEndTimer);"
            + "         }"
            + "    },1000);");
        // Marking the splash as shown before the Unity check lets a later setUnityGameLoaded call
        // do the hiding.
        splashIsShown = true;
        if (splashAfterListener != null) {
            splashAfterListener.run();
            splashAfterListener = null;
        }

        // For Unity the view stays up until the game has loaded. If it already has, the view is
        // hidden now; if not, a wait dialog is shown for hideSplashView to dismiss later. Other
        // engines hide the view at once.
        if (engineType == EngineType.Unity) {
            if (unityGameLoaded) {
                hideSplashView();
            } else {
                unityLoading = WaitDialog.show("loading...");
            }
        } else {
            //关闭启动页View
            if (launchView != null) {
                launchView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Whichever of this call and afterSplash comes second does the hiding. If loading ends first,
     * this call only records the flag and afterSplash hides the view directly. If the splash ends
     * first, afterSplash shows the wait dialog and this call hides the view and dismisses the
     * dialog.
     */
    public static void setUnityGameLoaded(boolean isGameLoaded) {
        unityGameLoaded = isGameLoaded;
        if (splashIsShown) {
            hideSplashView();
        }
    }

    private static void hideSplashView() {
        // Does nothing unless the game is loaded, so calling setUnityGameLoaded(false) after the
        // splash leaves the view in place.
        if (unityGameLoaded) {
            // The visibility change is posted to the game activity's UI thread, while the dialog
            // dismissal below runs on the caller's thread.
            GameEngineHelper.getGameActivity().runOnUiThread(() -> {
                if (launchView != null) {
                    launchView.setVisibility(View.GONE);
                }
            });

            if (unityLoading != null) {
                unityLoading.doDismiss();
            }
        }
    }

    /**
     * Replaces any earlier listener; only the last one set before afterSplash runs is called.
     */
    public static void setSplashListener(Runnable listener) {
        splashAfterListener = listener;
    }

    public static boolean isSplashShown() {
        return splashIsShown;
    }

    public interface OAIDListener {
        void onResult(String oaid);
    }

    /**
     * The listener gets one of three values. It gets the OAID, or the OpenId already stored when
     * the SDK reports no support, or a fresh UUID when the result is empty or nothing answers
     * within 3 seconds. If InitSdk throws, the catch only prints the trace and the timer's UUID
     * still arrives after 3 seconds.
     */
    public static void getOAID(Application app, OAIDListener listener) {
        //如果读取OAID失败，随机生成一个UUID来作为openId
        // Whichever answers first, the fallback or the SDK, is the only one the listener hears.
        AtomicBoolean answered = new AtomicBoolean(false);
        // A java.util.Timer runs its task on its own background thread, so the fallback answer
        // reaches the listener off the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (answered.compareAndSet(false, true)) listener.onResult(UUID.randomUUID().toString());
            }
        }, 3 * 1000);
        long startTime = System.currentTimeMillis();
        try {
            MdidSdkHelper.InitSdk(app, true, (supported, idSupplier) -> {
                String oaid = "";
                // A null supplier, or one that reports no support, falls back to the OpenId
                // KConfig already holds, so an id saved on an earlier run is reused.
                if (idSupplier != null && idSupplier.isSupported()) {
                    oaid = idSupplier.getOAID();
                } else {
                    KLog.d("KApplication","OAID is not supported");
                    oaid = KConfig.getString("OpenId", "");
                }
                //如果OAID为空，随机生成一个UUID来作为openId
                if (oaid.equals("")) {
                    oaid = UUID.randomUUID().toString();
                }
                // If the fallback already fired, the listener doesn't get this OAID, but the timer
                // is still cancelled and the elapsed time still logged.
                if (answered.compareAndSet(false, true)) listener.onResult(oaid);
                timer.cancel();
                KLog.d("KApplication", "get oaid spent " + (System.currentTimeMillis() - startTime) + " ms");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public static entry for callers outside this class; without the OPPO game center module it
     * only prints a trace.
     */
    public static void jumpLeisureSubject() {
        try {
            Class.forName("com.velvabex.oppogamecenter.GameCenter")
                .getMethod("jumpLeisureSubject")
                .invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static void loadServerConfig(Activity activity) {
        //加载在线参数
        WaitDialog.show("连接游戏服务器");
        // On success the wait dialog closes and startup moves on to the user agreement. On failure
        // a dialog that can't be cancelled offers a button that runs this whole method again, wait
        // dialog included, so startup goes on only after a load succeeds.
        KConfig.loadServerConfig(activity, new KConfig.Callback() {
            @Override
            public void onSuccess() {
                WaitDialog.dismiss();
                afterServerConfigLoaded(activity.getApplication());
            }

            @Override
            public void onFail(String message) {
                WaitDialog.dismiss();
                MessageDialog.build().setTitle("提示")
                        .setMessage(message)
                        .setOkButton("重新连接")
                        .setCancelable(false)
                        .setOkButtonClickListener((baseDialog, v) -> {
                            loadServerConfig(activity);
                            return false;
                        }).show();
            }
        });
    }

    /**
     * The Application argument isn't used; the activity comes from GameEngineHelper.
     */
    private static void afterServerConfigLoaded(Application app) {
        //展示用户协议
        showUserAgreement(GameEngineHelper.getGameActivity());
    }

    private static void initOppoGameCenter(Application application) {
        try {
            // A missing OppoAppSecret is passed to init as an empty string. DistributionChannel
            // becomes OPPO only if the reflective init call returned without throwing.
            String oppoSecret = KConfig.getString("OppoAppSecret", "");
            Class.forName("com.velvabex.oppogamecenter.GameCenter")
                    .getMethod("init", Application.class, String.class)
                    .invoke(null, application, oppoSecret);
            KConfig.setString("DistributionChannel", "OPPO");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static void initAd(Application application) {
        // With an empty AdAppId, ads are skipped entirely and AdManager is never initialized.
        AppAdInfo adInfo = new AppAdInfo();
        adInfo.appId = KConfig.getString("AdAppId", "");
        adInfo.appKey = KConfig.getString("AdAppKey", "");
        if (adInfo.appId.equals("")) {
            KLog.e("KApplication","未配置广告");
            return;
        }

        AdPlatform adPlatform = AdPlatform.Invalid;
        String adPlatformName = KConfig.getString("AdPlatform", "");
        String adSdkClass = "";
        String distributionChannel = null;
        // The match is case sensitive: Oppo and oppo, and Tencent and tencent, are all accepted,
        // but XiaoMi, M233 and GroMore work only in that exact spelling. Any other name leaves
        // adSdkClass empty, so nothing below runs and only the debug line logs it.
        switch (adPlatformName) {
            case "XiaoMi" ->{
                adSdkClass = "com.velvabex.xiaomiad.XiaomiAdSdk";
                adPlatform = AdPlatform.XiaoMi;
                distributionChannel = "XiaoMi";
            }
            case "M233" ->{
                adSdkClass = "com.velvabex.m233.M233AdSdk";
                adPlatform = AdPlatform.M233;
                distributionChannel = "M233";
            }
            case "Oppo","oppo" ->{
                adSdkClass = "com.velvabex.oppoad.OppoAdSdk";
                adPlatform = AdPlatform.Oppo;
                distributionChannel = "OPPO";
            }
            case "Tencent","tencent" ->{
                adSdkClass = "com.velvabex.tencentad.TencentAdSdk";
                adPlatform = AdPlatform.Tencent;
                distributionChannel = "Tencent";
            }
            case "GroMore" ->{
                adSdkClass = "com.velvabex.gromore.GroMoreAdSdk";
                adPlatform = AdPlatform.GroMore;
                distributionChannel = "AndroidOfficial";
            }
        }
        KLog.d("KApplication","当前广告类：" + adSdkClass);

        try {
            Class adSdkClazz;
            if (!adSdkClass.equals("")) {
                AdManager.getInstance().init(application);
                adSdkClazz = Class.forName(adSdkClass);
                // Each ad SDK class needs a public constructor taking Application, AppAdInfo and
                // boolean; the boolean is the log flag from onCreate.
                Constructor constructor = adSdkClazz.getConstructor(Application.class, AppAdInfo.class, boolean.class);

                // When an ad SDK is chosen, this overwrites the OPPO value that initOppoGameCenter
                // may have written.
                KConfig.setString("DistributionChannel", distributionChannel);

                // Once the SDK is registered, preload requests start for five ad types; the splash
                // ad is requested separately in the permission callback.
                AdManager.getInstance().addAdSdk(adPlatform, (BaseAdSdk) constructor.newInstance(application, adInfo,enableLog));
                //提前加载视频广告
                AdManager.getInstance().initNextAd(AdType.RewardVideoAd, GameEngineHelper.getGameActivity());
                AdManager.getInstance().initNextAd(AdType.FullScreenVideoAd, GameEngineHelper.getGameActivity());
                //提前加载轮播广告
                AdManager.getInstance().initNextAd(AdType.BannerAd, GameEngineHelper.getGameActivity());
                //提前加载插屏广告
                AdManager.getInstance().initNextAd(AdType.InterstitialAd, GameEngineHelper.getGameActivity());
                //提前加载原生模板广告
                AdManager.getInstance().initNextAd(AdType.NativeAd, GameEngineHelper.getGameActivity());
            }
        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
            KLog.e("KApplication","广告初始化失败");
        }
    }

    /**
     * 跳转到游戏首页
     */
    private static void switchToGame() {
        // The Xiaomi login comes first, then the full analytics init, then the permission request
        // whose result carries startup on in the listener. Without the Xiaomi module the login
        // step is skipped.
        try {
            //先请求游戏中心登录，然后再申请权限，进入游戏
            Class.forName("com.velvabex.xiaomigamecenter.XiaomiGameCenter")
                    .getMethod("login", Activity.class)
                    .invoke(null, GameEngineHelper.getGameActivity());
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        //初始化友盟SDK
        UMConfigure.init(GameEngineHelper.getGameActivity(), KConfig.getString("UMengAppKey", ""), KConfig.getString("Channel", ""), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        requestPermissionIfNecessary(GameEngineHelper.getGameActivity());
    }

    private static void showUserAgreement(Activity activity) {
        // Runs on the activity's UI thread because this builds and shows dialogs.
        activity.runOnUiThread(() -> {
            // A stored UserAgreement flag skips the dialog and marks this as a returning launch,
            // which keeps the splash ad.
            if (KConfig.getMMKV().getBoolean("UserAgreement", false)) {
                isFirstGame = false;
                //用户已同意
                switchToGame();
            } else {
                isFirstGame = true;
                String userAgreement = activity.getResources().getString(R.string.user_agreement);
                try {
                    PackageManager pkm = activity.getPackageManager();
                    PackageInfo info = pkm.getPackageInfo(activity.getPackageName(), 0);
                    // A package whose name ends in .mi gets the version of the agreement text
                    // without contact information.
                    if (info.packageName.endsWith(".mi")) {
                        userAgreement = activity.getResources().getString(R.string.user_agreement_without_contact_infomation);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                SpannableString spannableString = new SpannableString(userAgreement);
                // Each link covers 6 characters, the bracketed title including both brackets, and
                // gets a white background as well.
                int start = userAgreement.indexOf("《用户协议》");
                CustomClickableSpan clickableSpan = new CustomClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle b = new Bundle();
                        b.putString("URL", "https://docs.example:6081/yhxy.html");
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtras(b);
                        activity.startActivity(intent, b);
                    }
                };
                spannableString.setSpan(clickableSpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = userAgreement.indexOf("《隐私政策》");
                clickableSpan = new CustomClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle b = new Bundle();
                        b.putString("URL", "https://docs.example:6081/yszc.html");
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtras(b);
                        activity.startActivity(intent, b);
                    }
                };
                spannableString.setSpan(clickableSpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The whole text is aligned to the normal layout direction.
                spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                MessageDialog.build().setTitle("用户协议与隐私政策")
                        .setMessage(spannableString)
                        .setOkButton("同意并继续").setCancelButton("退出游戏")
                        .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                            // The outcome is read here from the stored flag, not from which button
                            // was pressed. The OK handler writes the flag before the dialog goes
                            // away, so agreeing leads to switchToGame, and any other way out
                            // closes all activities and ends the process.
                            @Override
                            public void onDismiss(MessageDialog dialog) {
                                super.onDismiss(dialog);
                                KLog.d("KApplication","用户协议已结束");
                                if (KConfig.getMMKV().getBoolean("UserAgreement", false)) {
                                    switchToGame();
                                } else {
                                    activity.finishAffinity(); // 结束掉这个活动和与它关联的所有活动（按顺序）
                                    System.exit(0);
                                }
                            }
                        })
                        .setOkButtonClickListener((baseDialog, v) -> {
                        // Besides saving consent, this tells the Xiaomi game center module, when
                        // it is present, that the user agreed.
                        KLog.d("LaunchActivity","同意用户协议");
                        MobclickAgent.onEvent(activity, "同意用户协议");
                            //保存用户已经同意
                            KConfig.getMMKV().putBoolean("UserAgreement", true);
                            try {
                                Class.forName("com.velvabex.xiaomigamecenter.XiaomiGameCenter")
                                    .getMethod("onUserAgreed", Activity.class)
                                    .invoke(null, activity);
                            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                e.printStackTrace();
                            }
                            return false;
                        }).setCancelButtonClickListener((baseDialog, v) -> {
                    // Cancel only records the event; the exit itself happens in onDismiss because
                    // the flag is still false.
                    KLog.d("LaunchActivity","拒绝用户协议");
                            MobclickAgent.onEvent(activity, "拒绝用户协议");
                            return false;
                        }).show();
            }
        });
    }

    /**
     * The full list is requested on every call, with no check for which permissions are already
     * granted, and always with request code 100.
     */
    private static void requestPermissionIfNecessary(Activity activity) {
        MobclickAgent.onEvent(activity, "申请权限");
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.VIBRATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.WAKE_LOCK);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // REQUEST_INSTALL_PACKAGES is added only on Android 6.0 (API 23) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }

        KLog.d("GameLauncher", "**** 申请如下权限 ****");
        for (String p : permissions) {
            KLog.d("GameLauncher",p);
        }
        KLog.d("GameLauncher", "********************");
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 100);
    }

    /**
     * Only Unity changes behaviour in this class; the other values are stored but handled alike.
     */
    public enum EngineType {
        Invalid,
        CocosCreator2,
        CocosCreator3,
        LayaAir,
        Unity,
    }
}
