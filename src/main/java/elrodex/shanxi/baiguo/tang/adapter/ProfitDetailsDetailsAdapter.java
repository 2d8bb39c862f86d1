/*
 * Binds per-order commission rows with a label, the creation time, an amount formatted to two
 * decimals and a text color chosen by the amount's sign.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.RetailProfitBean;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class ProfitDetailsDetailsAdapter extends BaseQuickAdapter<RetailProfitBean.OrderList.Records, BaseViewHolder> implements LoadMoreModule {

    public ProfitDetailsDetailsAdapter() {
        super(R.layout.item_profit_details_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailProfitBean.OrderList.Records item) {
        // A record without a legal order id, as StringUtils.isLegal judges it, is labelled as a 星豆
        // task instead of an order number.
        helper.setText(R.id.tvOrderNo, StringUtils.isLegal(item.orderId) ? "订单编号：" + item.orderId : "星豆任务");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tvTime, simpleDateFormat.format(new Date(item.createdTime)));
        helper.setText(R.id.tvMoney, "￥" + PriceHelper.getPriceTo2f(item.commission));
        // Zero and positive commissions get the first color and negative ones the second; e.g.
        // -2.5 takes the second.
        helper.setTextColor(R.id.tvMoney, Color.parseColor(item.commission >= 0 ? "#001DF5" : "#F31E3A"));
    }
}
