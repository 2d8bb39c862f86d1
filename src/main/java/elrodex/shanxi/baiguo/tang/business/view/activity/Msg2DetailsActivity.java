/*
 * Shows the details of one order message: the order id from the intent goes to
 * AccountPresenter.messageDetails with a null first argument. messageDetailsSuccess then fills in
 * the goods name, quantity, unit price, order total and creation time, and shows a cancel-time row
 * only when a cancel time is set.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.MessageDetailsBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;

public class Msg2DetailsActivity extends BaseActivity<CustomTitleView> implements AccountContract.Msg2DetailsView {

    private TextView tvGoodsName;
    private TextView tvCount;
    private TextView tvPrice;
    private TextView tvOrderPrice;
    private TextView tvCreateTime;
    private TextView tvCancelTime;
    private View llCancelTime;
    /**
     * Read in initData from the "orderId" extra set by startThisActivity.
     */
    private String orderId;

    public static void startThisActivity(Context context, String orderId) {
        Intent intent = new Intent(context, Msg2DetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private AccountPresenter accountPresenter = new AccountPresenter(this);

    @Override
    protected void initView() {

        setContentView(R.layout.activity_msg_details);

        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvCount = findViewById(R.id.tvCount);
        tvPrice = findViewById(R.id.tvPrice);
        tvOrderPrice = findViewById(R.id.tvOrderPrice);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvCancelTime = findViewById(R.id.tvCancelTime);
        llCancelTime = findViewById(R.id.llCancelTime);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "消息详情");
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        accountPresenter.messageDetails(null, orderId);
    }

    @Override
    public void messageDetailsSuccess(MessageDetailsBean messageDetailsBean) {
        // Only the first orderDetailVOS entry is shown, so the list must be non-empty or get(0)
        // throws.
        tvGoodsName.setText(messageDetailsBean.orderDetailVOS.get(0).productName);
        tvCount.setText(messageDetailsBean.orderDetailVOS.get(0).quantity + "");
        // Both prices are formatted by PriceHelper.getPriceTo2f and prefixed with the yuan sign.
        tvPrice.setText("￥" + PriceHelper.getPriceTo2f(messageDetailsBean.orderDetailVOS.get(0).price));
        tvOrderPrice.setText("￥" + PriceHelper.getPriceTo2f(messageDetailsBean.totalAmount));
        // createdTime is read as epoch milliseconds by Date(long) and formatted in the device's
        // default time zone.
        tvCreateTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(messageDetailsBean.createdTime)));

        // The row is hidden first, so it stays hidden when cancelTime is 0 and is shown only for a
        // non-zero value.
        llCancelTime.setVisibility(View.GONE);
        if (messageDetailsBean.cancelTime != 0L) {
            tvCancelTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(messageDetailsBean.cancelTime)));
            llCancelTime.setVisibility(View.VISIBLE);
        }
    }
}
