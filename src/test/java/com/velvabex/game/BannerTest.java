/*
 * Drives the banner calls of Proxy and checks the view that holds the ad. Malformed JSON or JSON
 * without a height shows nothing, and a full set puts the container at the bottom centre.
 * hideBanner sets the container GONE. A show right after a hide finds nothing until 200 ms of idle
 * time pass, and after that the same container is reused.
 */
package com.velvabex.game;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.velvabex.Harness;

import org.junit.Test;

/** Banner through Proxy: bad parameters, show at the bottom, hide and the reload. */
public class BannerTest extends Harness {
    @Test
    public void banner() throws Exception {
        agree();
        grant();
        Proxy.showBanner("{");
        Proxy.showBanner("{\"offsetX\":0,\"offsetY\":0,\"width\":600}");
        assertNull(shown("AD"));
        Proxy.showBanner("{\"offsetX\":0,\"offsetY\":0,\"width\":600,\"height\":90}");
        View box = (View) shown("AD").getParent();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        Proxy.hideBanner();
        assertEquals(View.GONE, box.getVisibility());
        Proxy.showBanner(0, 0, 600, 90);
        assertNull(shown("AD"));
        idleFor(200);
        Proxy.showBanner(0, 0, 600, 90);
        assertEquals(View.VISIBLE, box.getVisibility());
        Proxy.hideBanner();
        idleFor(200);
        // showBannerAd, the int form and the JSON form all end up in this one container.
        Proxy.showBannerAd(0, 0, 600, 90);
        assertSame(box, shown("AD").getParent());
        assertEquals(View.VISIBLE, box.getVisibility());
    }
}
