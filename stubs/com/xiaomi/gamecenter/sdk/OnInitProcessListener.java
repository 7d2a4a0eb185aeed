// Stand-in for the Xiaomi game-center SDK (sign-in service, not rebuilt): init callbacks.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> permissions, int errcode);

    void onMiSplashEnd();
}
