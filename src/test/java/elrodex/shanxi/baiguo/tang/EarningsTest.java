/*
 * Drives the team and earnings screens under Robolectric against the test server, whose store the
 * tests fill directly with members invited by the logged-in user, their levels, and paid and
 * shipped orders. Each test starts an activity and uses waitUntil to wait for its asynchronous
 * loads. It then reads texts from views, tab titles and RecyclerView rows. The private helpers
 * reach into ViewPager pages through the ViewPagerFragmentAdapter, so they need that adapter, and
 * a page whose view is already built, before any list is read.
 */
package elrodex.shanxi.baiguo.tang;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import elrodex.shanxi.baiguo.tang.adapter.ViewPagerFragmentAdapter;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.MyVipActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ProfitActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ProfitDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.PromotionListActivity;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;

import static org.junit.Assert.assertEquals;

/** J30 VIP team by level and J31 earnings: totals, monthly statement, a month's promotion entries, retail profit. */
public class EarningsTest extends ShopTest {

    @Test
    public void teamTabsCountAndListTheMembersOfEachLevel() {
        // All four members are invited with the same user's inviterCode, so each one joins that
        // user's team. Only two get a level set below, so the other two stay in the first tab.
        LoginResultBean user = login();
        String vip1 = member(user.inviterCode).telephone, vip2 = member(user.inviterCode).telephone;
        String k1 = member(user.inviterCode).telephone, partner = member(user.inviterCode).telephone;
        // Levels 1 and 3 put these members under the K1 and partner tabs. No member gets level 2,
        // which is why the K2 tab counts 0.
        server.store().level(k1, 1);
        server.store().level(partner, 3);

        MyVipActivity activity = start(MyVipActivity.class);
        SlidingTabLayout tabs = activity.findViewById(R.id.slidingTabLayout);
        // The tab titles carry counts that come from the server, so the test waits for all four
        // tabs before reading them.
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(tabs.getTitleView(i).getText().toString());
        assertEquals(List.of("会员(2)", "K1(1)", "K2(0)", "合伙人(1)"), titles);

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(List.of(vip1, vip2), phones(pager, tabs, 0));
        assertEquals(List.of(k1), phones(pager, tabs, 1));
        // An empty level gives no rows and also hides the RecyclerView, rather than leaving an
        // empty list on screen.
        assertEquals(List.of(), phones(pager, tabs, 2));
        assertEquals(View.GONE, list(pager, 2).getVisibility());
        assertEquals(List.of(partner), phones(pager, tabs, 3));
    }

