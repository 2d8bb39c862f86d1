/*
 * Drives paying, the order list by status and the order details page, using orders that are placed
 * and moved along in the test server's store. status reads an order's status number from the
 * server's own list, so those asserts check what the server holds, not what a screen shows. orders
 * switches MyOrderActivity's pager to a tab and waits for that tab's fragment to hold a given
 * number of orders. row idles the looper so that a RecyclerView row has a view holder before it is
 * read. Tab 0 lists every order; tabs 1 to 4 are unpaid, to send, to receive and done.
 */
package elrodex.shanxi.baiguo.tang;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.MainActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MyOrderActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.OrderDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.PackageDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.PayActivity;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MyOrderViewPagerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14–J16: paying, my orders by status, order details with the logistics trace. */
public class OrdersTest extends ShopTest {

    @Test
    public void payWithTheStandIns() throws Exception {
        LoginResultBean user = login();
        // One of goods 102 at sku 10201 comes to 32.80, which is passed to the pay page as its
        // money extra.
        String id = order(user, 102, 10201, 1);
        PayActivity pay = pay(id, "32.80");
        assertEquals("32.80元", text(pay, R.id.tvMoney));
        click(pay, R.id.tvPay);
        // With the answer the test starts with, the pay page still finishes and opens the order
        // list at index 0, while the server status stays 1.
        waitUntil("Alipay answer", pay::isFinishing);
        Intent orders = nextStarted(pay);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("index", -1));
        assertEquals(1, status(user, id));

        // A second pay page pays with WeChat. The request is refused in the log, so no page is
        // started and the pay page stays open.
        PayActivity wechat = pay(id, "32.80");
        click(wechat, R.id.llWechat);
        click(wechat, R.id.tvPay);
        waitUntil("WeChat's sendReq, refused without WeChat", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(wechat).getNextStartedActivity());
        assertFalse(wechat.isFinishing());

        // Sets the static resultStatus of PayTask by reflection to get another answer for one
        // payment. The finally puts "6001" back, so later payments get the same answer as at the
        // start.
        Field answer = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("resultStatus");
        answer.setAccessible(true);
        answer.set(null, "9000");
        try {
            PayActivity paid = pay(id, "32.80");
            click(paid, R.id.tvPay);
            waitUntil("Alipay answer", paid::isFinishing);
            orders = nextStarted(paid);
        } finally {
            answer.set(null, "6001");
        }
        // The app sends no payment to this server, so the order is marked paid in the store before
        // the list is opened.
        server.store().pay(id);
        MyOrderActivity list = start(MyOrderActivity.class, orders);
        ViewPager pager = list.findViewById(R.id.viewPager);
        waitUntil("the tabs", () -> pager.getAdapter() != null);
        // The list opened after this payment starts on the to-send tab, whose title counts the one
        // paid order.
        assertEquals("待发货(1)", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals("待发货", text(row(orders(list, 2, 1), 0), R.id.tvStatus));
    }

    @Test
    public void myOrdersByStatus() {
        LoginResultBean user = login();
        // The second of the user's enabled coupons is applied to the unpaid order, bringing it to
        // 18.90.
        String coupon = post("user/user-coupon/listByStatus", "{\"enabled\":true,\"status\":1}", user.token).getAsJsonObject("data")
                .getAsJsonArray("records").get(1).getAsJsonObject().get("userCouponId").getAsString();
        // Of three orders, two are paid and one of those is shipped and signed for. That leaves
        // tabs 1 to 3 with one order each.
        String unpaid = order(user, 103, 10301, 1, coupon), toSend = order(user, 111, 11101, 1), shipped = order(user, 106, 10601, 1);
        server.store().pay(toSend);
        server.store().pay(shipped);
        server.store().ship(shipped, "顺丰速运", "SF100", "已签收");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.llQbdd).performClick();
        MyOrderActivity list = start(MyOrderActivity.class, nextStarted(main));
        orders(list, 0, 3);
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Only the three open tabs carry a count in their titles; the done tab shows none.
        assertEquals("待付款(1) 待发货(1) 待收货(1) 已完成", pager.getAdapter().getPageTitle(1) + " "
                + pager.getAdapter().getPageTitle(2) + " " + pager.getAdapter().getPageTitle(3) + " " + pager.getAdapter().getPageTitle(4));
        assertEquals(toSend, text(row(orders(list, 2, 1), 0), R.id.tvOrderId));

        View first = row(orders(list, 1, 1), 0);
        assertEquals(unpaid, text(first, R.id.tvOrderId));
        // The close countdown is read just after ordering, so it starts with 29 minutes left.
        assertTrue(text(first, R.id.tvPlanCancelTime).startsWith("距订单关闭:29:"));
        first.findViewById(R.id.tvToPay).performClick();
        Intent pay = nextStarted(list);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("￥18.90", text(first, R.id.tvPayAmount));
        // The pay button starts the pay page with the amount shown on the row, minus the currency
        // sign.
        assertEquals("18.90", pay.getStringExtra("money"));
        first.findViewById(R.id.tvCancelOrder).performClick();
        confirm("确定取消该订单吗？");
        waitForToast("退单请联系在线客服处理");
        // Cancelling only asks for confirmation and then shows a toast about service. The order's
        // status on the server stays 1.
        assertEquals("the code sends no cancel", 1, status(user, unpaid));

