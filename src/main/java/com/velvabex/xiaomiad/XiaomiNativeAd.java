/*
 * Shows a Xiaomi template ad in a container anchored bottom-centre over the activity. init adds
 * the hidden container and starts a load that renders into it. show positions and sizes the
 * container and records the allowed height, and onAdShow then shrinks the container vertically
 * when the rendered ad is taller. hide destroys the shown ad and requests another; load errors,
 * empty results and render failures retry after the AdRetryInterval setting.
 */
package com.velvabex.xiaomiad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class XiaomiNativeAd extends BaseNativeAd implements MMAdTemplate.TemplateAdListener, MMTemplateAd.TemplateAdInteractionListener {

    private MMAdTemplate mAdTemplate;
    private MMTemplateAd mNativeAd;
    /**
     * Height allowed by the last show; while it is 0, before any show, onAdShow applies no
     * scaling.
     */
    private int maxHeight = 0;

    @Override
    public void init(Activity activity, String posId) {
        mActivity = activity;
        adPosId = posId;
        mAdContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mAdContainer.setLayoutParams(params);
        activity.addContentView(mAdContainer, params);

        mAdContainer.setVisibility(View.INVISIBLE);
        mAdTemplate = new MMAdTemplate(activity, posId);
        mAdTemplate.onCreate();
        loadAd();
    }

    private void loadAd() {
        // Resets the fixed height that a previous show set, so the next ad is laid out at its own
        // height.
        mAdContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        MMAdConfig config = new MMAdConfig();
        config.imageHeight = 1080;
        config.imageWidth = 1920;
        config.setTemplateContainer(mAdContainer);
        mAdTemplate.load(config, this);
    }

    @Override
    public void show(int x, int y, int width, int height) {
        // Without a loaded ad nothing happens and no event is sent.
        if (mNativeAd != null) {
            // Stored before posting, so onAdShow compares against this call's height.
            maxHeight = height;
            mActivity.runOnUiThread(() -> {
                mNativeAd.showAd(this);
                mAdContainer.setTranslationX(x);
                // Translation shifts the container from its bottom-centre spot, with x moving it
                // right and y moving it up; for example, x 20 and y 100 move it 20 px right and
                // 100 px up.
                mAdContainer.setTranslationY(-y);
                mAdContainer.getLayoutParams().height = height;
                mAdContainer.bringToFront();
                mAdContainer.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void hide() {
        // Acts only when visible, so a hide without a shown ad does not reload.
        if (mAdContainer.getVisibility() == View.VISIBLE) {
            mActivity.runOnUiThread(() -> {
                mAdContainer.setVisibility(View.INVISIBLE);
                if (mNativeAd != null) {
                    // The shown ad is destroyed and dropped before the reload, so show does
                    // nothing until a new ad arrives.
                    mNativeAd.destroy();
                    mNativeAd = null;
                }
                loadAd();
            });
        }
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        if (list != null && list.size() > 0) {
            mNativeAd = list.get(0);
            sendOnLoadEvent();
        } else {
            onError(-1, "没有合适的广告");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError mmAdError) {
        onError(mmAdError.errorCode, mmAdError.errorMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void onAdShow() {
        sendOnShowEvent();
        KLog.d(this, "ad height " + mAdContainer.getMeasuredHeight());
        mActivity.runOnUiThread(() -> {
            if (maxHeight > 0) {

                int height = mAdContainer.getMeasuredHeight();
                // Resets any shrink from an earlier show before comparing heights.
                mAdContainer.setScaleY(1);
                // Shrink the container vertically when the rendered ad is taller than the allowed height
                if (height > 0 && maxHeight < height) {
                    // For example, maxHeight 200 with a measured height of 300 gives scaleY 0.667,
                    // about the view's pivot (its centre by default). An ad no taller than
                    // maxHeight is shown at full scale.
                    float heightScale = (float) maxHeight / (float) height;
                    mAdContainer.setScaleY(heightScale);
                }
            }
        });
    }

    @Override
    public void onAdClicked() {
        sendOnClickEvent();
    }

    @Override
    public void onAdDismissed() {
        // Dismissal only reports close; a new ad is requested by hide.
        sendOnCloseEvent();
    }

    @Override
    public void onAdRenderFailed() {
        // The loaded ad is kept while a new load is scheduled after the delay.
        onError(-1, "渲染错误");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    /**
     * Error callback from the listener interfaces; it reports through the base onError(int,
     * String) overload and retries like a load error.
     */
    @Override
    public void onError(MMAdError mmAdError) {
        onError(mmAdError.errorCode, mmAdError.errorMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> loadAd(), KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    /**
     * Nothing is done here; the loaded ad is taken in onTemplateAdLoaded.
     */
    @Override
    public void onAdLoaded() {

    }
}
