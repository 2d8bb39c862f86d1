/*
 * Binds the product lines of an order details screen: image, name, spec, quantity written as x
 * plus the count, and unit price after a yuan sign.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.OrderDetailsBean;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

public class OrderDetailsGoodsAdapter extends BaseQuickAdapter<OrderDetailsBean.OrderDetailVOList, BaseViewHolder> {

    public OrderDetailsGoodsAdapter() {
        super(R.layout.item_order_details_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean.OrderDetailVOList item) {
        ImageView ivGoods = helper.getView(R.id.ivGoodsImg);
        TextView tvGoodsStatus = helper.getView(R.id.tvGoodsStatus);
        ImageLoader.displayImage(ivGoods, item.iconFileUrl);
        helper.setText(R.id.tvGoodsName, item.productName);
        helper.setText(R.id.tvSpecName, item.spec1);
        helper.setText(R.id.tvCount, "x" + item.quantity);
        helper.setText(R.id.tvVipPrice, "￥" + item.price);

        // The status label shows only when subStatus is 0, and any other value hides it; both
        // cases set visibility, so recycled rows do not keep the last state.
        tvGoodsStatus.setVisibility(item.subStatus == 0 ? View.VISIBLE : View.GONE);
    }
}
