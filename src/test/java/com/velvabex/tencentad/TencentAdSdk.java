package com.velvabex.tencentad;

import android.util.Log;

/** Test double for the optional Tencent ad module: logs the action report that each game resume makes. */
public class TencentAdSdk {
    public static void ReportGDTAction() {
        Log.d("TencentAdSdk", "ReportGDTAction");
    }
}
