/*
 * Binds promotion income rows with a remark, the creation time as a full timestamp and the amount.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.PromotionListBean;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;

public class PromotionListAdapter extends BaseQuickAdapter<PromotionListBean.Records, BaseViewHolder> implements LoadMoreModule {

    public PromotionListAdapter() {
        super(R.layout.item_promotion_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionListBean.Records item) {
        helper.setText(R.id.tvRemark, item.remark);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tvTime, simpleDateFormat.format(new Date(item.createdTime)));
        // The plus sign is fixed text, so the amount follows it exactly as PriceHelper formats it,
        // whatever its sign.
        helper.setText(R.id.tvMoney, "+￥" + PriceHelper.getPriceTo2f(item.amount));
    }
}
