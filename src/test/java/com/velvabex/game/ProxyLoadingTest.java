/*
 * Shows a loading message through Proxy, then checks that it is visible after idling and gone once
 * hideLoading runs and a second of looper time passes.
 */
package com.velvabex.game;


import com.velvabex.Harness;

import org.junit.Test;

/** showLoading shows the message until hideLoading. */
public class ProxyLoadingTest extends Harness {
    @Test
    public void loading() throws Exception {
        agree();
        grant();
        Proxy.showLoading("载入中");
        idle();
        assertNotNull(shown("载入中"));
        Proxy.hideLoading();
        idleFor(1000);
        assertNull(shown("载入中"));
    }
}
