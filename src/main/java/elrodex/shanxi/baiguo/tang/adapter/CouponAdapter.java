/*
 * Lists coupons with their value, name, subtitle and validity dates, and marks coupons that are
 * expired or already used. Tapping "use" sends an event instead of acting directly: it asks for
 * login when the order amount is zero, blocks coupons whose minimum spend is not met, and
 * otherwise posts the chosen coupon for the order screen to handle.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.CouponListBean;
import elrodex.shanxi.baiguo.tang.event.ExitLoginEvent;
import elrodex.shanxi.baiguo.tang.event.SelectCouponEvent;

public class CouponAdapter extends BaseQuickAdapter<CouponListBean.Records, BaseViewHolder> {

    /**
     * Order amount that coupons are checked against. Zero is read as "no order", and the use
     * button then posts a login event instead.
     */
    private final double selectMoney;

    public CouponAdapter(double selectMoney) {
        super(R.layout.item_coupon);
        this.selectMoney = selectMoney;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CouponListBean.Records item) {
        // couponType 1 shows the reduce value with the unit "元"; any other type shows it with "折".
        helper.setText(R.id.tvMoney, item.reduce+"")
                .setText(R.id.tvCouponType,item.couponType == 1 ? "元" : "折");
        ImageView ivTimeout = helper.getView(R.id.ivTimeout);
        TextView tvUse = helper.getView(R.id.tvUse);
        helper.setText(R.id.tvName,item.name)
                .setText(R.id.tvSubtitle,item.subtitle)
                .setText(R.id.tvStartTime,new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.startTime)))
                .setText(R.id.tvEndTime,"至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.endTime)));
        // Visibility is reset first because rows are recycled; without this, a used or expired
        // mark could stay on a valid coupon.
        ivTimeout.setVisibility(View.GONE);
        tvUse.setVisibility(View.VISIBLE);
        // The expired mark needs both a passed endTime and status 1. Status 2 shows the used mark
        // whatever the dates are.
        if (new Date().getTime() > item.endTime && (item.status == 1)) {
            ivTimeout.setVisibility(View.VISIBLE);
            ivTimeout.setImageResource(R.mipmap.timeout);
            tvUse.setVisibility(View.GONE);
        } else if (item.status == 2) {
            ivTimeout.setVisibility(View.VISIBLE);
            ivTimeout.setImageResource(R.mipmap.hasuse);
            tvUse.setVisibility(View.GONE);
        }

        helper.getView(R.id.tvUse).setOnClickListener(v -> {
            if(selectMoney == 0) {// 钱数为0时直接发送ExitLoginEvent去登录
                EventBus.getDefault().post(new ExitLoginEvent());
            } else {
                // The coupon needs the order to reach limitAmount. For example, selectMoney 80
                // with a limit of 100 shows "订单满100可使用" and posts no event.
                if(selectMoney<item.limitAmount) {
                    Toast.makeText(getContext(),"订单满"+item.limitAmount+"可使用",Toast.LENGTH_SHORT).show();
                    return;
                }
                EventBus.getDefault().post(new SelectCouponEvent(item));
            }
        });
    }
}
