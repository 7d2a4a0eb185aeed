/*
 * Splash ad whose init only records the Activity and the ad position id; it loads nothing.
 */
package com.velvabex.xiaomiad;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseSplashAd;

public class XiaomiSplashAd extends BaseSplashAd {

    @Override
    public void init(Activity activity, String id) {
        if(mActivity != activity){
            mActivity = activity;
        }
        adPosId = id;
    }
}
