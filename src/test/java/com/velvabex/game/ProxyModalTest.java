/*
 * Opens three modals through Proxy, answers each one by clicking a button, and checks the
 * callbacks the script receives.
 */
package com.velvabex.game;


import com.kongzue.dialogx.interfaces.BaseDialog;
import com.velvabex.Harness;

import org.junit.Test;

/** showModal: OK and cancel reach the callback; cancelable only with a cancel text. */
public class ProxyModalTest extends Harness {
    /**
     * Idles first so the posted dialog exists, then reads the first running dialog.
     */
    static boolean cancelable() {
        idle();
        return BaseDialog.getRunningDialogList().get(0).isCancelable();
    }

    @Test
    public void showModal() throws Exception {
        agree();
        grant();
        Proxy.showModal("T", "C", "好", "不", "m");
        assertTrue(cancelable());
        click("好");
        Proxy.showModal("T", "C", "好", "不", "m");
        click("不");
        Proxy.showModal("T", "C", "好", "", "m");
        assertFalse(cancelable());
        click("好");
        // Each callback gets the modal id, then whether OK was pressed, then whether cancel was
        // pressed.
        assertTrue(calls().endsWith("(\"m\",true,false)\nvelvabex_android_proxy.callCallback(\"m\",false,true)\nvelvabex_android_proxy.callCallback(\"m\",true,false)"));
    }
}
