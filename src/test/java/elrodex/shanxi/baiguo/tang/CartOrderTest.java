/*
 * Covers the cart and ordering: adding specs to the cart, checking, counting and deleting rows,
 * placing orders from the cart or by 立即购买, and choosing coupons. Tests put rows into the stored
 * cart through SharePreferenceUtils with cart(), and log in and add addresses with withAddress().
 * They then drive the screens and check the totals, the stored cart, the order the server records
 * and the intents that are started. placeOrder links the buy page to the server: it confirms the
 * order, waits for the page to finish, and matches the pay intent's order id and amount against
 * the server's latest order.
 */
package elrodex.shanxi.baiguo.tang;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import elrodex.shanxi.baiguo.tang.adapter.CouponAdapter;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.ShoppingGoodsBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.BuyDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.CouponActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.LoginActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MainActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.PayActivity;
import elrodex.shanxi.baiguo.tang.business.view.fragment.ShoppingCarFragment;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J10–J13 and J35: the cart, placing an order from the cart or by 立即购买, and coupons. */
public class CartOrderTest extends ShopTest {

    @Test
    public void addToCartAddsOneToTheSameSpec() {
        GoodsDetailsActivity a = details(101);
        click(a, R.id.tvAddShoppingCar);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlBuy).getVisibility());
        ((ViewGroup) a.findViewById(R.id.flowLayout)).getChildAt(1).performClick();
        assertEquals("10斤装", text(a, R.id.tvDialogSpec));
        assertEquals("￥52.00", text(a, R.id.tvDialogPrice));
        click(a, R.id.tvAdd);
        click(a, R.id.tvAdd);
        click(a, R.id.tvSub);
        click(a, R.id.tvConfirm);
        waitForToast("加入购物车成功");
        assertEquals(View.GONE, a.findViewById(R.id.rlBuy).getVisibility());
        // A second add with the same spec still chosen must merge into the existing row instead of
        // adding a row.
        click(a, R.id.tvAddShoppingCar);
        click(a, R.id.tvConfirm);
        List<ShoppingGoodsBean> cart = SharePreferenceUtils.getShoppingCar();
        assertEquals(1, cart.size());
        assertEquals(10102, cart.get(0).spec.id);
        assertEquals("52.00", cart.get(0).price);
        assertEquals("2 chosen, then +1 as the code has it", 3, cart.get(0).count);

        ((ViewGroup) a.findViewById(R.id.flowLayout)).getChildAt(0).performClick();
        click(a, R.id.tvAddShoppingCar);
        click(a, R.id.tvConfirm);
        assertEquals(2, SharePreferenceUtils.getShoppingCar().size());
    }

    @Test
    public void shareSaysComingSoon() {
        click(details(102), R.id.llShare);
        waitForToast("敬请期待");
    }

    @Test
    public void cartChecksCountsAndDeletes() {
        cart(101, 10101, "29.90", 1, true);
        cart(103, 10301, "15.90", 2, true);
        MainActivity main = start(MainActivity.class);
        View cart = cartTab(main);
        RecyclerView list = cart.findViewById(R.id.rvList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("￥61.7", total(cart));
        row(list, 0, R.id.tvAdd).performClick();
        assertEquals("2", ((TextView) row(list, 0, R.id.tvCount)).getText().toString());
        row(list, 1, R.id.ivCheck).performClick();
        assertEquals("￥59.8", total(cart));
        cart.findViewById(R.id.ivAll).performClick();
        assertEquals("￥91.6", total(cart));
        cart.findViewById(R.id.ivAll).performClick();
        assertEquals("￥0", total(cart));
        assertEquals(View.GONE, cart.findViewById(R.id.tvDelete).getVisibility());

        // Before login, 去结算 opens LoginActivity. After login, with nothing checked, it toasts
        // instead.
        cart.findViewById(R.id.tvToBuy).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        login();
        cart.findViewById(R.id.tvToBuy).performClick();
        waitForToast("暂无选中商品");

        // Only row 1 (goods 103) is checked before the delete, so the row left behind is goods
        // 101, which keeps the count of 2 from the earlier tvAdd.
        row(list, 1, R.id.ivCheck).performClick();
        cart.findViewById(R.id.tvDelete).performClick();
        confirm("确定要删除吗？");
        assertEquals(1, SharePreferenceUtils.getShoppingCar().size());
        assertEquals(2, SharePreferenceUtils.getShoppingCar().get(0).count);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void orderFromCartWithServerFreight() {
        LoginResultBean user = withAddress();
        cart(101, 10101, "29.90", 2, true);
        cart(401, 40101, "36.90", 1, true);
        cart(103, 10301, "15.90", 1, false);
        MainActivity main = start(MainActivity.class);
        cartTab(main).findViewById(R.id.tvToBuy).performClick();
        BuyDetailsActivity buy = start(BuyDetailsActivity.class, nextStarted(main));
        waitUntil("freight", () -> !text(buy, R.id.tvPrice2).isEmpty());
        assertEquals("张三", text(buy, R.id.tvReceiveName));
        assertEquals("广东省深圳市南山区科技园1号", text(buy, R.id.tvDetailsAddress));
        assertEquals("￥96.70", text(buy, R.id.tvPrice));
        assertEquals("快递", text(buy, R.id.tvCarryfee));
        assertEquals("6.00 + 1.00 for the second piece, 401 ships free", "￥103.70", text(buy, R.id.tvPrice2));

        Intent pay = placeOrder(buy, user, "103.70");
        // Only the two checked rows become order lines; they leave the stored cart, and the
        // unchecked 103 stays.
        assertEquals(2, lastOrder(user).getAsJsonArray("orderDetailVOList").size());
        assertEquals(1, SharePreferenceUtils.getShoppingCar().size());
        assertEquals(103, SharePreferenceUtils.getShoppingCar().get(0).id);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void orderRefusedByTheServerShowsItsMessage() {
        withAddress();
        cart(110, 11001, "32.00", 99, true);
        MainActivity main = start(MainActivity.class);
        cartTab(main).findViewById(R.id.tvToBuy).performClick();
        BuyDetailsActivity buy = start(BuyDetailsActivity.class, nextStarted(main));
        waitUntil("freight", () -> !text(buy, R.id.tvPrice2).isEmpty());
        click(buy, R.id.tvConfirm);
        waitForToast("麒麟西瓜 库存不足");
        assertFalse(buy.isFinishing());
        assertEquals(1, SharePreferenceUtils.getShoppingCar().size());
    }

    @Test
    public void buyNowWithCouponAndCouponTabs() {
        GoodsDetailsActivity goods = details(103);
        click(goods, R.id.tvToBuy);
        click(goods, R.id.tvConfirm);
        assertEquals(LoginActivity.class.getName(), nextStarted(goods).getComponent().getClassName());
        LoginResultBean user = withAddress();
        click(goods, R.id.tvToBuy);
        click(goods, R.id.tvAdd);
        click(goods, R.id.tvConfirm);
        BuyDetailsActivity buy = start(BuyDetailsActivity.class, nextStarted(goods));
        waitUntil("freight", () -> !text(buy, R.id.tvPrice2).isEmpty());
        assertEquals("￥38.80", text(buy, R.id.tvPrice2));

        click(buy, R.id.tvCoupon);
        CouponActivity coupons = start(CouponActivity.class, nextStarted(buy));
        RecyclerView unused = couponList(coupons, 0, 2);
        row(unused, 0, R.id.tvUse).performClick();
        waitForToast("订单满50可使用");
        row(unused, 1, R.id.tvUse).performClick();
        assertTrue(coupons.isFinishing());
        assertEquals("已减3元", text(buy, R.id.tvCoupon));
        assertEquals("￥35.80", text(buy, R.id.tvPrice2));
        placeOrder(buy, user, "35.80");

        // From the Mine screen, tab 0 lists the unused 新人券, tab 1 the used 无门槛券 with no use
        // button, and tab 2 is empty.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ivCoupon).performClick();
        CouponActivity mine = start(CouponActivity.class, nextStarted(main));
        assertEquals("新人券", ((CouponAdapter) couponList(mine, 0, 1).getAdapter()).getData().get(0).name);
        RecyclerView used = couponList(mine, 1, 1);
        assertEquals("无门槛券", ((TextView) row(used, 0, R.id.tvName)).getText().toString());
        assertEquals(View.GONE, row(used, 0, R.id.tvUse).getVisibility());
        couponList(mine, 2, 0);
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(0);
        row(couponList(mine, 0, 1), 0, R.id.tvUse).performClick();
        assertTrue("use from Mine means go shopping", mine.isFinishing());
    }

    private static GoodsDetailsActivity details(int id) {
        // Details are loaded asynchronously, so the helper returns only once the name text is
        // filled in.
        GoodsDetailsActivity a = start(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", id));
        waitUntil("goods " + id, () -> !text(a, R.id.tvName).isEmpty());
        return a;
    }

    private static void cart(int id, int skuId, String price, int count, boolean checked) {
        ShoppingGoodsBean bean = new ShoppingGoodsBean();
        bean.id = id;
        bean.name = "goods " + id;
        bean.imgUrl = "";
        // The price and the spec's member price are given the same string; the image URL is left
        // empty.
        bean.price = bean.spec.vipPrice = price;
        bean.spec.id = skuId;
        bean.count = count;
        bean.isCheck = checked;
        SharePreferenceUtils.addShoppingCar(bean);
    }

    /** Chooses the 购物车 tab from the bottom bar; returns the cart's view. */
    private static View cartTab(MainActivity main) {
        tab(main, 3);
        return fragment(main, ShoppingCarFragment.class).getView();
    }

    /** The cart's 合计 (rows have a tvPrice too). */
    private static String total(View cart) {
        // The total is the tvPrice next to ivAll, which keeps this lookup from picking a row's
        // tvPrice.
        return text((View) cart.findViewById(R.id.ivAll).getParent(), R.id.tvPrice);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Idling the main looper first lets pending list updates bind their rows before the holder
        // lookup, which would otherwise return null.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A logged-in user with two addresses, the second (张三) the default. */
    private static LoginResultBean withAddress() {
        LoginResultBean user = login();
        // Both addresses are posted with defaultAddress true and id 0; the later one, 张三, is
        // expected to end up as the default.
        post("user/user-address", "{\"areaId\":\"330106000000\",\"detailAddress\":\"文三路2号\",\"defaultAddress\":true,"
                + "\"receiver\":\"李四\",\"phone\":\"13800000002\",\"id\":0}", user.token);
        post("user/user-address", "{\"areaId\":\"440305000000\",\"detailAddress\":\"科技园1号\",\"defaultAddress\":true,"
                + "\"receiver\":\"张三\",\"phone\":\"13800000001\",\"id\":0}", user.token);
        return user;
    }

    /** Confirms the order; the pay page opens with the server's order and the amount shown. */
    private static Intent placeOrder(BuyDetailsActivity buy, LoginResultBean user, String money) {
        click(buy, R.id.tvConfirm);
        // The buy page finishes once the server has accepted the order; only then is the pay
        // intent read.
        waitUntil("order placed", buy::isFinishing);
        Intent pay = nextStarted(buy);
        assertEquals(server.store().lastOrderId(user.telephone), pay.getStringExtra("orderId"));
        assertEquals(money, pay.getStringExtra("money"));
        assertEquals(money, lastOrder(user).get("payAmount").getAsString());
        return pay;
    }

    private static JsonObject lastOrder(LoginResultBean user) {
        // Asks for status 1 orders, page 1 of up to 20, and takes the first record as the latest.
        return post("order/order-header/list", "{\"status\":1,\"page\":1,\"limit\":20}", user.token)
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
    }

    /** The coupon list of a tab, once it holds the given number of coupons (0: the empty view shows). */
    private static RecyclerView couponList(CouponActivity activity, int tab, int count) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // The fragment comes from the pager adapter's getItem for the same tab, after the pager
        // has been moved to that tab.
        Fragment f = (Fragment) ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager))
                .getAdapter()).getItem(tab);
        waitUntil("coupons of tab " + tab, () -> f.getView() != null && (count == 0
                ? f.getView().findViewById(R.id.llISNot).getVisibility() == View.VISIBLE
                : ((RecyclerView) f.getView().findViewById(R.id.rvList)).getAdapter().getItemCount() == count));
        // For a count of 0 this returns the list of a tab that is showing its empty view.
        return f.getView().findViewById(R.id.rvList);
    }
}
