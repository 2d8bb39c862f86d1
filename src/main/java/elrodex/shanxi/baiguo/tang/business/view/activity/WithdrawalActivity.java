/*
 * Collects an amount and a bank card and submits a withdrawal in two presenter steps. initData
 * asks for the account info, used for the service charge label, and for the saved card list, whose
 * first entry becomes the default card. A tap on confirm validates the input and requests a submit
 * token. The token callback then builds the request from selectBean and the amount field and sends
 * it. A card chosen on the card list screen arrives as a SelectBankCardEvent and replaces the
 * selection.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.bean.AccountInfoBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalBankListBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalParamsBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.contract.WalletContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.presenter.WalletPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.SelectBankCardEvent;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class WithdrawalActivity extends BaseActivity<CustomTitleView> implements AccountContract.WithdrawalView, WalletContract.WithdrawalView {

    private TextView tvConfirm;
    private TextView tvServiceCharge;
    private TextView tvBanCardName;
    private LinearLayout llSelectBankCard;
    private EditText etMoney;

    private AccountPresenter accountPresenter = new AccountPresenter(this);
    private WalletPresenter walletPresenter = new WalletPresenter(this);

    /**
     * Card used for the request. It stays null until the card list returns a non-empty result or
     * an event arrives, and confirm refuses to proceed while it is null.
     */
    private WithdrawalBankListBean selectBean;

    /**
     * toWallet decides whether a successful withdrawal opens the wallet or just closes this
     * screen.
     */
    public static void startThisActivity(Context context, boolean toWallet) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        intent.putExtra("toWallet", toWallet);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdrawal);
        tvServiceCharge = findViewById(R.id.tvServiceCharge);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvBanCardName = findViewById(R.id.tvBanCardName);
        etMoney = findViewById(R.id.etMoney);
        llSelectBankCard = findViewById(R.id.llSelectBankCard);
    }

    @Override
    protected CustomTitleView initTitle() {
        CustomTitleView customTitleView = new CustomTitleView(this, "提现");
        return customTitleView;
    }

    @Override
    protected void initData() {
        accountPresenter.getAccountInfo();
        walletPresenter.withdrawalBankList();
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(view -> {
            String money = etMoney.getText().toString();
            // Text that fails StringUtils.isLegal, or that PriceHelper parses as 0, is rejected.
            // The amount is checked before the card, so with both missing only the amount message
            // appears.
            if (!StringUtils.isLegal(money) || PriceHelper.doubleParse(money) == 0) {
                Toast.makeText(WithdrawalActivity.this, "请输入正确金额", Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectBean == null) {
                Toast.makeText(WithdrawalActivity.this, "请添加银行卡", Toast.LENGTH_SHORT).show();
                return;
            }
            // The withdrawal itself is sent only from SubmitTokenSuccess, after the token arrives.
            walletPresenter.submitToken();
        });

        // The chosen card comes back through selectBankCardEvent rather than an activity result.
        llSelectBankCard.setOnClickListener(view ->
                BankCardListActivity.startThisActivity(this));
    }

    @Override
    public void getAccountInfoSuccess(AccountInfoBean accountInfoBean) {
        // The service charge is scaled by 100 and turned into text. A trailing ".0" is cut off, so
        // "5.0" shows as "5" while "5.5" stays as it is.
        String text = PriceHelper.multiplyPrice(accountInfoBean.serviceCharge, "100") + "";
        if (text.endsWith(".0"))
            text = text.substring(0, text.length() - 2);
        tvServiceCharge.setText(text);
    }

    @Override
    public void SubmitTokenSuccess(String submitToken) {
        WithdrawalParamsBean bean = new WithdrawalParamsBean();
        bean.cardholder = selectBean.cardholder;
        bean.phone = selectBean.phone;
        bean.idCard = selectBean.idCard;
        bean.bank = selectBean.bank;
        bean.bankAccount = selectBean.bankAccount;
        bean.bankBranch = selectBean.bankBranch;
        bean.bankAddress = selectBean.bankAddress;
        // The amount is read from the field when the token arrives, not when confirm was tapped.
        bean.withdrawalAmount = etMoney.getText().toString();
        bean.paymentType = "0";
        bean.submitToken = submitToken;
        walletPresenter.withdrawal(bean);
    }

    @Override
    public void withdrawalSuccess(BaseBean baseBean) {
        Toast.makeText(this, baseBean.message, Toast.LENGTH_SHORT).show();
        // The flag defaults to true when the extra is absent. In that case the wallet opens and
        // this screen stays on the back stack.
        if (getIntent().getBooleanExtra("toWallet", true)) {
            WalletActivity.startThisActivity(this);
        } else {
            this.finish();
        }
    }

    @Override
    public void withdrawalBankListSuccess(List<WithdrawalBankListBean> withdrawalBankListBeans) {
        // An empty list leaves selectBean as it was and only prompts the user to bind a card.
        if (withdrawalBankListBeans.size() == 0) {
            tvBanCardName.setText("绑定银行卡");
        } else {
            selectBean = withdrawalBankListBeans.get(0);
            tvBanCardName.setText(withdrawalBankListBeans.get(0).bank);
        }
    }

    /**
     * Delivered on the main thread, so the label can be updated directly. The event's card
     * overrides any default taken from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectBankCardEvent(SelectBankCardEvent event) {
        selectBean = event.bean;
        tvBanCardName.setText(event.bean.bank);
    }

}
