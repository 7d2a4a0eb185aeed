// Stand-in for the MSA OAID SDK (device identifier, not rebuilt): this host has no OAID, so it
// reports "not supported".
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class MdidSdkHelper {
    public interface IdSupplier {
        boolean isSupported();

        String getOAID();
    }

    public interface IdListener {
        void onResult(boolean supported, IdSupplier supplier);
    }

    public static void InitSdk(Context context, boolean isLogOn, IdListener listener) {
        Log.d("MdidSdkHelper", "OAID not supported on this device");
        listener.onResult(false, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
    }
}
