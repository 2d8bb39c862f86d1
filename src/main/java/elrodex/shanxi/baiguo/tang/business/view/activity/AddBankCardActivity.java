/*
 * Shows a form for adding a new bank card or editing an existing one, and sends it through
 * WalletPresenter. An existing card arrives as the "bean" extra and is read in initTitle; its
 * presence switches the title, fills the fields in initData, and shows the delete button. Card
 * type and region are picked from dialogs and written into read-only labels. Save reads every
 * field back as text, validates it, and builds a WithdrawalParamsBean. The presenter reports back
 * through addBankCardSuccess or removeBankCardSuccess, and each of these closes the screen.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.CardSelectBean;
import elrodex.shanxi.baiguo.tang.bean.CitySelectBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalBankListBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalParamsBean;
import elrodex.shanxi.baiguo.tang.business.contract.WalletContract;
import elrodex.shanxi.baiguo.tang.business.presenter.WalletPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CardSelectDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CitySelectDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class AddBankCardActivity extends BaseActivity<CustomTitleView> implements WalletContract.AddBankCardView {

    private EditText etName,etPhone,etIdCard,etCardNo,etSubBranch;
    private TextView tvCity,tvCardType,tvSave,tvDelete;
    /**
     * Last region chosen in the city dialog; only its names reach tvCity, and save reads the label
     * text, not this object.
     */
    private CitySelectBean address;

    private WalletPresenter walletPresenter = new WalletPresenter(this);
    /**
     * Card being edited, or null in add mode; it decides the title, the prefilled fields, the id
     * sent, the delete button and the success toast.
     */
    private WithdrawalBankListBean bean;

    /**
     * Passing null leaves the extra unset, so getSerializableExtra returns null and the screen
     * opens in add mode.
     */
    public static void startThisActivity(Context context, WithdrawalBankListBean bean){
        Intent intent = new Intent(context,AddBankCardActivity.class);
        if (bean!=null){
            intent.putExtra("bean",bean);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_bank_card);
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        etIdCard = findViewById(R.id.etIdCard);
        tvCity = findViewById(R.id.tvCity);
        tvCardType = findViewById(R.id.tvCardType);
        etCardNo = findViewById(R.id.etCardNo);
        etSubBranch = findViewById(R.id.etSubBranch);
        tvSave = findViewById(R.id.tvSave);
        tvDelete = findViewById(R.id.tvDelete);
    }

    @Override
    protected CustomTitleView initTitle() {
        // initData and the listeners read bean, so it has to be read here before they run.
        bean = (WithdrawalBankListBean) getIntent().getSerializableExtra("bean");
        return new CustomTitleView(this,bean==null ? "添加银行卡" : "编辑银行卡");
    }

    @Override
    protected void initData() {
        if (bean != null){
            etName.setText(bean.cardholder);
            etPhone.setText(bean.phone);
            etIdCard.setText(bean.idCard);
            tvCity.setText(bean.bankAddress);
            tvCardType.setText(bean.bank);
            etCardNo.setText(bean.bankAccount);
            etSubBranch.setText(bean.bankBranch);
        }
    }

    @Override
    protected void initListener() {
        tvCity.setOnClickListener(view->{
            CitySelectDialog dialog = new CitySelectDialog(this);
            dialog.setOnRightClickListener(() -> {
                address = dialog.getAddress();
                // Label is joined with dashes, e.g. province Shanxi, city Taiyuan, area Xiaodian
                // gives "Shanxi-Taiyuan-Xiaodian", and that string is what gets saved as
                // bankAddress.
                tvCity.setText(address.provinceName + "-" + address.cityName + "-" + address.areaName);
                dialog.cancel();
            });
            dialog.show();
        });

        tvCardType.setOnClickListener(view->{
            CardSelectDialog dialog = new CardSelectDialog(this);
            dialog.setOnRightClickListener(() -> {
                CardSelectBean card = dialog.getCard();
                tvCardType.setText(card.name);
                dialog.cancel();
            });
            dialog.show();
        });

        // Checks run in a fixed order and the first failure shows its toast and returns, so one
        // tap reports at most one problem; phone and ID number are checked only for length (11 and
        // 18), not for their characters.
        tvSave.setOnClickListener(view->{
            String name = etName.getText().toString();
            String phone = etPhone.getText().toString();
            String idCard = etIdCard.getText().toString();
            // This local shadows the address field and holds the label text, which in edit mode
            // stays the card's stored bankAddress unless a new region is picked.
            String address = tvCity.getText().toString();
            String cardNo = etCardNo.getText().toString();
            String subBranch = etSubBranch.getText().toString();
            String cardType = tvCardType.getText().toString();
            
            if (!StringUtils.isLegal(name)){
                Toast.makeText(this, "名字不可为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils.isLegal(phone) || phone.length() != 11){
                Toast.makeText(this, "手机号输入不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils.isLegal(idCard) || idCard.length() != 18){
                Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils.isLegal(address)){
                Toast.makeText(this, "请选择开户地区", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils.isLegal(cardNo)){
                Toast.makeText(this, "银行卡号不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils.isLegal(subBranch)){
                Toast.makeText(this, "支行不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils.isLegal(cardType)){
                Toast.makeText(this, "请选择银行卡类型", Toast.LENGTH_SHORT).show();
                return;
            }

            WithdrawalParamsBean bean = new WithdrawalParamsBean();
            // The local bean shadows the field, hence this.bean; id is "0" in add mode and the
            // existing card's id otherwise, and addOrEditBankCard serves both cases.
            bean.id = this.bean==null ? "0" : this.bean.id+"";
            bean.cardholder = name;
            bean.phone = phone;
            bean.idCard = idCard;
            bean.bankAddress = address;
            bean.bank = cardType;
            bean.bankAccount = cardNo;
            bean.bankBranch = subBranch;
            bean.paymentType = "0";

            walletPresenter.addOrEditBankCard(bean);
        });

        // Delete is hidden in add mode, which keeps the listener below, which dereferences
        // bean.id, from being reachable when bean is null.
        if (bean == null)
        tvDelete.setVisibility(View.GONE);

        tvDelete.setOnClickListener(view->{
            walletPresenter.removeBankCard(bean.id);
        });
    }

    @Override
    public void addBankCardSuccess() {
        // The toast wording follows the same add or edit mode as the title.
        Toast.makeText(this, bean==null ? "添加成功" : "编辑成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void removeBankCardSuccess() {
        Toast.makeText(this, "移除银行卡成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
