/*
 * An ImageView whose height is always derived from its measured width times a fixed ratio. The
 * ratio is read once from the layout's "ratio" attribute in the app namespace. onMeasure then
 * replaces whatever height spec the parent passed with an exact height computed from that ratio.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义比例ImageView 设置ratio属性后就会按照视图宽按比例绘制自身
 */
public class RatioImageView extends AppCompatImageView {

    //*****************************************************************变量区*********************************************

    //命名空间
    public static String NAMESPACE = "http://schemas.android.com/apk/res-auto";
    //计算比例
    private final float ratio;

    //*****************************************************************实现区*********************************************

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read once at construction from the res-auto namespace, with a default of 0. If the
        // attribute is missing, the view is measured with zero height.
        this.ratio = attrs.getAttributeFloatValue(NAMESPACE, "ratio", 0);
    }

    //按宽度和比例计算高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the width spec is used, whatever its mode.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, width 300 with
        // ratio 0.5 gives 150.5, which becomes 150, and width 100 with ratio 0.337 gives 34.2,
        // which becomes 34. EXACTLY forces this height regardless of the parent's request.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) ((float) width * ratio + 0.5F), View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
