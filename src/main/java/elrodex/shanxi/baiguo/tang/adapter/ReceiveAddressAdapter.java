/*
 * Binds each saved delivery address to a row of item_receive_address, showing receiver, phone,
 * address and a default marker. Tapping the row's edit icon opens the edit screen with that
 * address bean.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.ReceiveAddressListBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.ReceiveAddressEditActivity;

public class ReceiveAddressAdapter extends BaseQuickAdapter<ReceiveAddressListBean, BaseViewHolder> {

    public ReceiveAddressAdapter() {
        super(R.layout.item_receive_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReceiveAddressListBean item) {
        // The round badge shows only the receiver's first character, so receiver must be non-null
        // and hold at least one character.
        holder.setText(R.id.tvSimpleName, item.receiver.substring(0, 1));
        holder.setText(R.id.tvReceiveName, item.receiver);
        holder.setText(R.id.tvReceivePhone, item.phone);
        holder.setText(R.id.tvShippingAddress, item.shippingAddress);
        holder.setVisible(R.id.tvDefault, item.defaultAddress);
        holder.getView(R.id.ivEditAddress).setOnClickListener(v -> ReceiveAddressEditActivity.startThisActivity(getContext(), item));
    }
}
