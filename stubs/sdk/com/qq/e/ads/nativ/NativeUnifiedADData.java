// Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves: one loaded native ad.
// The stand-in never loads one, so nothing implements this.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    void bindImageViews(List<ImageView> imageViews, int defaultImageRes);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams,
                      List<View> clickableViews);

    String getTitle();
}
