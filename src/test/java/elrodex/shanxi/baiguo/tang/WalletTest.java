/*
 * Tests withdrawal, the wallet and the star-bean ledger against data placed on the server, each
 * with a new logged-in user. Invitees registered under the user and bank cards added through the
 * server make up the state the withdrawal screen reads. For paged lists, rows scrolls to the last
 * item and lays the list out so its next page can load, and told follows the adapter's change
 * notices, so the test can check that every loaded row was announced to the list. view and row
 * scroll a position into sight before reading its text.
 */
package elrodex.shanxi.baiguo.tang;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.CapitalDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WalletActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WithdrawalActivity;

import static org.junit.Assert.assertEquals;

/** J27 withdraw, J28 wallet and its withdrawal records, J29 star-bean ledger. */
public class WalletTest extends ShopTest {

    @Test
    public void withdrawsAgainstTheBalanceWithTheFirstCardThenOpensTheWallet() {
        LoginResultBean user = login();
        // One invitee is registered under the user's own inviter code, after which the test
        // expects a withdrawable balance.
        member(user.inviterCode);
        // Two cards are added; the screen must choose the first one added.
        card(user, "工商银行");
        card(user, "建设银行");
        WithdrawalActivity activity = start(WithdrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("toWallet", true));
        // Both the account data and the card list must have arrived: a service charge of 6 and the
        // first card's bank name.
        waitUntil("account and cards", () -> "6".equals(text(activity, R.id.tvServiceCharge))
                && "工商银行".equals(text(activity, R.id.tvBanCardName)));
        click(activity, R.id.tvConfirm);
        // Confirming with no amount entered is refused at once with a toast.
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());

        // 10.01 is turned down by the server as above the withdrawable balance.
        type(activity, R.id.etMoney, "10.01");
        click(activity, R.id.tvConfirm);
        waitForToast("可提现余额不足");
        // With toWallet set, the wallet is started after this refusal, and again after the
        // accepted withdrawal below.
        assertEquals(WalletActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        type(activity, R.id.etMoney, "4.5");
        click(activity, R.id.tvConfirm);
        waitForToast("提现申请已提交");
        assertEquals(WalletActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        JsonArray records = post("sys/user/lstWithdrawalOrder", "{\"limit\":10,\"page\":1}", user.token)
                .getAsJsonObject("data").getAsJsonArray("records");
        assertEquals(1, records.size());
        // The server stores the amount with two decimals: 4.5 typed comes back as 4.50.
        assertEquals("4.50", records.get(0).getAsJsonObject().get("withdrawalAmount").getAsString());
        assertEquals("工商银行", records.get(0).getAsJsonObject().get("bank").getAsString());
    }

    @Test
    public void walletShowsTheBalanceAndPagesTheWithdrawalsWithTheirStatuses() {
        LoginResultBean user = login();
        member(user.inviterCode);
        member(user.inviterCode);
        // Eleven withdrawals of 1 each, one more than a page of ten; every one needs a fresh
        // submit token fetched just before it.
        for (int i = 0; i < 11; i++) {
            String token = post("sys/user/submitToken", "{}", user.token).get("data").getAsString();
            post("sys/user/withdrawal", "{\"withdrawalAmount\":\"1\",\"bank\":\"工商银行\",\"bankAccount\":\"6222000011112222\","
                    + "\"paymentType\":\"0\",\"submitToken\":\"" + token + "\"}", user.token);
        }
        // Two of the user's withdrawals are reviewed on the server, one approved and one rejected
        // with a reason; the list assertions below show which rows they land on.
        server.store().review(user.telephone, true, null);
        server.store().review(user.telephone, false, "户名不符");

        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView list = wallet.findViewById(R.id.rvList);
        AtomicInteger told = told(list);
        waitUntil("first page", () -> rows(list) == 10);
        // Position 0 is the header and shows the balance; withdrawal records start at position 1.
        assertEquals("￥10.00", row(list, 0, R.id.tvMoney));
        assertEquals("待处理", row(list, 1, R.id.tvStatus));
        assertEquals("￥1.00", row(list, 1, R.id.tvMoney));
        // Position 10 holds the tenth record, the last of the first page, and it is the rejected
        // one, so it shows its reason in brackets.
        assertEquals("驳回", row(list, 10, R.id.tvStatus));
        assertEquals("(户名不符)", row(list, 10, R.id.tvRejectReason));
        waitUntil("second page", () -> rows(list) == 11);
        // Every row the adapter holds was also announced to the list, so none stays off the
        // screen.
        assertEquals(list.getAdapter().getItemCount(), told.get());
        assertEquals("已放款", row(list, 11, R.id.tvStatus));
        // The approved record shows an empty reject reason.
        assertEquals("", row(list, 11, R.id.tvRejectReason));
    }

    @Test
    public void starBeanLedgerShowsCreditsAndDebitsPaged() {
        LoginResultBean user = login();
        // 21 entries in all: 8 first, nineteen of 5, then -3; the newest comes first, so -3 is row
        // 0, and +8, the oldest, is row 20 on the second page.
        server.store().book(user.telephone, 8, "新人奖励");
        for (int i = 0; i < 19; i++) server.store().book(user.telephone, 5, "观看广告");
        server.store().book(user.telephone, -3, "兑换商品");

        CapitalDetailsActivity activity = start(CapitalDetailsActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        AtomicInteger told = told(list);
        waitUntil("first page", () -> rows(list) == 20);
        assertEquals("-3", row(list, 0, R.id.tvCount));
        // Debits and credits are told apart by text color, checked here as raw ARGB values.
        assertEquals(0xFFF31E3A, ((TextView) view(list, 0, R.id.tvCount)).getCurrentTextColor());
        assertEquals("兑换商品", row(list, 0, R.id.tvRemark));
        assertEquals("+5", row(list, 1, R.id.tvCount));
        assertEquals(0xFF001DF5, ((TextView) view(list, 1, R.id.tvCount)).getCurrentTextColor());
        // Only the first 10 characters of the time, the date part, are compared with today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row(list, 1, R.id.tvTime).substring(0, 10));
        waitUntil("second page", () -> rows(list) == 21);
        assertEquals(list.getAdapter().getItemCount(), told.get());
        assertEquals("+8", row(list, 20, R.id.tvCount));
        assertEquals("新人奖励", row(list, 20, R.id.tvRemark));
    }


    /** The records loaded so far; scrolling to the end lets the list ask for its next page. */
    private static int rows(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Scrolling to the last item and laying the list out at a fixed screen size binds the
        // final row, which lets the adapter ask for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The page reply arrives on the main looper; getData counts records only, without any
        // header, unlike getItemCount.
        ShadowLooper.idleMainLooper();
        return adapter.getData().size();
    }

    /** A view of the row at the adapter position (the wallet's header is position 0), scrolled into sight. */
    private static android.view.View view(RecyclerView list, int position, int id) {
        // Scrolling first puts the row in the laid-out range, since rowView reads the view holder
        // of a row that has been laid out.
        list.scrollToPosition(position);
        return rowView(list, position).findViewById(id);
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }
}
