/*
 * Static bridge that the game's script and engine code call to reach native features: ads through
 * AdManager, login and user tracking, toasts, dialogs, vibration, clipboard and device info.
 * Results go back either as JS run through callJSCallback or GameEngineHelper.runJSCode, or as
 * engine messages sent to a gameObjectName and method pair. Most methods fetch
 * GameEngineHelper.getGameActivity() at call time, so they need the game activity to exist.
 * Several ad callbacks report to both channels at once, using the same method string as the JS
 * callback name and the engine method.
 */
package com.velvabex.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.adtracking.AdTracking;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.gamelauncher.KApplication;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Proxy {

    /**
     * Builds and runs a JS call of the form velvabex_android_proxy.callCallback(name, args...).
     * Strings are quoted, numbers and booleans go in bare, and anything else goes in through
     * toString, which for a JSONObject gives a JSON literal. Example: "cb" with {"x", 2, true}
     * gives callCallback("cb","x",2,true). Null or empty args give callCallback("cb").
     */
    public static void callJSCallback(String callback, Object[] args) {
        StringBuilder argsBuilder = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                // The comma goes before each argument, which joins the arguments onto the quoted
                // callback name without a trailing comma.
                argsBuilder.append(",");
                if (arg instanceof String) {
                    // quoted and escaped as a JS string literal
                    argsBuilder.append(JSONObject.quote((String) arg));
                }
                else if (arg instanceof  Number) {
                    argsBuilder.append(arg.toString());
                }
                else if (arg instanceof  Boolean) {
                    argsBuilder.append(((Boolean)arg).booleanValue() ? "true" : "false");
                }
                else {
                    argsBuilder.append(arg.toString());
                }
            }
        }
        // The callback name is quoted too, so a name holding quotes still yields one string
        // literal.
        String code = "velvabex_android_proxy.callCallback(" + JSONObject.quote(callback) + argsBuilder + ")";
        GameEngineHelper.runJSCode(code);
    }

    public static void exitApplication() {
        Activity activity = GameEngineHelper.getGameActivity();
        // With no game activity, no dialog appears and the app keeps running.
        if (activity != null) {
            MessageDialog.build()
                    .setTitle("提示")
                    .setMessage("退出游戏？")
                    .setOkButton("退出游戏")
                    .setCancelButton("继续游戏")
                    .setOkButtonClickListener((dialog, v) -> {
                        // Finishes every activity in the task and then ends the process. Nothing
                        // after System.exit runs.
                        GameEngineHelper.getGameActivity().finishAffinity();
                        System.exit(0);
                        return false;
                    })
                    .setCancelButtonClickListener((dialog, v) -> {
                        return false;
                    })
                    .show();
        }
    }

    public static void login(final String success, final String fail, final String complete) {
        // Polls on the Timer's own thread, starting at once and repeating every 1000 ms, until the
        // OpenId setting is non-empty. If OpenId is never set, the polling never stops and no
        // callback fires.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String openId = KConfig.getString("OpenId", "");
                if (!openId.equals("")) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("code", openId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Success receives {"code": openId}, and complete then receives no arguments.
                    // Cancelling afterwards makes the pair fire only once.
                    callJSCallback(success, new Object[] { result });
                    callJSCallback(complete, new Object[]{ });

                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    public static void login(String gameObjectName, String method) {
        KLog.d("Proxy", "unity login %s %s", gameObjectName, method);
        // If the splash is already done, the OpenId is sent at once. Otherwise the same send is
        // deferred to the splash listener, so the engine never gets the id while the splash is
        // still showing.
        if (KApplication.isSplashShown()) {
            GameEngineHelper.sendUnityMessage(gameObjectName, method, KConfig.getString("OpenId", ""));
        } else {
            KApplication.setSplashListener(() -> GameEngineHelper.sendUnityMessage(gameObjectName, method, KConfig.getString("OpenId", "")));
        }
    }

    public static void hideSplashLoading() {
        KLog.d("Proxy", "hideSplashLoading");
        KApplication.setUnityGameLoaded(true);
    }

    public static void getWeChatOpenId(String callback) {
    }

    public static void getWeChatOpenId(String gameObjectName, String method) {
    }

    public static void setUserId(String userId) {
        KLog.d("Proxy", "setUserId:" + userId);
        // The id is saved before tracking starts, and the tracking init below receives it directly
        // through the captured userId.
        KConfig.setString("UserId", userId);
        MobclickAgent.onProfileSignIn(userId);
        // The delay is in seconds and defaults to 10. With 10 the post waits 10 * 1000 = 10000 ms.
        int delay = KConfig.getMMKV().getInt("ReportDelayTime", 10);
        KLog.d("Proxy", "上报激活 延迟" + delay + "秒");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // Runs on the main looper. Init is given the configured app id, the OpenId as the
            // device id and this user id, and it must precede reportInit.
            AdTracking.initSDK(GameEngineHelper.getGameActivity().getApplication(),
                    new AdTracking.ConfigBuilder()
                            .setOceanEngineAppId(KConfig.getString("OceanEngineAppId", ""))
                            .setDeviceId(KConfig.getString("OpenId", ""))
                            .setUserId(userId)
                            .build());
            AdTracking.reportInit();
        }, delay * 1000);
    }

    public static void showFullScreenVideoAd() {
        AdManager.getInstance().showFullScreenVideoAd(GameEngineHelper.getGameActivity(), new BaseFullScreenVideoAd.AdListener() {
            @Override
            public void onShow(int ecpm) {
                // The guard lets the JS side omit the handler without an error. With ecpm 120 the
                // code ends in invokeFullScreenVideoAdPlayCallback(120).
                String code = String.format("if(GA.invokeFullScreenVideoAdPlayCallback){GA.invokeFullScreenVideoAdPlayCallback(%d)}", ecpm);
                GameEngineHelper.runJSCode(code);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onSkipped() {

            }

            @Override
            public void onClose(int ecpm) {

            }
        });
    }

    public static void showFullScreenVideoAd(String gameObjectName, String method) {
        AdManager.getInstance().showFullScreenVideoAd(GameEngineHelper.getGameActivity(), new BaseFullScreenVideoAd.AdListener() {
            @Override
            public void onShow(int ecpm) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onSkipped() {

            }

            @Override
            public void onClose(int ecpm) {
                // No message is sent when ecpm equals -9999. With ecpm 50 the engine receives
                // {"ecpm":50}.
                if (ecpm != -9999) {
                    GameEngineHelper.sendUnityMessage(gameObjectName, method, String.format("{\"ecpm\":%d}", ecpm));
                }
            }
        });
    }

    public static boolean isRewardVideoAdReady() {
        return AdManager.getInstance().isRewardVideoAdReady();
    }

    public static void showRewardVideoAd(final String gameObjectName, final String method) {
        KLog.d("Proxy", "try to show reward video ad.");
        AdManager.getInstance().showRewardVideoAd(GameEngineHelper.getGameActivity(), new BaseRewardVideoAd.AdListener() {
            @Override
            public void onError(String error) {
                // The error payload is {"errorCode":1,"errorMsg":error}. It goes to the JS
                // callback named method and to the engine method, followed by a toast.
                JSONObject result = new JSONObject();
                try {
                    result.put("errorCode", 1);
                    result.put("errorMsg", error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJSCallback(method, new Object[]{result});
                GameEngineHelper.sendUnityMessage(gameObjectName, method, result.toString());
                showToast("{\"title\":\"暂时没有合适的广告，请稍后再试\"}");
            }

            @Override
            public void onLoad() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClose(boolean shown, boolean reward, int errorCode, String errorMessage, int ecpm) {
                // The close payload always carries all five fields, for example
                // {"shown":true,"reward":true,"errorCode":0,"errorMsg":"","ecpm":80}. It is sent
                // to both channels before tracking and the toast.
                JSONObject result = new JSONObject();
                try {
                    result.put("shown", shown);
                    result.put("reward", reward);
                    result.put("errorCode", errorCode);
                    result.put("errorMsg", errorMessage);
                    result.put("ecpm", ecpm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJSCallback(method, new Object[]{result});
                GameEngineHelper.sendUnityMessage(gameObjectName, method, result.toString());

                // adtracking 统计播放激励视频次数
                if (reward) {
                    // Only a rewarded close counts as a purchase event in tracking.
                    AdTracking.reportPurchase("Video", true);
                }

                // An ad that never showed also produces a toast. Its text is passed as JSON
                // because showToast parses a "title" field.
                if (!shown) {
                    showToast("{\"title\":\"暂无合适的广告，请稍后再试\"}");
                }
            }
        });
    }

    public static void showBanner(String params) {
        KLog.d("Proxy", "show banner ad : " + params);
        try {
            // Needs the integer keys offsetX, offsetY, width and height. Bad JSON or a missing key
            // lands in the catch, and no banner is requested.
            JSONObject detail = new JSONObject(params);
            AdManager.getInstance().showBanner(GameEngineHelper.getGameActivity(),
                    detail.getInt("offsetX"),
                    detail.getInt("offsetY"),
                    detail.getInt("width"),
                    detail.getInt("height"));
        } catch (Exception e) {
        }
    }

    /**
     * Same forwarding as the showBanner int overload below. Both exist under different names for
     * callers that use either one.
     */
    public static void showBannerAd(final int offsetX,
                            final int offsetY,
                            final int width,
                            final int height) {
        KLog.d("Proxy", "show banner ad x:%d y:%d width:%d height:%d", offsetX, offsetY, width, height);
        AdManager.getInstance().showBanner(GameEngineHelper.getGameActivity(), offsetX, offsetY, width, height);
    }

    public static void showBanner(final int offsetX,
                                    final int offsetY,
                                    final int width,
                                    final int height) {
        KLog.d("Proxy", "show banner ad x:%d y:%d width:%d height:%d", offsetX, offsetY, width, height);
        AdManager.getInstance().showBanner(GameEngineHelper.getGameActivity(), offsetX, offsetY, width, height);
    }

    public static void hideBanner() {
        AdManager.getInstance().hideBanner();
    }

    public static void showNativeAd(String params) {
        KLog.d("Proxy", "try to show native ad %s", params);
        try {
            // Same JSON contract as showBanner(String): a parse failure or a missing key means no
            // native ad request.
            JSONObject detail = new JSONObject(params);
            AdManager.getInstance().showNativeAd(GameEngineHelper.getGameActivity(),
                    detail.getInt("offsetX"),
                    detail.getInt("offsetY"),
                    detail.getInt("width"),
                    detail.getInt("height"));
        } catch (Exception e) {
        }
    }

    public static void showNativeAd(final int offsetX,
                                    final int offsetY,
                                    final int width,
                                    final int height) {
        KLog.d("Proxy", "show native ad x:%d y:%d width:%d height:%d", offsetX, offsetY, width, height);
        AdManager.getInstance().showNativeAd(GameEngineHelper.getGameActivity(), offsetX, offsetY, width, height);
    }

    public static void hideNativeAd() {
        KLog.d("Proxy", "try to hide native ad");
        AdManager.getInstance().hideNativeAd();
    }

    public static void showInterstitialAd() {
        AdManager.getInstance().showInterstitialAd(GameEngineHelper.getGameActivity());
    }

    public static void showToast(String params) {
        try {
            // Expects {"title": text}. A missing title or invalid JSON throws JSONException, which
            // is printed, and no toast shows.
            JSONObject detail = new JSONObject(params);
            String message = detail.getString("title");
            // Posted to the UI thread because callers such as the ad listeners and the login timer
            // may run elsewhere.
            GameEngineHelper.getGameActivity().runOnUiThread(() -> {
                Toast.makeText(GameEngineHelper.getGameActivity(), message, Toast.LENGTH_SHORT).show();
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showModal(final String title, final String content, final String okBtnStr, final String cancelBtnStr, String callback) {
        KLog.d("Proxy", "showModal " + content);

        MessageDialog.build()
                .setTitle(title)
                .setMessage(content)
                .setOkButton(okBtnStr)
                .setCancelButton(cancelBtnStr)
                .setOkButtonClickListener((dialog, v) -> {
                    // Confirm and cancel send opposite flag pairs to the same callback: confirm
                    // gives callback(true,false) and cancel gives callback(false,true).
                    callJSCallback(callback, new Object[] { true, false });
                    return false;
                })
                .setCancelButtonClickListener((dialog, v) -> {
                    callJSCallback(callback, new Object[] { false, true });
                    return false;
                })
                .setCancelable(!cancelBtnStr.equals(""))
                .show();
    }

    public static void showLoading(String message) {
        WaitDialog.show(message);
    }

    public static void hideLoading() {
        WaitDialog.dismiss();
    }

    public static void vibrateShort() {
        Vibrator vibrator = (Vibrator) GameEngineHelper.getGameActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Fixed 15 ms pulse. vibrateLong uses 400 ms, and vibrate takes any duration in
        // milliseconds.
        vibrator.vibrate(15);
    }

    public static void vibrateLong() {
        Vibrator vibrator = (Vibrator) GameEngineHelper.getGameActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);
    }

    public static void vibrate(int milliSeconds) {
        Vibrator vibrator = (Vibrator) GameEngineHelper.getGameActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliSeconds);
    }

    public static void setClipboardData(String text) {
        ClipboardManager clipboard = (ClipboardManager) GameEngineHelper.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is a fixed string, and only the text reaches other apps' paste.
        ClipData clipData = ClipData.newPlainText("simple text", text);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * Returns only the first clip item's text. Returns "" when there is no clip, it has no items
     * or the first item holds no text.
     */
    public static String getClipboardData() {
        ClipboardManager clipboard = (ClipboardManager) GameEngineHelper.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // Checks every link in the chain, because the clipboard may be empty or hold a non-text
        // item.
        if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null) {
            return clipData.getItemAt(0).getText().toString();
        }
        return "";
    }

    public static void reportKeyAction() {
        // The no-argument form reports an empty key action string.
        AdTracking.reportKeyAction("");
    }

    public static void reportKeyAction(String keyAction) {
        AdTracking.reportKeyAction(keyAction);
    }

    public static String getSystemInfoSync() {
        JSONObject result = new JSONObject();
        try {
            Activity activity = GameEngineHelper.getGameActivity();
            // Both screen and window sizes come from these display metrics, so the two pairs are
            // always equal.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // pixelRatio is fixed at 1 and statusBarHeight at 0, whatever the device. version is
            // the integer API level, not a release name.
            result.put("SDKVersion", "1.0.0");
            result.put("brand", Build.BRAND);
            result.put("model", Build.MODEL);
            result.put("pixelRatio", 1);
            result.put("platform", "Android");
            result.put("screenHeight", height);
            result.put("screenWidth", width);
            result.put("statusBarHeight", 0);
            result.put("system", "Android");
            result.put("version", Build.VERSION.SDK_INT);
            result.put("windowHeight", height);
            result.put("windowWidth", width);
            result.put("appName", KConfig.getString("AppName", ""));
            result.put("distributionChannel", KConfig.getString("DistributionChannel", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static void getScreenSize(String gameObjectName, String methodName) {
        JSONObject result = new JSONObject();
        try {
            Activity activity = GameEngineHelper.getGameActivity();
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int w_screen = dm.widthPixels;
            int h_screen = dm.heightPixels;

            // Sent as {"height":h,"width":w} in pixels, for example {"height":2340,"width":1080}.
            result.put("height", h_screen);
            result.put("width", w_screen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameEngineHelper.sendUnityMessage(gameObjectName, methodName, result.toString());
    }

    public static String getLaunchOptionsSync() {
        JSONObject result = new JSONObject();
        try {
            JSONObject query = new JSONObject();
            // The query key itself comes from configuration. With GameChannelKey "ch" and Channel
            // "abc", the query starts with "ch":"abc". A configured key equal to "appId" or
            // "distributionChannel" would be overwritten by the next two puts.
            query.put(KConfig.getString("GameChannelKey", ""), KConfig.getString("Channel", ""));
            query.put("appId", KConfig.getAppId());
            query.put("distributionChannel", KConfig.getString("DistributionChannel", ""));
            result.put("query", query);
            // scene is always 0.
            result.put("scene", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static void jumpLeisureSubject() {
        KLog.d("Proxy", "jumpLeisureSubject");
        KApplication.jumpLeisureSubject();
    }

    public static void loadOppoNative(String callback) {
        KLog.d("Proxy", "load oppo native ad " + callback);
        // When no SDK is registered for this platform, nothing happens and the callback is never
        // called.
        BaseAdSdk adSdk = AdManager.getInstance().getAdSdk(AdPlatform.Oppo);
        if (adSdk != null) {
            // The SDK's result object is passed as the single JS argument, so a JSONObject arrives
            // as a literal.
            adSdk.invokeCustomMethod("createNativeAd", null, obj -> {
                callJSCallback(callback, new Object[]{obj});
            });
        }
    }

    public static void reportOppoNativeAdShow(String id) {
        KLog.d("Proxy", "report oppo native ad show " + id);
        // The report and close methods each wrap the id as {"id": id} and invoke a named custom
        // method with no result callback.
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseAdSdk adSdk = AdManager.getInstance().getAdSdk(AdPlatform.Oppo);
        if (adSdk != null) {
            // A missing SDK skips the report silently, the same way as in the click and close
            // methods.
            adSdk.invokeCustomMethod("reportNativeAdShow", data, null);
        }
    }

    public static void reportOppoNativeAdClick(String id) {
        KLog.d("Proxy", "report oppo native ad click" + id);
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseAdSdk adSdk = AdManager.getInstance().getAdSdk(AdPlatform.Oppo);
        if (adSdk != null) {
            adSdk.invokeCustomMethod("reportNativeAdClick", data, null);
        }
    }

    public static void closeOppoNativeAd(String id) {
        KLog.d("Proxy", "close oppo native ad " + id);
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseAdSdk adSdk = AdManager.getInstance().getAdSdk(AdPlatform.Oppo);
        if (adSdk != null) {
            adSdk.invokeCustomMethod("destroyNativeAd", data, null);
        }
    }
}
