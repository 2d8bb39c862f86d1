/*
 * Scales pages linearly from full size at the centre down to 0.8 one page away, and nudges
 * neighbouring pages a couple of pixels toward the centre.
 */
package elrodex.shanxi.baiguo.tang.plugin.viewPager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1;

    public void transformPage(View view, float position) {
        if (Math.abs(position) <= 1) {//越过中间到达另一边的也进行改变大小
            // Example: position 0.5 gives 0.8 + 0.5 * 0.2 = 0.9 scale and translationX -1.8
            // pixels; position 0 gives 1.0 and leaves translation untouched.
            float scaleFactor = MIN_SCALE
                    + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            if(position>0){//移动调整item之间的间隙
                view.setTranslationX(-scaleFactor*2);
            }else if(position<0){
                view.setTranslationX(scaleFactor*2);
            }
            view.setScaleY(scaleFactor);

        } else {
            // Farther pages are held at the minimum scale; their translation is not changed here.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
