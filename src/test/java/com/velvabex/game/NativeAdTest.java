package com.velvabex.game;

import android.view.View;

import com.velvabex.Harness;

import org.junit.Test;

/** Native template ad through Proxy: placed by x, y and height, scaled to fit, hidden, destroyed and reloaded. */
public class NativeAdTest extends Harness {
    @Test
    public void nativeAd() throws Exception {
        agree();
        grant();
        Proxy.showNativeAd("{\"offsetX\":5}");
        assertNull(shown("AD"));
        Proxy.showNativeAd("{\"offsetX\":5,\"offsetY\":20,\"width\":300,\"height\":150}");
        View box = (View) shown("AD").getParent();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(5f, box.getTranslationX(), 0);
        assertEquals(-20f, box.getTranslationY(), 0);
        assertEquals(150, box.getLayoutParams().height);
        Proxy.hideNativeAd();
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertNull(shown("AD"));
        idleFor(200);
        // A template 300 high is squashed into 4; the next one, 2 high, fits and is not.
        box.measure(0, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        Proxy.showNativeAd(1, 2, 3, 4);
        assertSame(box, shown("AD").getParent());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(-2f, box.getTranslationY(), 0);
        assertEquals(4, box.getLayoutParams().height);
        assertEquals(4f / 300, box.getScaleY(), 1e-6);
        Proxy.hideNativeAd();
        idleFor(200);
        box.measure(0, View.MeasureSpec.makeMeasureSpec(2, View.MeasureSpec.EXACTLY));
        Proxy.showNativeAd(1, 2, 3, 4);
        assertEquals(1f, box.getScaleY(), 0);
    }
}
