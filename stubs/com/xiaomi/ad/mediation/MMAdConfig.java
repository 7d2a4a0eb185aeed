// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): settings for one ad load.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        // The stand-in shows nothing in the activity.
    }

    public void setInsertActivity(Activity activity) {
        // The stand-in shows nothing in the activity.
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setRewardVideoActivity(Activity activity) {
        // The stand-in shows nothing in the activity.
    }

    // Read by the banner loader, which hands the container to the ad it creates.
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    // Read by the template loader, which hands the container to the ad it creates.
    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }
}
