// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): the reward earned by watching a reward video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public boolean isValid;
}
