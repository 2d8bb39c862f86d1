/*
 * Binds withdrawal bank cards to rows showing the bank's first character, the bank name, the phone
 * and the bank address; each row's edit icon opens the add-card screen with that card passed in
 * for editing.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalBankListBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.AddBankCardActivity;

public class BankCardListAdapter extends BaseQuickAdapter<WithdrawalBankListBean, BaseViewHolder> {

    public BankCardListAdapter() {
        super(R.layout.item_bank_card);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithdrawalBankListBean item) {
        // The short name takes the bank's first character, so the bank name must be non-empty; an
        // empty string makes substring throw.
        helper.setText(R.id.tvSimpleName,item.bank.substring(0,1))
                .setText(R.id.tvBank,item.bank)
                .setText(R.id.tvPhone,item.phone)
                .setText(R.id.tvAddress,item.bankAddress)
                .getView(R.id.ivEditAddress).setOnClickListener(v -> AddBankCardActivity.startThisActivity(getContext(),item));

    }
}
