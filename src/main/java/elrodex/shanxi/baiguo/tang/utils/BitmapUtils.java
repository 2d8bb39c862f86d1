/*
 * Shrinks large bitmaps so their area comes to about 160000 pixels.
 */
package elrodex.shanxi.baiguo.tang.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * 像素数超过160000的倍数大于1时，按比例缩小bitmap。
     */
    public static Bitmap getSmallerBitmap (Bitmap oldBitmap) {
        //计算是否超出bitmap大小限
        int times = (oldBitmap.getWidth() * oldBitmap.getHeight()) / 160000;
        // Integer division means anything under 320000 pixels comes back unchanged; 1000x800 gives
        // times 5.
        if (times <= 1) {
            return oldBitmap;
        }

        //计算压缩率
        Matrix matrix = new Matrix();
        // Scaling each side by 1/sqrt(times) divides the area by times, so 1000x800 becomes about
        // 447x358; the true flag filters while scaling.
        matrix.postScale((float) (1 / Math.sqrt(times)), (float) (1 / Math.sqrt(times)));
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
    }
}
