/*
 * Renders pages of search results as goods cards showing image, name, struck-through original
 * price, combined sales, member price and coupon value. A tap anywhere on the card opens the goods
 * detail screen for that product id, and LoadMoreModule lets the list append further pages.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.SearchListBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;

public class SearchListAdapter extends BaseQuickAdapter<SearchListBean.Records, BaseViewHolder> implements LoadMoreModule {

    public SearchListAdapter() {
        super(R.layout.item_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchListBean.Records item) {
        ImageView ivImg = holder.getView(R.id.ivImg);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        ImageLoader.displayImage(ivImg, item.fileUrl);

        holder.setText(R.id.tvGoodsName, item.name);
        // OR-ing the strike-through bit into the existing paint flags keeps the other flags
        // intact, and setting it again on a recycled holder changes nothing.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText("原价" + item.originPrice);
        // Shown sales add real and virtual quantities before formatting, so 120 sold plus 30
        // virtual is formatted from 150.
        holder.setText(R.id.tvSales, "销量：" + PriceHelper.formatQuantity(item.salesQuantity + item.virtualQuantity));
        holder.setText(R.id.tvVipPrice, "￥ " + item.vipPrice);
        holder.setText(R.id.tvAdCoupon, item.adCoupon + "星豆");
        holder.getView(R.id.llContainer).setOnClickListener(v -> GoodsDetailsActivity.startThisActivity(getContext(), item.productId));
    }
}
