/*
 * Renders paged activity goods with an image, a name, a struck-through original price, formatted
 * sales, the VIP price and a coupon amount. Tapping a row opens the product detail screen by the
 * item's productId.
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
import elrodex.shanxi.baiguo.tang.bean.ActiveGoodsListBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;

public class GoodsListAdapter extends BaseQuickAdapter<ActiveGoodsListBean.Records, BaseViewHolder> implements LoadMoreModule {

    public GoodsListAdapter() {
        super(R.layout.item_goods_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActiveGoodsListBean.Records item) {
        ImageView ivImg = helper.getView(R.id.ivImg);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        ImageLoader.displayImage(ivImg,item.fileUrl);
        helper.setText(R.id.tvGoodsName,item.name);
        // The strike-through flag is added to the current paint flags rather than replacing them.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText("原价"+item.originPrice);
        // The sales shown are real plus virtual quantity, passed through formatQuantity; for
        // example, 120 sold plus 30 virtual formats 150.
        helper.setText(R.id.tvSales,"销量："+ PriceHelper.formatQuantity(item.salesQuantity+item.virtualQuantity));
        helper.setText(R.id.tvVipPrice,"￥ "+item.vipPrice)
                .setText(R.id.tvAdCoupon,item.adCoupon+"星豆");

        // Details are opened by productId, not by the record's own id.
        helper.getView(R.id.llContainer).setOnClickListener(v -> GoodsDetailsActivity.startThisActivity(getContext(),item.productId));
    }
}
