// Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves. No video is fetched or
// played: loadAD reports a loaded, cached ad, and showAD reports what a fully watched one does, in
// order (onADShow, onReward with a fresh transId, onVideoComplete, onADClose). A loaded ad shows
// once; showing without a load reports onError. Callbacks are posted on the main looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    /** Length of the (unplayed) video in seconds, the unit the watch log records. */
    private static final int VIDEO_DURATION_SECONDS = 15;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        handler.post(() -> {
            if (!loaded) {
                listener.onError(new AdError(4014, "reward video not loaded"));
                return;
            }
            loaded = false;
            listener.onADShow();
            Map<String, Object> map = new HashMap<>();
            map.put("transId", UUID.randomUUID().toString());
            Log.i("RewardVideoAD", "reward for " + posId + ", transId " + map.get("transId"));
            listener.onReward(map);
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public int getVideoDuration() {
        return VIDEO_DURATION_SECONDS;
    }
}
