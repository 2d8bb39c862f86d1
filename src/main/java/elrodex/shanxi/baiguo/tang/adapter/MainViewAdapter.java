/*
 * Binds home-page grid cells that are either a product card or a native ad slot, switching one
 * shared item layout between the two by visibility. The ad list given to the constructor is kept
 * as the same list object, so whatever the caller later puts into it is what convert draws from;
 * while it is null or empty, ad cells show a loading text. Product cells open the details screen
 * on tap, while ad cells ignore the card listener and leave clicks to the ad binding. Margins
 * alternate by position so neighbouring cells get mirrored spacing.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.HomeGoodsListBean;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.custom.RatioImageView;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.DensityHelper;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

public class MainViewAdapter extends BaseQuickAdapter<HomeGoodsListBean.Records, BaseViewHolder> implements LoadMoreModule {

    /**
     * Pool of loaded native ads; it may be null or empty, and either one makes ad cells show the
     * loading text instead of an ad.
     */
    private List<NativeUnifiedADData> adList;

    public MainViewAdapter(List<NativeUnifiedADData> adList) {
        super(R.layout.item_main_view);
        this.adList = adList;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsListBean.Records item) {
        NativeAdContainer container = helper.findView(R.id.container);
        CardView cardView = helper.findView(R.id.cardView);
        LinearLayout linearLayout = helper.findView(R.id.ll_goods_info);
        //广告
        RatioImageView imageView = helper.findView(R.id.iv_ads);
        LinearLayout adsLayout = helper.findView(R.id.ll_ads);
        TextView adsTv = helper.findView(R.id.tv_ads);

        //处理间距
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // Even positions get 5dp left and 15dp right, odd ones the reverse; e.g. position 0 gives
        // 5/15 and position 1 gives 15/5. The params object is edited in place, so both margins
        // are set on every bind.
        if (helper.getAdapterPosition() % 2 == 0) {
            layoutParams.leftMargin = DensityHelper.dp2px(5f);
            layoutParams.rightMargin = DensityHelper.dp2px(15f);
        } else {
            layoutParams.leftMargin = DensityHelper.dp2px(15f);
            layoutParams.rightMargin = DensityHelper.dp2px(5f);
        }
        // The listener is set on every bind and checks item.ad itself, so a card recycled from a
        // product cell into an ad cell does not open a details screen.
        cardView.setOnClickListener(v -> {
            if (item.ad == 1) {
                return;
            }
            GoodsDetailsActivity.startThisActivity(getContext(), item.productId);
        });
        if (item.ad == 1) {
            linearLayout.setVisibility(View.GONE);
            adsTv.setVisibility(View.GONE);
            adsLayout.setVisibility(View.VISIBLE);
            if (adList == null || adList.isEmpty()) {
                adsTv.setVisibility(View.VISIBLE);
                adsTv.setText("加载中");
                return;
            }
            // Each bind picks a random ad from the pool, so the same cell can show a different ad
            // after it scrolls back into view.
            NativeUnifiedADData nativeUnifiedADData = adList.get(new Random().nextInt(adList.size()));
            List<View> clickableViews = new ArrayList<>();
            List<ImageView> customClickableViews = new ArrayList<>();
            clickableViews.add(cardView);

            customClickableViews.add(imageView);

            // The ad image is bound as a custom clickable image, and the whole card is registered
            // as the clickable area for the ad.
            nativeUnifiedADData.bindImageViews(customClickableViews, 0);
            nativeUnifiedADData.bindAdToView(getContext(), container,
                    null, // NativeAdContainer 的 LayoutParams
                    clickableViews);
            // Child 1 of the container is raised so it is drawn on top; the product branch below
            // removes this same index when the cell is reused.
            container.bringChildToFront((container.getChildAt(1)));
            adsTv.setText(nativeUnifiedADData.getTitle());

        } else {
            // A second child exists only after an ad was bound into this recycled container;
            // removing it restores the plain product layout.
            if (container.getChildCount() > 1) {
                // 删除到原始子 View
                container.removeViewAt(1);
            }
            linearLayout.setVisibility(View.VISIBLE);
            adsLayout.setVisibility(View.GONE);
            ImageLoader.displayImage(helper.getView(R.id.ivGoods), item.fileUrl);
            helper.setText(R.id.tvGoodsName, item.name);
            helper.setText(R.id.tvPrice, "￥" + item.vipPrice);
            // Displayed sales are the real and virtual quantities added together before
            // formatting; e.g. 120 and 30 are shown as 150, formatted by PriceHelper.
            helper.setText(R.id.tvQuantity, "销量： " + PriceHelper.formatQuantity(item.salesQuantity + item.virtualQuantity));

            LoginResultBean userInfo = SharePreferenceUtils.getUserInfo();
            // Users who are not logged in or are at level 0 see the original price here, and any
            // other level sees the VIP price; tvPrice shows the VIP price either way.
            if (userInfo == null || userInfo.levelId == 0) {
                helper.setText(R.id.tvRealPrice, item.originPrice);
            } else {
                helper.setText(R.id.tvRealPrice, item.vipPrice);
            }
            // The coupon text is set even when the label is hidden, so only adCoupon being
            // positive decides whether it is seen.
            helper.setVisible(R.id.tvAdCoupon, item.adCoupon > 0);
            helper.setText(R.id.tvAdCoupon, item.adCoupon + "星豆");
        }

    }


}
