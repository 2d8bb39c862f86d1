/*
 * Lets the user pay one order by Alipay or WeChat. The order id and amount arrive as intent
 * extras, two rows toggle the chosen method, and the pay button asks PayPresenter for that
 * method's parameters. The presenter answers through the PayView callbacks, which hand the
 * parameters back to it to launch the matching payment. The Alipay outcome opens the order list,
 * and the screen closes whenever a PayResultEvent reaches it on the main thread.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.AliPayBean;
import elrodex.shanxi.baiguo.tang.bean.WechatBean;
import elrodex.shanxi.baiguo.tang.business.contract.PayContract;
import elrodex.shanxi.baiguo.tang.business.presenter.PayPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.PayResultEvent;

/**
 * 支付
 */
public class PayActivity extends BaseActivity<CustomTitleView> implements PayContract.PayView {
    /**
     * Created with this screen as its view, so its results come back through the callbacks below.
     */
    private PayPresenter payPresenter = new PayPresenter(this);

    private String orderId; //订单号

    private TextView tvMoney;
    private LinearLayout llAliPay;
    private ImageView ivAliPay;
    private LinearLayout llWechat;
    private ImageView ivWechat;
    private TextView tvPay;
    /**
     * Starts at 1, so pressing pay before touching either row takes the Alipay path.
     */
    private int payType = 1;        //支付方式 1：支付宝 2：微信

    /**
     * Both extras are read back by initData under the same keys, "orderId" and "money".
     */
    public static void startThisActivity(Context context, String orderId, String money) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);
        tvMoney = findViewById(R.id.tvMoney);
        llAliPay = findViewById(R.id.llAliPay);
        ivAliPay = findViewById(R.id.ivAliPay);
        llWechat = findViewById(R.id.llWechat);
        ivWechat = findViewById(R.id.ivWechat);
        tvPay = findViewById(R.id.tvPay);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "订单支付");
    }

    @Override
    protected void initData() {
        String money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        // The amount is shown as passed, with the unit appended; a missing extra shows as "null元".
        tvMoney.setText(money + "元");
    }

    @Override
    protected void initListener() {
        // Each row sets its own icon to the selected image and the other row's icon to the empty
        // circle, keeping one marked, and records the choice for the pay button.
        llAliPay.setOnClickListener(view -> {
            ivAliPay.setImageResource(R.mipmap.icon_selected);
            ivWechat.setImageResource(R.drawable.shape_border_circle_black);
            payType = 1;
        });

        llWechat.setOnClickListener(view -> {
            ivAliPay.setImageResource(R.drawable.shape_border_circle_black);
            ivWechat.setImageResource(R.mipmap.icon_selected);
            payType = 2;
        });

        tvPay.setOnClickListener(view -> {
            // Any value other than 1 falls to the WeChat branch.
            if (payType == 1) {
                payPresenter.getAliPayParams(orderId);
            } else {
                payPresenter.getWechatPayParams(orderId);
            }
        });
    }

    /**
     * 获取支付宝支付参数成功
     *
     * @param aliPayBean
     */
    @Override
    public void getAliPayParamsSuccess(AliPayBean aliPayBean) {
        //支付宝支付
        payPresenter.aliPay(this, aliPayBean.body);
    }

    /**
     * 支付宝支付成功
     */
    @Override
    public void aliPaySuccess() {
        MyOrderActivity.startThisActivity(this, 2, true);
    }

    @Override
    public void aliPayCancel() {
        // Cancel leads to the order list with only 0, unlike the success path's 2 and true.
        MyOrderActivity.startThisActivity(this, 0);
    }

    /**
     * Passes the whole bean to the presenter, where the Alipay path passes only its body field.
     */
    @Override
    public void getWechatParamsSuccess(WechatBean wechatBean) {
        //调起微信支付
        payPresenter.wechatPay(wechatBean);
    }

    /**
     * 支付状态
     *
     * @param payResultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent payResultEvent) {
        // Closes the screen for any delivered event; its contents are not inspected.
        finish();
    }
}
