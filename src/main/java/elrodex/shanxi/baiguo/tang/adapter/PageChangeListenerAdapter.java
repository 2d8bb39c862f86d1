/*
 * Lets a ViewPager listener subclass implement only onPageSelected by giving the other two
 * callbacks empty bodies.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import androidx.viewpager.widget.ViewPager;

public abstract class PageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
