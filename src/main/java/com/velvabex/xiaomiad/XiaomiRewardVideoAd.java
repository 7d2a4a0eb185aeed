/*
 * Wraps the Xiaomi mediation reward-video SDK as a BaseRewardVideoAd. init builds the loader for
 * one ad position and starts a load, the SDK answers through this object's listener methods, and
 * show plays the cached ad only after a load has succeeded. The isLoading and readyToShow flags,
 * plus the inherited shown and gotReward, track one load-and-show cycle: loadAd clears them, a
 * good load sets readyToShow, and closing the ad reports to the caller's listener and starts the
 * next load. Load failures and playback errors schedule another load on the main looper after a
 * configured delay.
 */
package com.velvabex.xiaomiad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.kutils.KConfig;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class XiaomiRewardVideoAd extends BaseRewardVideoAd implements
        MMAdRewardVideo.RewardVideoAdListener,
        MMRewardVideoAd.RewardVideoAdInteractionListener {
    /**
     * Created only in init, and loadAd uses it, so init must run before show.
     */
    private MMAdRewardVideo mAdRewardVideo;

    /**
     * Set when a load starts and cleared only by a delivered ad; show checks it so it does not
     * start a second load.
     */
    private boolean isLoading = false;
    private boolean readyToShow = false;

    /**
     * Keeps the last loaded ad, and loadAd does not clear it, so show also checks readyToShow.
     */
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    @Override
    public void init(Activity activity, String id) {
        if(mActivity != activity){
            mActivity = activity;
        }

        adPosId = id;
        // The loader is built on the Application, while the Activity is given per load through
        // setRewardVideoActivity.
        mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), adPosId);
        mAdRewardVideo.onCreate();

        loadAd();
    }

    private void loadAd(){
        isLoading = true;
        // Resets the cycle's flags before the request so state from the previous ad cannot leak
        // into the next result.
        shown = false;
        gotReward = false;
        readyToShow = false;

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // 是否支持使用deeplink方式拉取广告

        adConfig.imageHeight = 1920;         // 广告位对应的高度
        adConfig.imageWidth = 1080;          // 广告位对应的宽度
        adConfig.viewWidth = 1080;            // 视频播放view的宽度
        adConfig.viewHeight = 1920;           // 视频播放view的高度

        adConfig.rewardCount = 1;   // 奖励数量
        adConfig.rewardName = "激励";    // 奖励名称
        // Falls back to an empty user id when none is stored.
        adConfig.userId = KConfig.getString("UserId", "");      // 用户id
        adConfig.setRewardVideoActivity(mActivity);
        // The result arrives in onRewardVideoAdLoaded or onRewardVideoAdLoadError on this object.
        mAdRewardVideo.load(adConfig, this);
    }

    @Override
    public void show(String id, Activity activity, AdListener listener) {
        super.show(id, activity, listener);
        // Cleared so that a reward from an earlier play is not reported for this one.
        gotReward = false;
        // With no ready ad, starts a load unless one is running and fails this request at once,
        // without waiting for the load.
        if(!readyToShow || mAd.getValue() == null){
            if(!isLoading){
                loadAd();

            }
            if(listener != null){
                listener.onError("没有合适的广告");
            }
            return;
        }

        // Attached per show so that onAdShown, onAdReward and onAdClosed come back here.
        mAd.getValue().setInteractionListener(this);
        activity.runOnUiThread(() -> mAd.getValue().showAd(activity));
    }

    public boolean isAdReady() {
        return readyToShow && mAd.getValue() != null;
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        // A null ad counts as a failed load: it is reported with code -100 and retried like one.
        if(mmRewardVideoAd != null){
            mAd.setValue(mmRewardVideoAd);

            sendOnLoadEvent();
            readyToShow = true;
            isLoading = false;
            shown = false;
        }else{
            mAdError.setValue(new MMAdError(-100));
            onError(-100, "暂无合适的广告");
            Handler handler = new Handler(Looper.getMainLooper());
            // AdRetryInterval is read in seconds and converted to milliseconds, so with the
            // default 10 the next load runs after 10000 ms.
            handler.postDelayed(this::loadAd, KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
        }
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        sendOnShowEvent();
        shown = true;
    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        sendOnClickEvent();
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        onError(mmAdError.errorCode, mmAdError.errorMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::loadAd, KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
        sendOnCompleteEvent();
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        sendOnCloseEvent();
        // The listener is dropped after onClose, so a later close cannot report to it again.
        if(adListener != null) adListener.onClose(shown, gotReward, 0, "", ecpm);
        adListener = null;

        gotReward = false;
        loadAd();
    }

    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
        // The SDK's isValid decides whether onClose reports a reward.
        gotReward = mmAdReward.isValid;
        sendOnEarnEvent();
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        onError(mmAdError.errorCode, mmAdError.errorMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::loadAd, KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }
}
