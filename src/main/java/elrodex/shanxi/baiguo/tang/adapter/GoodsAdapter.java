/*
 * Renders paged product cards with an image, a name, a struck-through original price, sales, the
 * VIP price and a coupon amount. Tapping a card opens that product's detail screen by its id.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.GoodsListBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

public class GoodsAdapter extends BaseQuickAdapter<GoodsListBean.Records, BaseViewHolder> implements LoadMoreModule {

    public GoodsAdapter() {
        super(R.layout.item_goods);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsListBean.Records item) {
        // The card opens the details for item.id, unlike the activity list, which passes
        // productId.
        helper.getView(R.id.llContainer).setOnClickListener(v -> GoodsDetailsActivity.startThisActivity(getContext(),item.id));
        ImageView ivGoods = helper.getView(R.id.ivGoods);
        ImageLoader.displayImage(ivGoods,item.fileUrl);
        helper.setText(R.id.tvGoodsName,item.name);
        TextView tvOriginPrice = helper.getView(R.id.tvOriginPrice);
        tvOriginPrice.setText("原价"+item.originPrice);
        // The strike-through flag is OR'd into the paint's existing flags, so the other paint
        // flags stay set.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Sales here show only salesQuantity, without any formatting helper.
        helper.setText(R.id.tvSales,"销量："+item.salesQuantity)
                .setText(R.id.tvVipPrice,"¥"+item.vipPrice)
                .setText(R.id.tvAdCoupon,item.adCoupon+"星豆");
    }
}
