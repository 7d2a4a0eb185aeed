package com.velvabex.admanager.model;

/**
 * The ad platform's app credentials from the online settings.
 */
public class AppAdInfo {
    public String appId = "";
    public String appKey = "";
    public String appName = "";
}
