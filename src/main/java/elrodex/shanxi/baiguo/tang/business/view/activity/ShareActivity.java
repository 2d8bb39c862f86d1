/*
 * Shows the user's posters in a swipeable ViewPager and saves or shares whichever poster is on
 * screen. initData asks SharePresenter for the posters. userPostersSuccess stores the list and
 * builds the pager. The save and share handlers index that same list with the pager's current
 * item, so list and adapter must stay the same list.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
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
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.bean.UserPostersBean;
import elrodex.shanxi.baiguo.tang.business.contract.ShareContract;
import elrodex.shanxi.baiguo.tang.business.presenter.SharePresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.plugin.viewPager.ZoomOutPageTransformer;

public class ShareActivity extends BaseActivity<CustomTitleView> implements ShareContract.ShareView {
    SharePresenter sharePresenter = new SharePresenter(this);
    private ViewPager viewPager;
    private View tvSave;
    private View tvShare;
    /**
     * Starts as an empty list rather than null, so the isEmpty guards in the click handlers work
     * before any load finishes.
     */
    private List<UserPostersBean> userPosters = new ArrayList<>();
    private SharePagerAdapter2 sharePagerAdapter;
    private View rootView;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        viewPager = findViewById(R.id.viewPager);
        tvSave = findViewById(R.id.tvSave);
        tvShare = findViewById(R.id.tvShare);
        rootView = findViewById(R.id.rootView);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "分享");
    }

    @Override
    protected void initData() {
        sharePresenter.getUserPosters();
    }

    @Override
    protected void initListener() {
        // Until posters have loaded, or when there are none, save and share do nothing.
        tvSave.setOnClickListener(v -> {
            if (userPosters.isEmpty()) return;
            // getCurrentItem is a position in the list given to the adapter, which is this same
            // list, so the index points at the visible poster.
            UserPostersBean userPostersBean = userPosters.get(viewPager.getCurrentItem());
            ImageLoader.saveImageUrlToGallery(this, userPostersBean.fileUrl);
        });
        tvShare.setOnClickListener(v -> {
            if (userPosters.isEmpty()) return;
            UserPostersBean userPostersBean = userPosters.get(viewPager.getCurrentItem());
            // The bitmap is loaded with the application context, so the request is not tied to
            // this activity's lifecycle. weChatShare receives the decoded bitmap together with its
            // URL.
            Glide.with(BaseApplication.getInstance()).asBitmap().load(userPostersBean.fileUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    sharePresenter.weChatShare(resource, userPostersBean.fileUrl);
                }
            });
        });
    }

    @Override
    public void userPostersSuccess(List<UserPostersBean> userPosters) {
        // Replaces the list instead of adding to it; a second result shows only the new posters.
        this.userPosters = userPosters;
        sharePagerAdapter = new SharePagerAdapter2(userPosters);
        viewPager.setAdapter(sharePagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so neighbouring posters
        // stay drawn while the 20 px margin and zoom transformer show them beside the current one.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageMargin(20);
        viewPager.setPageTransformer(true,new ZoomOutPageTransformer());
        // Touches on the container are passed to the pager, so swipes outside the pager's own
        // bounds still turn pages.
        rootView.findViewById(R.id.llContainer).setOnTouchListener((v, event) -> viewPager.dispatchTouchEvent(event));
    }

}
