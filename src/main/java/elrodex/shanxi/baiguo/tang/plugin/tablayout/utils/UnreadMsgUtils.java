/*
 * Sizes and fills an unread-count badge view, or resizes it to a square, by editing its
 * RelativeLayout parameters in place and applying them again.
 */
package elrodex.shanxi.baiguo.tang.plugin.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import elrodex.shanxi.baiguo.tang.plugin.tablayout.widget.MsgView;

/**
 * 显示消息框内容信息的一些操作
 */
public class UnreadMsgUtils {


    /**
     * Hides the badge for zero or negative counts; otherwise it fixes the height at 18dp and picks
     * the width by digit count. The cast requires the badge's parent to be a RelativeLayout.
     */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {//控制气泡的显示，当值小于等于0时，就不需要显示
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setVisibility(View.VISIBLE);
            // Sizes are dp times density: at density 3, 18dp is 54 pixels and 6dp of padding is 18
            // pixels.
            lp.height = (int) (18 * dm.density);
            if (num > 0 && num < 10) {//圆形背景
                lp.width = (int) (18 * dm.density);
                msgView.setText(num + "");
            } else if (num > 9 && num < 100) {
                lp.width = (ViewGroup.LayoutParams.WRAP_CONTENT);
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(num + "");
            } else {//数字超过两位显示“99+”
                lp.width = (ViewGroup.LayoutParams.WRAP_CONTENT);
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            // Assigning the params again makes the view lay itself out with the new size.
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * Sets width and height both to size, taken as raw pixels, not dp.
     */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.width = (size);
        lp.height = (size);
        msgView.setLayoutParams(lp);
    }


}