        View receive = row(orders(list, 3, 1), 0);
        assertEquals(shipped, text(receive, R.id.tvOrderId));
        receive.findViewById(R.id.tvPackageWay).performClick();
        // Confirming receipt sets the server status to 4 and rebuilds the tabs, which then count 0
        // orders to receive.
        confirm("确定已收货？");
        waitUntil("the tabs rebuilt", () -> "待收货(0)".equals(String.valueOf(pager.getAdapter().getPageTitle(3))));
        assertEquals(4, status(user, shipped));
        // The all tab still holds three orders. The shipped order has moved to the done tab, and
        // the to-receive tab shows its empty view.
        orders(list, 0, 3);
        assertEquals(shipped, text(row(orders(list, 4, 1), 0), R.id.tvOrderId));
        orders(list, 3, 0);
    }

    @Test
    public void orderDetailsWithTrace() {
        LoginResultBean user = login();
        // Two of goods 101 at 29.90 each make 59.80; with 7.00 freight the total is 66.80.
        String id = order(user, 101, 10101, 2);
        server.store().pay(id);
        // The trace lines keep the given order: the details page shows the first line, and row 2
        // of the trace page the last.
        server.store().ship(id, "顺丰速运", "SF200", "已签收", "派送中", "已揽收");
        OrderDetailsActivity details = start(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", id));
        // The link to the trace shows only once the logistics have loaded, which marks the page as
        // filled.
        waitUntil("the trace", () -> details.findViewById(R.id.rlToPackage).getVisibility() == View.VISIBLE);
        assertEquals("商家已发货", text(details, R.id.tvStatus));
        assertEquals("张三 13800000001 科技园1号", text(details, R.id.tvReceiver) + " " + text(details, R.id.tvPhone) + " " + text(details, R.id.tvAddress));
        assertEquals("红富士苹果 x2", text(details, R.id.tvGoodsName) + " " + text(details, R.id.tvCount));
        assertEquals("￥59.80 ￥7.00 ￥66.80", text(details, R.id.tvPrice) + " " + text(details, R.id.tvExpressFee) + " " + text(details, R.id.tvAllPrice));
        assertEquals(id, text(details, R.id.tvOrderNo));
        click(details, R.id.tvCopyOrderNo);
        waitForToast("复制成功");
        // The copy button puts the order number on the system clipboard.
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("顺丰速运 SF200 已签收", text(details, R.id.tvLogisticsCompany) + " " + text(details, R.id.tvPackageNo) + " " + text(details, R.id.tvPackageContent));

        click(details, R.id.rlToPackage);
        PackageDetailsActivity trace = start(PackageDetailsActivity.class, nextStarted(details));
        RecyclerView lines = trace.findViewById(R.id.rvList);
        assertEquals(3, lines.getAdapter().getItemCount());
        assertEquals("已揽收", text(row(lines, 2), R.id.tvPackageContent));
    }

    private static int status(LoginResultBean user, String id) {
        // Status 0 with page 1 and limit 20 lists all orders, and the status of the record whose
        // orderId matches is returned. A missing order fails the test.
        for (com.google.gson.JsonElement o : post("order/order-header/list", "{\"status\":0,\"page\":1,\"limit\":20}", user.token)
                .getAsJsonObject("data").getAsJsonArray("records")) {
            if (id.equals(o.getAsJsonObject().get("orderId").getAsString())) return o.getAsJsonObject().get("status").getAsInt();
        }
        throw new AssertionError("no order " + id);
    }

    private static PayActivity pay(String id, String money) {
        return start(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderId", id).putExtra("money", money));
    }

    /** Shows the tab and returns its order list once it holds the given number of orders (0: the empty view shows). */
    private static RecyclerView orders(MyOrderActivity activity, int tab, int count) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // The one-element array lets the lambda hand the found view out. Each poll rescans the
        // fragments, since the pager builds pages as they are shown.
        View[] page = new View[1];
        waitUntil("orders of tab " + tab, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by their "index" argument, and a fragment without a view
                // yet is skipped.
                if (f instanceof MyOrderViewPagerFragment && f.getArguments().getInt("index") == tab && f.getView() != null) page[0] = f.getView();
            }
            // A count of 0 waits for the empty view llISNot. Any other count waits for the
            // adapter's data size, not for the rows laid out.
            return page[0] != null && (count == 0 ? page[0].findViewById(R.id.llISNot).getVisibility() == View.VISIBLE
                    : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page[0].findViewById(R.id.rvList)).getAdapter()).getData().size() == count);
        });
        return page[0].findViewById(R.id.rvList);
    }

    private static View row(RecyclerView list, int position) {
        // Idling lets the list lay out first, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
