// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): result of SDK initialisation.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int code);
}
