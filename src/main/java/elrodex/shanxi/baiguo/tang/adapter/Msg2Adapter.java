/*
 * Binds order-cancellation message rows from each record's message object and opens the message
 * details screen for that order when a card is tapped.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.MessageBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.Msg2DetailsActivity;

public class Msg2Adapter extends BaseQuickAdapter<MessageBean.Records, BaseViewHolder> {

    public Msg2Adapter() {
        super(R.layout.item_msg2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.Records item) {
        helper.setText(R.id.tvTitle, item.getMessage().content);
        // The time column shows only the first ten characters of cancelTime, so cancelTime must
        // have at least ten characters or substring throws; the full value is still shown in
        // tvCancelTime.
        helper.setText(R.id.tvTime, item.getMessage().cancelTime.substring(0, 10));
        helper.setText(R.id.tvOrderId, item.getMessage().orderId);
        helper.setText(R.id.tvProductName, item.getMessage().productName);
        helper.setText(R.id.tvCancelTime, item.getMessage().cancelTime);
        helper.setText(R.id.tvCancelReason, item.getMessage().cancelReason);

        helper.getView(R.id.cardView).setOnClickListener(v -> {
            Msg2DetailsActivity.startThisActivity(getContext(), item.getMessage().orderId);
        });
    }

}
