// Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves. An empty banner view:
// with no ad network, loadAD reports onNoAD on the main looper, unless destroy() came first.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAd;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        noAd = () -> this.listener.onNoAD(new AdError(5004, "no ad: offline stand-in"));
    }

    public void loadAD() {
        Log.i("UnifiedBannerView", "no ad network, no banner ad for " + posId);
        handler.post(noAd);
    }

    public void destroy() {
        handler.removeCallbacks(noAd);
    }
}
