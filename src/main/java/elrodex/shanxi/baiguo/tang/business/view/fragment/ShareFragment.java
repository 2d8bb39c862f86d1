/*
 * Shows the user's share posters in a swiping pager and lets the user save or share the poster on
 * screen. initData, and reload through it, asks SharePresenter for the posters. userPostersSuccess
 * stores the list and builds the pager on it. Save and share both look up the poster at the
 * pager's current position in that list, so the list and the pager adapter must hold the same
 * data.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.SharePagerAdapter2;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.UserPostersBean;
import elrodex.shanxi.baiguo.tang.business.contract.ShareContract;
import elrodex.shanxi.baiguo.tang.business.presenter.SharePresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.ShareTitleView;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.plugin.viewPager.ZoomOutPageTransformer;

public class ShareFragment extends BaseFragment<ShareTitleView> implements ShareContract.ShareView {
    private ViewPager viewPager;
    private SharePagerAdapter2 sharePagerAdapter;
    private View tvSave, tvShare;
    SharePresenter sharePresenter = new SharePresenter(this);
    /**
     * Starts empty so the click handlers can test for no posters before any reply.
     */
    private List<UserPostersBean> userPosters = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.viewPager);
        tvSave = rootView.findViewById(R.id.tvSave);
        tvShare = rootView.findViewById(R.id.tvShare);
    }

    @Override
    protected ShareTitleView initTitleView() {
        return new ShareTitleView(getContext(), "分享");
    }

    @Override
    protected void initData() {
        sharePresenter.getUserPosters();
    }

    @Override
    protected void reload() {
        initData();
    }

    @Override
    protected void initListener() {
        tvSave.setOnClickListener(v -> {
            // The pager position indexes userPosters. Until posters have loaded, or when there
            // are none, the list is empty and save and share do nothing.
            if (userPosters.isEmpty()) return;
            ImageLoader.saveImageUrlToGallery(getActivity(), userPosters.get(viewPager.getCurrentItem()).fileUrl);
        });
        tvShare.setOnClickListener(v -> {
            if (userPosters.isEmpty()) return;
            UserPostersBean item = userPosters.get(viewPager.getCurrentItem());
            // The bitmap is loaded with the application context, so the request follows the
            // application's lifecycle rather than this fragment's, and the loaded image and its
            // URL are then handed to weChatShare.
            Glide.with(BaseApplication.getInstance())
                    .asBitmap()
                    .load(item.fileUrl)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            sharePresenter.weChatShare(resource, item.fileUrl);
                        }
                    });
        });
    }

    @Override
    public void userPostersSuccess(List<UserPostersBean> userPosters) {
        this.userPosters = userPosters;
        // A new adapter is built for each reply, so a reload replaces all pages.
        sharePagerAdapter = new SharePagerAdapter2(userPosters);
        viewPager.setAdapter(sharePagerAdapter);
        viewPager.setOffscreenPageLimit(5);// 这里的值要大于缓存的itemView个数  然后缓存的itemView就不会被回收掉
        // Leaves 20 pixels between pages, and the true flag makes the zoom transformer draw pages
        // in reverse order.
        viewPager.setPageMargin(20);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Touches on the container are forwarded to the pager, so swipes anywhere in the
        // container, not only on the pager itself, move the pages.
        rootView.findViewById(R.id.llContainer).setOnTouchListener((v, event) -> viewPager.dispatchTouchEvent(event));
    }

}
