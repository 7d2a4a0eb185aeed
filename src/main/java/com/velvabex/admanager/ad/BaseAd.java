package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.admanager.model.AdType;
import com.velvabex.logutils.KLog;

/**
 * One ad of one type. Subclasses load and show it and report what happens through the send
 * methods; ad types with a listener pass the events on to it.
 */
public abstract class BaseAd {
    public AdType adType;
    protected Activity mActivity;
    protected String adPosId;
    protected int ecpm = 0;

    public abstract void init(Activity activity, String posId);

    public void destroy() {
    }

    protected void sendOnLoadEvent() {
        KLog.d(this, "%s loaded", adType);
    }

    protected void sendOnShowEvent() {
        KLog.d(this, "%s shown", adType);
    }

    protected void sendOnClickEvent() {
        KLog.d(this, "%s clicked", adType);
    }

    protected void sendOnCloseEvent() {
        KLog.d(this, "%s closed", adType);
    }

    protected void sendOnCompleteEvent() {
        KLog.d(this, "%s complete", adType);
    }

    protected void sendOnEarnEvent() {
        KLog.d(this, "%s earned", adType);
    }

    public void onError(int code, String message) {
        KLog.e("BaseAd", adType + " error(" + code + "): " + message);
    }
}
