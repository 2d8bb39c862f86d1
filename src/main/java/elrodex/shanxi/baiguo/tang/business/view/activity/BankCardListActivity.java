/*
 * Lists the user's withdrawal bank cards and lets one be picked or a new one added.
 * WalletPresenter loads the list on every resume and returns it through withdrawalBankListSuccess,
 * which fills the adapter. Tapping a row posts the card on EventBus as a SelectBankCardEvent and
 * closes the screen. The add button opens AddBankCardActivity in add mode.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.BankCardListAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalBankListBean;
import elrodex.shanxi.baiguo.tang.business.contract.WalletContract;
import elrodex.shanxi.baiguo.tang.business.presenter.WalletPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.SelectBankCardEvent;

public class BankCardListActivity extends BaseActivity<CustomTitleView> implements WalletContract.BankCardListView {

    private RecyclerView rvList;
    private TextView tvAdd;
    private BankCardListAdapter bankCardListAdapter;

    private WalletPresenter walletPresenter = new WalletPresenter(this);

    public static void startThisActivity(Context context){
        context.startActivity(new Intent(context,BankCardListActivity.class));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bank_card_list);
        rvList = findViewById(R.id.rvList);
        tvAdd = findViewById(R.id.tvAdd);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        bankCardListAdapter = new BankCardListAdapter();
        rvList.setAdapter(bankCardListAdapter);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this,"银行卡列表");
    }

    @Override
    protected void initData() {
        walletPresenter.withdrawalBankList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes a card added or edited in AddBankCardActivity appear
        // after returning here.
        initData();
    }

    @Override
    protected void initListener() {
        bankCardListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Any subscriber to SelectBankCardEvent gets the tapped card; the screen closes right
            // after posting.
            EventBus.getDefault().post(new SelectBankCardEvent(bankCardListAdapter.getData().get(position)));
            finish();
        });

        tvAdd.setOnClickListener(view->{
            AddBankCardActivity.startThisActivity(this,null);
        });
    }

    @Override
    public void withdrawalBankListSuccess(List<WithdrawalBankListBean> data) {
        // setNewData replaces all rows, so each reload shows the current list rather than
        // appending to it.
        bankCardListAdapter.setNewData(data);
    }
}
