/*
 * Keys of AdManager's EnumMap of registered ad SDKs; the map iterates in this declaration order.
 */
package com.velvabex.admanager.model;

public enum AdPlatform {
    Invalid,
    XiaoMi,
    M233,
    Oppo,
    Tencent,
    GroMore,
}
