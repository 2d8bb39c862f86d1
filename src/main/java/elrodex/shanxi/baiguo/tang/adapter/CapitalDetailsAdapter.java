/*
 * Pages through coupon-balance records, implementing the library's load-more module, and shows
 * each change with its sign and color, its creation time and its remark.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.AdCouponListBean;

public class CapitalDetailsAdapter extends BaseQuickAdapter<AdCouponListBean.Records, BaseViewHolder> implements LoadMoreModule {

    public CapitalDetailsAdapter() {
        super(R.layout.item_capital_details);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AdCouponListBean.Records item) {
        // opType 1 counts as income, shown in blue with "+"; any other value is shown in red with
        // "-". For example, opType 2 with adCoupon 5 shows "-5". createdTime is read as epoch
        // milliseconds.
        helper.setTextColor(R.id.tvCount, Color.parseColor(item.opType==1 ? "#001DF5" : "#F31E3A"))
                .setText(R.id.tvCount,(item.opType == 1 ? "+" : "-")+item.adCoupon)
                .setText(R.id.tvTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.createdTime)))
                .setText(R.id.tvRemark,item.remark);
    }
}
