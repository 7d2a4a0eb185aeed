/*
 * Checks the JSON that Proxy builds from the display metrics and the stored settings after
 * startup. Width and height are read from the activity's resources, so the expected strings match
 * whatever screen Robolectric provides.
 */
package com.velvabex.game;

import android.util.DisplayMetrics;


import com.velvabex.Harness;

import org.junit.Test;

/** getSystemInfoSync, getScreenSize and getLaunchOptionsSync after the startup. */
public class ProxyInfoTest extends Harness {
    @Test
    public void systemInfo() throws Exception {
        agree();
        grant();
        DisplayMetrics m = game.getResources().getDisplayMetrics();
        int h = m.heightPixels, w = m.widthPixels;
        Proxy.getScreenSize("O", "size");
        assertEquals("O.size({\"height\":" + h + ",\"width\":" + w + "})", logs("UnityPlayer"));
        // The key order is fixed; brand, model and version come from the Robolectric device, and
        // appName and distributionChannel match the values FirstLaunchTest finds in KConfig.
        assertEquals("{\"SDKVersion\":\"1.0.0\",\"brand\":\"robolectric\",\"model\":\"robolectric\",\"pixelRatio\":1,\"platform\":\"Android\",\"screenHeight\":" + h + ",\"screenWidth\":" + w
                + ",\"statusBarHeight\":0,\"system\":\"Android\",\"version\":35,\"windowHeight\":" + h + ",\"windowWidth\":" + w + ",\"appName\":\"Velvabex Demo\",\"distributionChannel\":\"XiaoMi\"}", Proxy.getSystemInfoSync());
        assertEquals("{\"query\":{\"channel\":\"xiaomi\",\"appId\":\"demo_xiaomi\",\"distributionChannel\":\"XiaoMi\"},\"scene\":0}", Proxy.getLaunchOptionsSync());
    }
}
