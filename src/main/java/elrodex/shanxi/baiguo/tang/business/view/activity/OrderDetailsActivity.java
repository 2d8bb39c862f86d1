/*
 * Shows one order: its status, receiver, goods, prices, timestamps, action buttons and latest
 * logistics entry. The launcher passes the order id, and initData requests the details.
 * getOrderDetailsSuccess fills the page, picks which buttons appear from status and orderType, and
 * requests the first package when the order has any. getOrderPackageSuccess then fills the
 * logistics row and stores the package for the click that opens PackageDetailsActivity. The copy
 * and package clicks read state set by these two callbacks.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.OrderDetailsGoodsAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.OrderDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.OrderPackageBean;
import elrodex.shanxi.baiguo.tang.business.contract.OrderContract;
import elrodex.shanxi.baiguo.tang.business.presenter.OrderPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity<CustomTitleView> implements OrderContract.OrderDetailsView {
    private ImageView ivReceiveImg;
    private TextView tvStatus;
    private TextView tvReceiver;
    private TextView tvPhone;
    private TextView tvAddress;
    private RecyclerView rvList;
    private TextView tvTemplateName;
    private TextView tvExpressFee;
    private TextView tvRemark;
    private TextView tvPrice;
    private TextView tvAllPrice;
    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private LinearLayout llPayTime;
    private TextView tvPayTime;
    private LinearLayout llCancelTime;
    private TextView tvCancelTime;
    private TextView tvCopyOrderNo;
    private TextView tvEnableReturn;
    private TextView tvCancel;
    private TextView tvConfirmReceive;
    private RelativeLayout rlToPackage;
    private TextView tvLogisticsCompany;
    private TextView tvPackageNo;
    private TextView tvPackageTime;
    private TextView tvPackageContent;

    private OrderDetailsGoodsAdapter orderDetailsGoodsAdapter;

    private OrderPresenter orderPresenter = new OrderPresenter(this);

    /**
     * Starts as an empty bean, so a copy click before the details load reads a field instead of a
     * null reference. getOrderDetailsSuccess replaces it.
     */
    private OrderDetailsBean orderDetailsBean = new OrderDetailsBean();
    /**
     * Set only by getOrderPackageSuccess and handed to the package screen on click.
     */
    private OrderPackageBean orderPackageBean;

    public static void startThisActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_details);

        ivReceiveImg = findViewById(R.id.ivReceiveImg);
        tvStatus = findViewById(R.id.tvStatus);
        tvReceiver = findViewById(R.id.tvReceiver);
        tvPhone = findViewById(R.id.tvPhone);
        tvAddress = findViewById(R.id.tvAddress);
        rvList = findViewById(R.id.rvList);
        tvTemplateName = findViewById(R.id.tvTemplateName);
        tvExpressFee = findViewById(R.id.tvExpressFee);
        tvRemark = findViewById(R.id.tvRemark);
        tvPrice = findViewById(R.id.tvPrice);
        tvAllPrice = findViewById(R.id.tvAllPrice);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        llPayTime = findViewById(R.id.llPayTime);
        tvPayTime = findViewById(R.id.tvPayTime);
        llCancelTime = findViewById(R.id.llCancelTime);
        tvCancelTime = findViewById(R.id.tvCancelTime);
        tvCopyOrderNo = findViewById(R.id.tvCopyOrderNo);
        tvEnableReturn = findViewById(R.id.tvEnableReturn);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirmReceive = findViewById(R.id.tvConfirmReceive);
        tvLogisticsCompany = findViewById(R.id.tvLogisticsCompany);
        tvPackageNo = findViewById(R.id.tvPackageNo);
        tvPackageTime = findViewById(R.id.tvPackageTime);
        tvPackageContent = findViewById(R.id.tvPackageContent);
        rlToPackage = findViewById(R.id.rlToPackage);

        orderDetailsGoodsAdapter = new OrderDetailsGoodsAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(orderDetailsGoodsAdapter);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "订单详情");
    }

    @Override
    protected void initData() {
        String orderId = getIntent().getStringExtra("orderId");

        orderPresenter.getOrderDetails(orderId);
    }

    @Override
    protected void initListener() {
        // Copies the order id of the last loaded details to the clipboard.
        tvCopyOrderNo.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData textCd = ClipData.newPlainText("text", orderDetailsBean.orderId);
            clipboard.setPrimaryClip(textCd);

            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        });

        // The return, cancel and confirm clicks only show a toast; no request is sent from here.
        tvEnableReturn.setOnClickListener(v -> {
            Toast.makeText(this, "申请售后", Toast.LENGTH_SHORT).show();
        });

        tvCancel.setOnClickListener(v -> {
            Toast.makeText(this, "退单请联系在线客服处理", Toast.LENGTH_SHORT).show();
        });

        tvConfirmReceive.setOnClickListener(v -> {
            Toast.makeText(this, "确认收货", Toast.LENGTH_SHORT).show();
        });

        // Passes whichever package getOrderPackageSuccess stored last.
        rlToPackage.setOnClickListener(v -> PackageDetailsActivity.startThisActivity(this, orderPackageBean));
    }

    @Override
    public void getOrderDetailsSuccess(OrderDetailsBean orderDetailsBean) {
        this.orderDetailsBean = orderDetailsBean;

        // The avatar comes from the stored user info, not from the order.
        ImageLoader.displayImage(ivReceiveImg, SharePreferenceUtils.getUserInfo().headImg);
        // Status codes 0 to 4 map to closed, awaiting payment, awaiting shipment, shipped and
        // completed. Any other value shows 未定义.
        tvStatus.setText(orderDetailsBean.status == 0 ? "交易关闭" : (orderDetailsBean.status == 1 ? "等待买家付款" : (orderDetailsBean.status == 2 ? "等待商家发货" : (orderDetailsBean.status == 3 ? "商家已发货" : (orderDetailsBean.status == 4 ? "交易已完成" : "未定义")))));
        tvReceiver.setText(orderDetailsBean.receiver);
        tvPhone.setText(orderDetailsBean.phone);
        tvAddress.setText(orderDetailsBean.detailAddress);

        orderDetailsGoodsAdapter.setNewData(orderDetailsBean.orderDetailVOList);

        // The delivery template name is taken from the first goods item only.
        tvTemplateName.setText(orderDetailsBean.orderDetailVOList.get(0).templateName);
        tvExpressFee.setText("￥" + PriceHelper.getPriceTo2f(orderDetailsBean.expressFee));
        tvRemark.setText(StringUtils.isLegal(orderDetailsBean.remark) ? orderDetailsBean.remark : "无");
        // The goods price comes from totalAmount and expressFee through PriceHelper.minusPrice.
        // The total line below shows payAmount as the server sent it.
        tvPrice.setText("￥" + PriceHelper.getPriceTo2f(PriceHelper.minusPrice(orderDetailsBean.totalAmount, orderDetailsBean.expressFee)));
        tvAllPrice.setText("￥" + PriceHelper.getPriceTo2f(orderDetailsBean.payAmount));

        tvOrderNo.setText(orderDetailsBean.orderId);
        // SimpleDateFormat uses the device's default time zone, and Date reads the field as
        // milliseconds since the epoch.
        tvCreateTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(orderDetailsBean.createdTime)));

        // The pay time row shows for status 3 and 4 only, but its text is formatted for every
        // status.
        llPayTime.setVisibility(orderDetailsBean.status > 2 ? View.VISIBLE : View.GONE);
        tvPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(orderDetailsBean.paymentTime)));
        // The cancel time row shows only for closed orders (status 0).
        llCancelTime.setVisibility(orderDetailsBean.status == 0 ? View.VISIBLE : View.GONE);
        tvCancelTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(orderDetailsBean.cancelTime)));
        //售后
        tvEnableReturn.setVisibility(View.GONE);
        // Each button is hidden first, so a repeated load never leaves a stale button visible.
        // Example: status 3, orderType 1 and enableReturn true show return and confirm, but not
        // cancel.
        if (orderDetailsBean.status > 2 && orderDetailsBean.orderType == 1 && orderDetailsBean.enableReturn) {
            tvEnableReturn.setVisibility(View.VISIBLE);
        }
        //取消订单
        tvCancel.setVisibility(View.GONE);
        // Cancel appears only for unpaid or unshipped orders whose orderType is 1.
        if ((orderDetailsBean.status == 1 || orderDetailsBean.status == 2) && orderDetailsBean.orderType == 1) {
            tvCancel.setVisibility(View.VISIBLE);
        }
        //确认收货
        tvConfirmReceive.setVisibility(View.GONE);
        // Confirm appears for shipped orders whatever the orderType.
        if (orderDetailsBean.status == 3) {
            tvConfirmReceive.setVisibility(View.VISIBLE);
        }

        // Only the first package id is queried, even when several exist. With none, no package
        // request is made and the logistics row is not shown by this code.
        if (orderDetailsBean.packageIds != null && !orderDetailsBean.packageIds.isEmpty()) {
            orderPresenter.getOrderPackage(orderDetailsBean.packageIds.get(0));
        }
    }

    @Override
    public void getOrderPackageSuccess(OrderPackageBean orderPackageBean) {
        // The logistics row is made visible only once a package loads.
        rlToPackage.setVisibility(View.VISIBLE);

        this.orderPackageBean = orderPackageBean;

        tvLogisticsCompany.setText(orderPackageBean.logisticsCompany);
        tvPackageNo.setText(orderPackageBean.nu);
        // The first data entry is shown as the latest. With no entries the time is hidden and a
        // no-logistics text is shown instead.
        if (orderPackageBean.data.size() > 0) {
            tvPackageTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(orderPackageBean.data.get(0).time)));
            tvPackageContent.setText(orderPackageBean.data.get(0).context);
        }else {
            tvPackageTime.setVisibility(View.GONE);
            tvPackageContent.setText("暂无物流信息");
        }
    }
}
