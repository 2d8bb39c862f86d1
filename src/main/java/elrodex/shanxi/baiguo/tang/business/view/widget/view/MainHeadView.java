/*
 * Builds the home screen header: a guide image, a banner pager with a page indicator, and four
 * image tiles that each open the goods list with their own code from 1 to 4. The constructor
 * inflates the layout and asks the presenter for banner, guide and second-guide data. The
 * presenter answers through the contract callbacks, which fill the views. A main-looper Handler
 * rotates the banners by moving the shared index forward every 3000 ms. The page listener writes
 * the same index, and attach and detach start and stop the loop.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.MainLooperPagerAdapter;
import elrodex.shanxi.baiguo.tang.adapter.PageChangeListenerAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.bean.HomeBannerResultBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGuide2ResultBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGuideResultBean;
import elrodex.shanxi.baiguo.tang.business.contract.BannerContract;
import elrodex.shanxi.baiguo.tang.business.presenter.BannerPresenter;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsListActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.custom.ViewPagerIndicator;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

/**
 * @描述:首页头部
 */
public class MainHeadView extends LinearLayout implements BannerContract.MainHeadView {
    /**
     * The presenter is created in a field initializer, so it already exists when the constructor
     * calls initData. It gets this view as the receiver of its success callbacks.
     */
    private BannerPresenter bannerPresenter = new BannerPresenter(this);
    /**
     * 所在Activity
     */
    private Activity mActivity;
    /**
     * 引导图
     */
    private ImageView ivGuide;
    /**
     * banner
     */
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    /**
     * 广告
     */
    private ImageView ivBannerLeft, ivBannerRight, ivBannerBottom, ivOneYuan;
    /**
     * 延迟轮播
     */
    private Handler handler;
    /**
     * 轮播数据
     */
    private List<HomeBannerResultBean> bannerList;
    /**
     * 当前index
     */
    public int index;

    /**
     *
     * @param activity 所在Activity
     */
    public MainHeadView(Activity activity) {
        super(activity);
        this.mActivity = activity;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_main_head_view, this);
        ivGuide = findViewById(R.id.ivGuide);
        viewPager = findViewById(R.id.viewPager);
        // ViewPager keeps up to 4 pages on each side of the current one alive, so nearby banners
        // are not rebuilt while the pager rotates.
        viewPager.setOffscreenPageLimit(4);
        viewPagerIndicator = findViewById(R.id.indicatorContainer);
        ivBannerLeft = findViewById(R.id.ivBannerLeft);
        ivBannerRight = findViewById(R.id.ivBannerRight);
        ivBannerBottom = findViewById(R.id.ivBannerBottom);
        ivOneYuan = findViewById(R.id.ivOneYuan);

        // The tile order here matches getGuide2Success: list entry 0 fills the tile that opens
        // code 1, and entry 3 fills the tile that opens code 4.
        ivBannerLeft.setOnClickListener(v -> GoodsListActivity.startThisActivity(getContext(), 1));
        ivBannerRight.setOnClickListener(v -> GoodsListActivity.startThisActivity(getContext(), 2));
        ivBannerBottom.setOnClickListener(v -> GoodsListActivity.startThisActivity(getContext(), 3));
        ivOneYuan.setOnClickListener(v -> GoodsListActivity.startThisActivity(getContext(), 4));
    }

    private void initData() {
        bannerPresenter.getBanner();
        bannerPresenter.getGuide();
        bannerPresenter.getGuide2();
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new PageChangeListenerAdapter(){
            @Override
            public void onPageSelected(int position) {
                // Keeping index in step with swipes lets the timer go on from the page the user
                // chose. For example, after a swipe to page 2 the next tick shows page 3.
                index = position;
            }
        });


        handler = new Handler(BaseApplication.getInstance().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                // The count includes the placeholder page added in getBannerSuccess, so the list
                // is never empty here. With 3 banners the size is 4: index 3 becomes 4, which is
                // at least 4, so the pager goes back to 0.
                if (++index >= bannerList.size()) {
                    index = 0;
                }
                viewPager.setCurrentItem(index);

                // Each message schedules the next one, so one message keeps the loop going every
                // 3000 ms until removeMessages(0) cancels it, as when the view leaves the window.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        };
    }


    /**
     * Ads reach the adapter only once getBannerSuccess has set it. An ad list that arrives earlier
     * is not kept.
     */
    public void setAdList(List<NativeUnifiedADData> adList){
        if (viewPager.getAdapter() == null) {
            return;
        }
        ((MainLooperPagerAdapter)viewPager.getAdapter()).setAdList(adList);
    }

    @Override
    public void getBannerSuccess(List<HomeBannerResultBean> beanList) {
        // The presenter's list is used as it is, so the insert at position 0 also changes the list
        // the caller passed in.
        bannerList = beanList;
        //banner预留广告位
        bannerList.add(0, new HomeBannerResultBean());
        viewPager.setAdapter(new MainLooperPagerAdapter(bannerList, mActivity));
        // beanList and bannerList are the same object, so the count already includes the
        // placeholder. For example, 3 banners from the server bind the indicator with 4.
        viewPagerIndicator.bindViewPager(viewPager, beanList.size());
        // Clearing the pending message before sending a new one means a repeated banner result
        // restarts the single loop. Without it, two loops would run and the pages would move twice
        // as often.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * The rotation runs only while the view is in a window: it stops when the view leaves, as with
     * the home screen, and starts again when a view with banners comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop restarts only when banner data exists, because handleMessage reads
        // bannerList.size().
        if (bannerList != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending message stops the self-rescheduling chain, so no page changes are
        // posted to a view that has left its window.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public void getGuideSuccess(HomeGuideResultBean bean) {
        ImageLoader.displayImage(ivGuide, bean.guideImgUrl);
    }

    @Override
    public void getGuide2Success(List<HomeGuide2ResultBean> bean) {

        // Each tile is filled only if the list is long enough. For example, 2 entries fill the
        // left and right tiles and leave the bottom and one-yuan tiles as they were.
        if (bean.size() > 0) {
            ImageLoader.displayImage(ivBannerLeft, bean.get(0).coverImgUrl);
        }

        if (bean.size() > 1) {
            ImageLoader.displayImage(ivBannerRight, bean.get(1).coverImgUrl);
        }

        if (bean.size() > 2) {
            ImageLoader.displayImage(ivBannerBottom, bean.get(2).coverImgUrl);
        }

        if (bean.size() > 3) {
            ImageLoader.displayImage(ivOneYuan, bean.get(3).coverImgUrl);
        }
    }

}
