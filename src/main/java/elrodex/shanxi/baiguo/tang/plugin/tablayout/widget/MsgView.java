/*
 * Subclasses the flyco MsgView badge without changes. The three constructors forward to the
 * parent's matching ones, for creation from code and from XML layouts.
 */
package elrodex.shanxi.baiguo.tang.plugin.tablayout.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 未读消息气泡，沿用 flycoTabLayout 的实现
 */
public class MsgView extends com.flyco.tablayout.widget.MsgView {

    public MsgView(Context context) {
        super(context);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
