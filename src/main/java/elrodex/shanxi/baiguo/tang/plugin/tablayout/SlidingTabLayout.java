/*
 * Subclasses the flyco SlidingTabLayout without adding behaviour, so layouts can refer to it under
 * this package. The three constructors pass straight to the parent's matching constructors, which
 * cover creation from code and from XML.
 */
package elrodex.shanxi.baiguo.tang.plugin.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滑动标签栏，沿用 flycoTabLayout 的实现；标题取自 ViewPager 适配器的 getPageTitle
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
