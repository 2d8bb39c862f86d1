/*
 * Standalone ViewPager adapter for the same poster pages. instantiateItem inflates item_share,
 * loads the poster at that position, attaches the view to the container and returns the view
 * itself as the page key. destroyItem later detaches that key and isViewFromObject matches it by
 * identity.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.UserPostersBean;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

public class SharePagerAdapter2 extends PagerAdapter {

    private final List<UserPostersBean> userPostersBean;
    public List<ImageView> images = new ArrayList<>();

    public SharePagerAdapter2(List<UserPostersBean> userPostersBean) {
        this.userPostersBean = userPostersBean;
    }

    @Override
    public int getCount() {
        return userPostersBean.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //获取当前页面，并且把数据添加到页面控件上
        View view = View.inflate(container.getContext(), R.layout.item_share, null);
        ImageView ivShare = view.findViewById(R.id.ivShare);
        ImageLoader.displayImage(ivShare, userPostersBean.get(position).fileUrl);
        // Appended on every instantiation and not removed in destroyItem, so the list can also
        // hold views of pages already detached.
        images.add(ivShare);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key, so an identity check is enough.
        return view == object;
    }
}
