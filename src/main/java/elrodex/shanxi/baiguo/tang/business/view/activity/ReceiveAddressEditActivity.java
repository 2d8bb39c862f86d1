/*
 * Adds a new delivery address or edits an existing one, depending on whether a
 * ReceiveAddressListBean comes in the intent. With no bean, the title switches to the add wording
 * and delete is hidden; with one, the fields are filled from it. The area comes from
 * CitySelectDialog and is kept in address until save. Save checks the inputs, then either builds a
 * new bean or updates the passed one, and hands it to ReceiveAddressPresenter. When the presenter
 * reports success, receiveOperationSuccess shows a toast and closes the screen.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.CitySelectBean;
import elrodex.shanxi.baiguo.tang.bean.ReceiveAddressListBean;
import elrodex.shanxi.baiguo.tang.business.contract.ReceiveAddressContract;
import elrodex.shanxi.baiguo.tang.business.presenter.ReceiveAddressPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CitySelectDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

/**
 * 新增/编辑收件人地址
 */
public class ReceiveAddressEditActivity extends BaseActivity<CustomTitleView> implements ReceiveAddressContract.ReceiveAddressEditView {
    private ReceiveAddressPresenter receiveAddressPresenter = new ReceiveAddressPresenter(this);

    private SwitchCompat switchCompat;
    private EditText etReceive;
    private EditText etPhone;
    private TextView tvArea;
    private EditText etDetailsAddress;
    private TextView tvDelete;
    private TextView tvSave;

    /**
     * Null in add mode; in edit mode it is the bean from the intent, which save changes in place
     * before sending it.
     */
    private ReceiveAddressListBean receiveAddressListBean;
    /**
     * Set only when the user confirms the dialog during this visit; it stays null otherwise.
     */
    private CitySelectBean address;

    public static void startThisActivity(Context context, ReceiveAddressListBean receiveAddressListBean) {
        Intent intent = new Intent(context, ReceiveAddressEditActivity.class);
        intent.putExtra("receiveAddressListBean", receiveAddressListBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_receive_address_edit);
        switchCompat = findViewById(R.id.switchCompat);
        etReceive = findViewById(R.id.etReceive);
        etPhone = findViewById(R.id.etPhone);
        tvArea = findViewById(R.id.tvArea);
        etDetailsAddress = findViewById(R.id.etDetailsAddress);
        tvDelete = findViewById(R.id.tvDelete);
        tvSave = findViewById(R.id.tvSave);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "编辑收件人地址");
    }

    @Override
    protected void initData() {
        // A null result, from a missing extra or a null passed to startThisActivity, selects add
        // mode.
        receiveAddressListBean = (ReceiveAddressListBean) getIntent().getSerializableExtra("receiveAddressListBean");
        if (receiveAddressListBean == null) {
            getTitleView().setTitleName("添加收件人地址");
        }
        tvDelete.setVisibility(receiveAddressListBean == null ? View.GONE : View.VISIBLE);

        if (receiveAddressListBean != null) {
            etReceive.setText(receiveAddressListBean.receiver);
            etPhone.setText(receiveAddressListBean.phone);
            // The area label is the stored full address with the detail part cut out:
            // shippingAddress "P City Q Road 5" with detailAddress "Road 5" shows "P City Q ".
            // Every occurrence of the detail text is removed.
            tvArea.setText(receiveAddressListBean.shippingAddress.replace(receiveAddressListBean.detailAddress, ""));
            etDetailsAddress.setText(receiveAddressListBean.detailAddress);
            switchCompat.setChecked(receiveAddressListBean.defaultAddress);
        }
    }

    @Override
    protected void initListener() {
        //选择区域
        tvArea.setOnClickListener(view -> {
            // A new dialog is built on each tap.
            CitySelectDialog citySelectDialog = new CitySelectDialog(this);
            citySelectDialog.setOnRightClickListener(() -> {
                address = citySelectDialog.getAddress();
                // The label joins the three names with no separator.
                tvArea.setText(address.provinceName + address.cityName + address.areaName);
                citySelectDialog.cancel();
            });
            citySelectDialog.show();
        });

        //删除
        tvDelete.setOnClickListener(view -> {
            // Sends the bean from the intent; the button is visible only in edit mode, where that
            // bean is set.
            receiveAddressPresenter.deleteReceiveAddress(receiveAddressListBean);
        });

        tvSave.setOnClickListener(view -> {
            // Checks run in the order receiver, phone, detail address; the first failure shows a
            // toast and stops the save.
            if (!StringUtils.isLegal(etReceive.getText().toString())) {
                Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The phone must pass isLegal and be exactly 11 characters long; its content is not
            // checked further.
            if (!StringUtils.isLegal(etPhone.getText().toString()) || etPhone.getText().toString().length() != 11) {
                Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!StringUtils.isLegal(etDetailsAddress.getText().toString())) {
                Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (receiveAddressListBean == null) {
                //添加
                ReceiveAddressListBean receiveAddressListBean = new ReceiveAddressListBean();
                receiveAddressListBean.receiver = etReceive.getText().toString();
                receiveAddressListBean.phone = etPhone.getText().toString();
                receiveAddressListBean.detailAddress = etDetailsAddress.getText().toString();
                receiveAddressListBean.defaultAddress = switchCompat.isChecked();
                // The area is checked only after the other fields are copied into the new bean, so
                // a missing area discards that bean and nothing is sent.
                if (address == null) {
                    Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Six zeros are appended as text, so an areaCode of 123456 becomes "123456000000".
                receiveAddressListBean.areaId = address.areaCode + "000000";
                receiveAddressPresenter.addReceiveAddress(receiveAddressListBean);
            } else {
                //编辑
                this.receiveAddressListBean.defaultAddress = switchCompat.isChecked();
                this.receiveAddressListBean.detailAddress = etDetailsAddress.getText().toString();
                this.receiveAddressListBean.phone = etPhone.getText().toString();
                this.receiveAddressListBean.receiver = etReceive.getText().toString();
                // Without a new pick, the bean keeps the areaId it arrived with.
                if (address != null) {
                    this.receiveAddressListBean.areaId = address.areaCode + "000000";
                }
                receiveAddressPresenter.editReceiveAddress(this.receiveAddressListBean);
            }
        });
    }

    /**
     * 操作收件人成功
     */
    @Override
    public void receiveOperationSuccess() {
        Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
