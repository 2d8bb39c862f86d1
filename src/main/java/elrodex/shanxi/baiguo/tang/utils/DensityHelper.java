/*
 * Converts dp to pixels using the system display metrics.
 */
package elrodex.shanxi.baiguo.tang.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityHelper {
    /** dp和pixel转换
     * @param dpValue
     *            dp的值
     * @return 像素值
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds positive values: 10dp at density 2.75 gives 27.5 +
        // 0.5, so 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue, Resources.getSystem().getDisplayMetrics())+0.5f);
    }
}
