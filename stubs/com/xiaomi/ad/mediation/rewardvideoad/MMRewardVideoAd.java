// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): a loaded reward video that plays through at once.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInSupport;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    // Shown, valid reward, video complete, closed, all before returning.
    public void showAd(Activity activity) {
        Log.d(StandInSupport.TAG, "reward video show");
        MMAdReward reward = new MMAdReward();
        reward.isValid = true;
        listener.onAdShown(this);
        listener.onAdReward(this, reward);
        listener.onAdVideoComplete(this);
        listener.onAdClosed(this);
    }
}
