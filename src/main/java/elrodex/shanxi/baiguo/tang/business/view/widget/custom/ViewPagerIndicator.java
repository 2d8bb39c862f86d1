/*
 * A row of small dots that tracks a ViewPager's current page. bindViewPager adds one dot per page,
 * white for page 0 and grey for the rest, and registers a page-change listener. That listener
 * repaints the dots so only the dot at the selected position is white.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.PageChangeListenerAdapter;
import elrodex.shanxi.baiguo.tang.utils.DensityHelper;

/**
 * 绑定到ViewPager上面的指示器
 */
public class ViewPagerIndicator extends LinearLayout {

    //*****************************************************************变量区*********************************************

    //指示器列表
    private ArrayList<View> circleList;

    //*****************************************************************实现区*********************************************

    public ViewPagerIndicator(Context context) {
        super(context);

        circleList = new ArrayList<>();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        circleList = new ArrayList<>();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        circleList = new ArrayList<>();
    }

    //绑定ViewPager
    public void bindViewPager(ViewPager viewPager, int count) {
        //添加指示器
        for (int i = 0; i < count; i++) {
            View v = new View(getContext());
            // Each dot is 6dp square, with 3dp of margin on the left and right, so neighbouring
            // dots sit 6dp apart.
            LayoutParams params = new LayoutParams(DensityHelper.dp2px(6), DensityHelper.dp2px(6));
            params.setMargins(DensityHelper.dp2px(3), 0, DensityHelper.dp2px(3), 0);
            v.setLayoutParams(params);
            v.setBackgroundResource(i == 0 ? R.drawable.shape_circle_white : R.drawable.shape_circle_grey);
            addView(v);

            circleList.add(v);
        }

        //添加监听
        viewPager.addOnPageChangeListener(new PageChangeListenerAdapter(){
            @Override
            public void onPageSelected(int position) {
                // Iterates over count rather than the pager's real page total. If a page position
                // is not below count, no dot is white.
                for (int i = 0; i < count; i++) {
                    circleList.get(i).setBackgroundResource(i == position ? R.drawable.shape_circle_white : R.drawable.shape_circle_grey);
                }
            }
        });
    }

}
