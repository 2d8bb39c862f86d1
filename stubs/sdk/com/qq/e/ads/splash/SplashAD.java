// Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves. There is no ad
// network, so a splash request always reports onNoAD, posted on the main looper as the real
// asynchronous SDK would, and the caller goes on as after a missing ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Log.i("SplashAD", "no ad network, no splash ad for " + posId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad: offline stand-in")));
    }
}
