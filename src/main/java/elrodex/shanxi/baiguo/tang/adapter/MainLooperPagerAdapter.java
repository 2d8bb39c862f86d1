/*
 * Fills the home carousel: page 0 binds a native ad chosen at random from the list given through
 * setAdList, and every other page loads the banner image at the same list index, with a click that
 * opens a product or a notice from the banner's jumpUrl. Ads usually arrive after construction, so
 * setAdList refreshes the pager, and getItemPosition returning POSITION_NONE makes the pages
 * rebuild so that page 0 can bind the ad that just arrived.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.qiniu.android.utils.StringUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BasePagerAdapter;
import elrodex.shanxi.baiguo.tang.bean.HomeBannerResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.NoticeActivity;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

/**
 * Home banner pager. Page 0 is reserved for a native ad, and the banners fill the other pages.
 */
public class MainLooperPagerAdapter extends BasePagerAdapter {

    private List<HomeBannerResultBean> banners;
    private Activity mActivity;

    /**
     * Stays null until setAdList is called; page 0 then shows no ad content.
     */
    private List<NativeUnifiedADData> adList;


    /**
     * Stores the ads and calls notifyDataSetChanged; together with POSITION_NONE this rebuilds the
     * pages, including page 0.
     */
    public void setAdList(List<NativeUnifiedADData> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }
    public MainLooperPagerAdapter(List<HomeBannerResultBean> banners, Activity activity) {
        this.banners = banners;
        this.mActivity = activity;
    }

    /**
     * The count is the banner list size, so the entry at index 0 takes up the ad page and is never
     * shown as a banner.
     */
    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    protected void initView(View newView, int newPos) {
        NativeAdContainer container = newView.findViewById(R.id.container);
        CardView cardView = newView.findViewById(R.id.cardView);
        ImageView ivMainLooper = newView.findViewById(R.id.ivMainLooper);
        if(newPos == 0) {
            // With no ads, page 0 binds nothing and the image view gets no image from this method.
            if (adList != null && !adList.isEmpty()) {
                // A new random ad is picked each time page 0 is bound, so the ad can change
                // between rebuilds.
                NativeUnifiedADData data = adList.get(new Random().nextInt(adList.size()));
                List<View> clickables = new ArrayList<>();
                List<ImageView> customImageViews = new ArrayList<>();
                clickables.add(ivMainLooper);
                customImageViews.add(ivMainLooper);
                // The ad's image is drawn into the banner's own image view, which is also
                // registered as the clickable view, so taps on it go to the ad SDK.
                data.bindImageViews(customImageViews, 0);
                data.bindAdToView(mActivity, container, null, clickables);
            }
        }else {
            HomeBannerResultBean homeBannerResultBean = banners.get(newPos);
            ImageLoader.displayImage(ivMainLooper, homeBannerResultBean.fileUrl);
            cardView.setOnClickListener(v -> {
                // jumpUrl has the form "type|value": "商品|42" opens product 42, and "公告|abc" opens
                // notice "abc". Other types do nothing, and a blank jumpUrl makes the click a
                // no-op.
                if (StringUtils.isBlank(homeBannerResultBean.jumpUrl)) return;
                String[] split = homeBannerResultBean.jumpUrl.split("\\|");
                if ("商品".equals(split[0])) {
                    GoodsDetailsActivity.startThisActivity(newView.getContext(), Integer.parseInt(split[1]));
                } else if ("公告".equals(split[0])) {
                    NoticeActivity.startThisActivity(newView.getContext(), split[1]);
                }
            });
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_main_looper;
    }

    /**
     * POSITION_NONE treats every page as changed, so the ViewPager recreates pages on each
     * notifyDataSetChanged rather than keeping stale ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
