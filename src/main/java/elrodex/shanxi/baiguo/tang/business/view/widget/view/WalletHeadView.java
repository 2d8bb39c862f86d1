/*
 * Shows the wallet header with the settled amount and a withdrawal button. When the view is built
 * it asks AccountPresenter for user info, and the presenter calls back getUserInfoSuccess to fill
 * the amount. The withdrawal button opens WithdrawalActivity with false.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.UserInfoResultBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.activity.WithdrawalActivity;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

/**
 * @描述:我的钱包赚佣金头部
 */
public class WalletHeadView extends LinearLayout implements AccountContract.WalletHeadView {

    /**
     * The presenter is created in a field initializer, so it exists before the constructor calls
     * initData. It receives this view as its callback target.
     */
    private AccountPresenter accountPresenter = new AccountPresenter(this);
    /**
     * 已结算金额
     */
    private TextView tvMoney;
    /**
     * 提现
     */
    private TextView tvWithdrawal;

    public WalletHeadView(Context context) {
        super(context);
        initView();
        initData();
    }

    public void initView() {
        View.inflate(getContext(), R.layout.view_wallet_head_view, this);

        tvWithdrawal = findViewById(R.id.tvWithdrawal);
        tvMoney = findViewById(R.id.tvMoney);

        tvWithdrawal.setOnClickListener(v -> {
            //提现
            WithdrawalActivity.startThisActivity(getContext(), false);
        });
    }

    private void initData() {
        accountPresenter.getUserInfo();

    }

    /**
     * When StringUtils.isLegal rejects settledAmount, "0" is formatted instead. The result of
     * PriceHelper.getPriceTo2f is shown after a ￥ sign.
     */
    @Override
    public void getUserInfoSuccess(UserInfoResultBean bean) {
        //可提现
        tvMoney.setText("￥" + PriceHelper.getPriceTo2f(StringUtils.isLegal(bean.settledAmount) ? bean.settledAmount : "0"));
    }
}
