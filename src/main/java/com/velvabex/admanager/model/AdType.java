/*
 * Each constant's name plus "Id" is the settings key for that type's position id.
 */
package com.velvabex.admanager.model;

public enum AdType {
    SplashAd,
    RewardVideoAd,
    FullScreenVideoAd,
    BannerAd,
    InterstitialAd,
    NativeAd,
}
