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
    private Activity bannerActivity;
    private Activity insertActivity;
    private ViewGroup templateContainer;
    private Activity rewardVideoActivity;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        bannerActivity = activity;
    }

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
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
