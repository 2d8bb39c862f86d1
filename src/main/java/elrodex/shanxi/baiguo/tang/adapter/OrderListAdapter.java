/*
 * Binds order-list rows: order id, a status label, up to three product thumbnails, totals, a
 * countdown for unpaid orders and action buttons whose visibility depends on status and order
 * type. Each optional view is hidden first and shown only if its condition holds, because rows are
 * recycled and would otherwise keep the previous order's state. The adapter is also the view of
 * its own OrderPresenter: confirming receipt calls the presenter, and its success callback posts
 * RefreshOrderListEvent on EventBus, leaving the reload to whatever subscribes.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.OrderListResultBean;
import elrodex.shanxi.baiguo.tang.business.contract.OrderContract;
import elrodex.shanxi.baiguo.tang.business.presenter.OrderPresenter;
import elrodex.shanxi.baiguo.tang.business.view.activity.OrderDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.PayActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CustomDialog;
import elrodex.shanxi.baiguo.tang.event.RefreshOrderListEvent;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.DensityHelper;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.TimeUtils;

public class OrderListAdapter extends BaseQuickAdapter<OrderListResultBean.Item, BaseViewHolder> implements OrderContract.OrderListAdapterView, LoadMoreModule {
    /**
     * Created in the constructor with this adapter as its view, so presenter callbacks such as
     * packageWaySuccess arrive here.
     */
    private OrderPresenter orderPresenter;

    public OrderListAdapter() {
        super(R.layout.item_order_list);
        this.orderPresenter = new OrderPresenter(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResultBean.Item item) {
        LinearLayout llImgContainer = helper.getView(R.id.llImgContainer);
        TextView tvProductName = helper.getView(R.id.tvProductName);
        // Thumbnails are created anew on every bind, so the ones left in a recycled row are
        // cleared first.
        llImgContainer.removeAllViews();
        helper.setText(R.id.tvOrderId, item.orderId);
        // Status codes map as 0 closed, 1 awaiting payment, 2 awaiting shipment, 3 awaiting
        // receipt, and any other value to completed.
        helper.setText(R.id.tvStatus, item.status == 0 ? "交易关闭" : item.status == 1 ? "待付款" : item.status == 2 ? "待发货" : item.status == 3 ? "待收货" : "已完成");
        for (int i = 0; i < item.orderDetailVOList.size(); i++) {
            // At most three thumbnails are added; an order with five items shows the first three.
            if (i >= 3) break;
            ImageView iv = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityHelper.dp2px(80f), DensityHelper.dp2px(80f));
            layoutParams.rightMargin = DensityHelper.dp2px(10f);
            iv.setLayoutParams(layoutParams);
            ImageLoader.displayImage(iv, item.orderDetailVOList.get(i).iconFileUrl);
            llImgContainer.addView(iv);
        }
        tvProductName.setVisibility(View.GONE);
        // One item shows its product name and more than four show the item count, e.g. 5 items
        // gives 共5件商品; with two to four items the text stays hidden.
        if (item.orderDetailVOList.size() == 1) {
            tvProductName.setVisibility(View.VISIBLE);
            tvProductName.setText(item.orderDetailVOList.get(0).productName);
        } else if (item.orderDetailVOList.size() > 4) {
            tvProductName.setVisibility(View.VISIBLE);
            tvProductName.setText("共" + item.orderDetailVOList.size() + "件商品");
        }
        helper.setText(R.id.tvTotalAmount, "￥" + PriceHelper.getPriceTo2f(item.totalAmount));
        helper.getView(R.id.llPreferentialAmount).setVisibility(View.GONE);
        // preferentialAmount is parsed to a number first, and the discount row appears only when
        // that value is not zero.
        if (PriceHelper.doubleParse(item.preferentialAmount) != 0) {
            helper.setVisible(R.id.llPreferentialAmount, true);
            helper.setText(R.id.tvPreferentialAmount, "￥" + PriceHelper.getPriceTo2f(item.preferentialAmount));
        }

        helper.setVisible(R.id.tvPlanCancelTime, false);
        // The countdown appears only for unpaid orders with a non-negative planCancelTime and is
        // formatted as minutes and seconds.
        if (item.status == 1 && item.planCancelTime >= 0) {
            helper.setVisible(R.id.tvPlanCancelTime, true);
            helper.setText(R.id.tvPlanCancelTime, "距订单关闭:" + TimeUtils.getTimeFormatMinuteAndSecond(item.planCancelTime));
        }

        helper.setText(R.id.tvPayAmount, "￥" + PriceHelper.getPriceTo2f(item.payAmount));
        helper.getView(R.id.tvToPay).setVisibility(View.GONE);
        if (item.status == 1) {
            helper.setVisible(R.id.tvToPay, true);
            // Pay hands the order id and the pay amount, already formatted to two decimals, to the
            // payment screen.
            helper.getView(R.id.tvToPay).setOnClickListener(v -> {
                PayActivity.startThisActivity(getContext(), item.orderId, PriceHelper.getPriceTo2f(item.payAmount));
            });
        }
        helper.getView(R.id.tvPackageWay).setVisibility(View.GONE);
        if (item.status == 3) {
            helper.setVisible(R.id.tvPackageWay, true);
            helper.getView(R.id.tvPackageWay).setOnClickListener(v -> {
                // Receipt is confirmed through a dialog; the presenter request is sent only from
                // the dialog's right button, which also dismisses it.
                CustomDialog customDialog = new CustomDialog(getContext(), "确定已收货？");
                customDialog.setOnRightClickListener(() -> {
                    orderPresenter.packageWay(item.orderId);
                    customDialog.cancel();
                });
                customDialog.show();
            });
        }
        helper.getView(R.id.tvCancelOrder).setVisibility(View.GONE);
        // Cancel is offered only for orders awaiting payment or shipment whose orderType is 1.
        if ((item.status == 1 || item.status == 2) && item.orderType == 1) {
            helper.setVisible(R.id.tvCancelOrder, true);
            helper.getView(R.id.tvCancelOrder).setOnClickListener(v -> {

                CustomDialog customDialog = new CustomDialog(getContext(), "确定取消该订单吗？");
                // No cancel request is sent here: confirming only shows a toast that tells the
                // user to contact online customer service.
                customDialog.setOnRightClickListener(() -> {
                    Toast.makeText(getContext(), "退单请联系在线客服处理", Toast.LENGTH_SHORT).show();
                    customDialog.cancel();
                });
                customDialog.show();

            });
        }
        helper.getView(R.id.tvAfterSalse).setVisibility(View.GONE);
        // After-sale is shown for orders awaiting receipt or completed, with orderType 1 and
        // enableReturn true.
        if ((item.status == 3 || item.status == 4) && item.enableReturn == true && item.orderType == 1) {
            helper.setVisible(R.id.tvAfterSalse, true);
            helper.getView(R.id.tvAfterSalse).setOnClickListener(v -> {
            });
        }

        helper.getView(R.id.tvToLogistics).setVisibility(View.GONE);
        // The logistics button needs a completed order whose packageIds is not null.
        if (item.status == 4 && item.packageIds != null) {
            helper.setVisible(R.id.tvToLogistics, true);
            helper.getView(R.id.tvToLogistics).setOnClickListener(v -> {
            });
        }


        // Tapping the row body opens the order details for this order id.
        helper.getView(R.id.llContainer).setOnClickListener(v -> OrderDetailsActivity.startThisActivity(getContext(), item.orderId));
    }

    @Override
    public void packageWaySuccess() {
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }
}
