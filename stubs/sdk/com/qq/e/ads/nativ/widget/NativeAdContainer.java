// Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves: the frame a native ad
// is bound into; a plain FrameLayout, usable from layouts.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