    @Test
    public void earningsShowTotalsStatementPromotionsAndRetailProfit() {
        // One invited member buys twice. Each order is 29.90 + 6.00 = 35.90 and pays the inviter
        // 10%, which is 3.59.
        LoginResultBean user = login();
        LoginResultBean buyer = member(user.inviterCode);
        member(user.inviterCode);
        String unsettled = paidOrder(buyer);
        String settled = paidOrder(buyer);
        // Only the second order is shipped and then confirmed with the buyer's own token, which
        // settles its commission. The first order stays unsettled.
        server.store().ship(settled, "顺丰速运", "SF100");
        post("order/order-header/confirmDelivery/" + settled, "{\"orderId\":\"" + settled + "\"}", buyer.token);

        ProfitActivity profit = start(ProfitActivity.class);
        // 27.18 is the two order commissions, 2 × 3.59 = 7.18 (the retail total checked below),
        // plus 20.00. The unsettled amount is the one unconfirmed order's 3.59.
        waitUntil("totals", () -> "￥27.18".equals(text(profit, R.id.tvPromotionFeeAmount)));
        assertEquals("￥3.59", text(profit, R.id.tvUnsettledAmount));
        ViewPager pager = profit.findViewById(R.id.viewPager);
        // Page 0 of the pager is the all-time summary, and it must show the same total as the
        // header.
        View all = page(pager, 0).getView();
        assertEquals("￥27.18", ((TextView) all.findViewById(R.id.tvPromotionFeeAmount)).getText().toString());

        View statement = page(pager, 1).getView();
        RecyclerView months = statement.findViewById(R.id.rvList);
        // Everything was created today, so the statement for the current year holds a single row,
        // for this month.
        waitUntil("statement", () -> rowCount(months) == 1);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(statement, R.id.tvDate));
        assertEquals("￥27.18", text(statement, R.id.tvBillAmount));
        assertEquals("￥27.18", rowText(months, 0, R.id.tvMoney));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), rowText(months, 0, R.id.tvTime));
        // Tapping a month row fires an intent, and the test replays it into a real
        // PromotionListActivity.
        click(months, 0);
        PromotionListActivity entries = start(PromotionListActivity.class, nextStarted(profit));
        RecyclerView list = entries.findViewById(R.id.rvList);
        waitUntil("promotion entries", () -> rowCount(list) == 4);
        // Row 0 holds the settled order's 3.59 commission with its order id in the remark. The
        // last of the four rows holds a 10.00 entry.
        assertEquals("订单佣金 " + settled, rowText(list, 0, R.id.tvRemark));
        assertEquals("+￥3.59", rowText(list, 0, R.id.tvMoney));
        assertEquals("+￥10.00", rowText(list, 3, R.id.tvMoney));

        // Opens the date picker from the statement page. ShadowDialog gives back the dialog just
        // shown.
        statement.findViewById(R.id.rlSelectYear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvIsMonth makes the picker choose a month as well, which is why the date below reads
        // 2019-3. Row 1 of the years gives 2019 and row 2 of the months gives 3, so month rows
        // count from 1.
        dialog.findViewById(R.id.tvIsMonth).performClick();
        pick(dialog, R.id.rvYear, 1);
        pick(dialog, R.id.rvMonth, 2);
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("2019-3", text(statement, R.id.tvDate));
        // Nothing was earned in that month, so the list empties and the bill amount falls to 0.00.
        waitUntil("march 2019", () -> rowCount(months) == 0);
        assertEquals("￥0.00", text(statement, R.id.tvBillAmount));

        // The retail profit page is opened from the summary page, not from the statement.
        all.findViewById(R.id.llProfitDetails).performClick();
        ProfitDetailsActivity retail = start(ProfitDetailsActivity.class, nextStarted(profit));
        ViewPager tabs = retail.findViewById(R.id.viewPager);
        // Tab 0 lists the unsettled order and tab 1 the settled one, one row each. The account
        // total of 7.18 is their sum, 3.59 + 3.59.
        waitUntil("retail", () -> rowCount(list(tabs, 0)) == 1 && rowCount(list(tabs, 1)) == 1);
        assertEquals("￥7.18", text(retail, R.id.tvRetailAccount));
        assertEquals("未结算：￥3.59", text(retail, R.id.tvUnsettledAmount));
        assertEquals("已结算：￥3.59", text(retail, R.id.tvSettledAmount));
        assertEquals("订单编号：" + unsettled, rowText(list(tabs, 0), 0, R.id.tvOrderNo));
        assertEquals("订单编号：" + settled, rowText(list(tabs, 1), 0, R.id.tvOrderNo));
        assertEquals("￥3.59", rowText(list(tabs, 1), 0, R.id.tvMoney));

        // The activity is started through its controller so that it can be recreated. After
        // recreate, fragment 0 of the fragment manager is the restored summary page, and it must
        // still show the total with no new wait.
        ActivityController<ProfitActivity> turned = open(ProfitActivity.class);
        waitUntil("totals", () -> "￥27.18".equals(text(turned.get(), R.id.tvPromotionFeeAmount)));
        turned.recreate();
        Fragment restored = turned.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("￥27.18", text(restored.getView(), R.id.tvPromotionFeeAmount));
    }

    /** An order of one 5斤装 apple box (29.90 + 6.00 freight), paid: the inviter earns 10% of it, unsettled. */
    private static String paidOrder(LoginResultBean buyer) {
        // Places the order through the shared order helper, then marks it paid in the server store
        // directly, so no payment screen is involved.
        String orderId = order(buyer, 101, 10101, 1);
        server.store().pay(orderId);
        return orderId;
    }

    private static Fragment page(ViewPager pager, int index) {
        // The cast needs the pager's adapter to be a ViewPagerFragmentAdapter. The fragment that
        // getItem returns has a null view until the pager has built that page.
        return ((ViewPagerFragmentAdapter) pager.getAdapter()).getItem(index);
    }

    private static RecyclerView list(ViewPager pager, int index) {
        // Every page here shows its rows in a RecyclerView with id rvList.
        return page(pager, index).getView().findViewById(R.id.rvList);
    }

    /** Taps the level tab and gives the phones its list shows. */
    private static List<String> phones(ViewPager pager, SlidingTabLayout tabs, int tab) {
        ((View) tabs.getTitleView(tab).getParent()).performClick();
        // The click goes to the title's parent, the tab view itself. Idling the main looper runs
        // the page switch that the click posts, before the page's view is checked.
        ShadowLooper.idleMainLooper();
        waitUntil("tab " + tab, () -> page(pager, tab).getView() != null);
        RecyclerView list = list(pager, tab);
        // The wait also ends when the list is hidden, so a level with no members finishes the wait
        // as well.
        waitUntil("members of tab " + tab, () -> rowCount(list) > 0 || list.getVisibility() == View.GONE);
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < rowCount(list); i++) phones.add(rowText(list, i, R.id.tvPhone));
        return phones;
    }

}
