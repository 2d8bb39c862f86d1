/*
 * Shows withdrawal order history as rows of status, creation time, amount to two decimals and an
 * optional bracketed reject reason. It implements LoadMoreModule for paging.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalOrderListBean;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class WalletAdapter extends BaseQuickAdapter<WithdrawalOrderListBean.Records, BaseViewHolder> implements LoadMoreModule {

  public WalletAdapter() {
    super(R.layout.item_wallet);
  }

  @Override
  protected void convert(BaseViewHolder holder, WithdrawalOrderListBean.Records item) {
    // Codes 1, 2 and 3 map to pending, paid out and rejected, and any other code clears the label.
    holder.setText(R.id.tvStatus, item.status == 1 ? "待处理" : (item.status == 2 ? "已放款" : (item.status == 3 ? "驳回" : "")));
    // createdTime is treated as epoch milliseconds and formatted in the device's default time
    // zone.
    holder.setText(R.id.tvTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(item.createdTime)));
    holder.setText(R.id.tvMoney, "￥" + PriceHelper.getPriceTo2f(item.withdrawalAmount));
    // The reason is shown in parentheses only when StringUtils.isLegal accepts it; otherwise the
    // text is cleared so a recycled row shows nothing.
    holder.setText(R.id.tvRejectReason, StringUtils.isLegal(item.rejectReason) ? "(" + item.rejectReason + ")" : "");
  }
}
