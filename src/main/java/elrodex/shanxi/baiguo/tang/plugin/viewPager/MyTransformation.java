/*
 * Tilts and shrinks ViewPager pages by their offset from the centre: scale falls with distance
 * down to a floor of 0.85, and Y rotation grows 20 degrees per page width, with the sign mirrored
 * on each side.
 */
package elrodex.shanxi.baiguo.tang.plugin.viewPager;

import android.graphics.Camera;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyTransformation implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;  // 两边的item的最小透明度
    private static final float MIN_SCALE = 0.85f;  // 两边的item的最小比例
    private static final float MAX_ROTATE = 30f;  // 最大的旋转角度

    @Override
    public void transformPage(View page, float position) {
        // Example: position -0.5 gives scale max(0.85, 0.5) = 0.85 and rotate 10, so the left page
        // turns +10 degrees; position 0.1 gives scale 0.9 and -2 degrees.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = Math.abs(position) * 20;
        // Pages more than one width to the left keep whatever scale and rotation they already had.
        if (position < -1) { // 左侧边缘之外
        } else if (position < 0) { // 页面左侧
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotate);
        } else if (position >= 0 && position < 1) { // 页面右侧
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotate);
        } else if (position >= 1) { // 右侧边缘之外
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotate);
        }
    }

    private Camera camera = new Camera();


}
