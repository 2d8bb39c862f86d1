/*
 * Binds goods in a purchase to rows showing the name, spec, spec VIP price and quantity, plus one
 * product image loaded through the image loader.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.BuyBean;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

public class BuyGoodsAdapter extends BaseQuickAdapter<BuyBean.GoodsItem, BaseViewHolder> {

    public BuyGoodsAdapter() {
        super(R.layout.item_buy);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BuyBean.GoodsItem item) {

        helper.setText(R.id.tvGoodsName,item.goodsName)
                .setText(R.id.tvSpecName,item.spec.spec)
                .setText(R.id.tvOriginPrice,"¥"+item.spec.vipPrice)
                .setText(R.id.tvCount,"数量："+item.count);
        // goodsImg holds comma-separated image URLs and only the first one is shown; for example
        // "a.jpg,b.jpg" displays a.jpg.
        ImageLoader.displayImage(helper.getView(R.id.ivGoods),item.goodsImg.split(",")[0]);
    }
}
