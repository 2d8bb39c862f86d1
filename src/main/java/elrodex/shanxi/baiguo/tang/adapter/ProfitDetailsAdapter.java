/*
 * Binds monthly income summary rows: the month text as given and the total amount after a yuan
 * sign, with no number formatting applied here.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.BalanceDetailBean;

public class ProfitDetailsAdapter extends BaseQuickAdapter<BalanceDetailBean.Records, BaseViewHolder> implements LoadMoreModule {

    public ProfitDetailsAdapter() {
        super(R.layout.item_profit_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceDetailBean.Records item) {
        helper.setText(R.id.tvTime, item.month);
        helper.setText(R.id.tvMoney, "￥" + item.totalAmount);
    }
}
