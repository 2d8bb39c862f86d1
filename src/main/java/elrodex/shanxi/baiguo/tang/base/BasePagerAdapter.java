/*
 * Base ViewPager adapter that inflates a fresh copy of one layout for every page, lets the
 * subclass fill it by position, and uses the page view itself as the key object.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
    /**
     * 获取要显示的布局
     * @return
     */
    protected abstract int getContentViewID();

    /**
     * 初始化组件
     */
    protected abstract void initView(View view, int position);


    /**
     * 销毁视图
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 初始化组件
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), getContentViewID(), null);
        initView(view,position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }
}
