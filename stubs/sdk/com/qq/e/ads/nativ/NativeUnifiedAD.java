// Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves. With no ad network,
// loadData reports onNoAD on the main looper, as the real asynchronous SDK does when no ad comes.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        Log.i("NativeUnifiedAD", "no ad network, none of " + count + " native ads for " + posId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad: offline stand-in")));
    }
}
