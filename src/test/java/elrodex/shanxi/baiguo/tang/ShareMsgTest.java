/*
 * Drives the share poster, notice list, order messages and service chat screens. The poster test
 * chains saving and scanning: it catches the saved JPEG from the content resolver, feeds it
 * through LoginTest.pick to the scan page, and registers a new member under the poster owner's
 * inviter code. Order messages come from cancelling orders in the server store. The service test
 * reads the chat request that KfStartHelper keeps in its static lastChat, clearing it before each
 * tap.
 */
package elrodex.shanxi.baiguo.tang;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.m7.imkfsdk.KfStartHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import elrodex.shanxi.baiguo.tang.adapter.MsgAdapter;
import elrodex.shanxi.baiguo.tang.adapter.SharePagerAdapter2;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.LoginActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MainActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.Msg2Activity;
import elrodex.shanxi.baiguo.tang.business.view.activity.Msg2DetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MsgActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MsgDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.RegisterActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ScanActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ShareActivity;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MineFragment;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 share poster, J36 announcements, J37 my messages, J38 customer service. */
public class ShareMsgTest extends ShopTest {

    @Test
    public void aSavedPosterRegistersIntoItsOwnersTeam() throws Exception {
        LoginResultBean owner = login();
        ShareActivity activity;
        synchronized (server.store()) { // the server answers once the taps made before the posters came are done
            activity = start(ShareActivity.class);
            click(activity, R.id.tvSave);
            click(activity, R.id.tvShare);
        }
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Two poster pages must load, and each ImageView in the adapter's images list must have a
        // drawable before saving.
        waitUntil("posters", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        SharePagerAdapter2 adapter = (SharePagerAdapter2) pager.getAdapter();
        waitUntil("poster images", () -> adapter.images.size() == 2
                && adapter.images.stream().allMatch(i -> i.getDrawable() != null));

        ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first image inserted into the media store gets id 1. Registering a stream for that
        // URI catches the bytes written, which are the saved JPEG.
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        click(activity, R.id.tvSave);
        waitForToast("图片已保存到相册");
        assertEquals("image/jpeg", gallery.getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        click(activity, R.id.tvShare);
        // Sharing needs WeChat, which is not installed here, so it ends in a toast.
        waitForToast("您还没有安装微信");

        // Logged out, the saved poster is scanned from the album as by a visitor. The code it
        // carries must be the owner's inviterCode.
        SharePreferenceUtils.saveUserInfo(null);
        ScanActivity scan = start(ScanActivity.class);
        LoginTest.pick(scan, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()));
        waitUntil("register page", scan::isFinishing);
        Intent intent = nextStarted(scan);
        assertEquals(owner.inviterCode, intent.getStringExtra("inviterCode"));
        RegisterActivity register = start(RegisterActivity.class, intent);
        String phone = newPhone();
        type(register, R.id.etAccount, phone);
        click(register, R.id.tvSendVerifyCode);
        LoginTest.waitForCode(phone, "reg");
        type(register, R.id.etVerifyCode, server.store().code(phone, "reg"));
        type(register, R.id.etPassword, "secret");
        click(register, R.id.tvRegister);
        waitForToast("注册成功");
        // Logging in through the API with loginType 20 and the new password returns the new user,
        // whose inviterUserId must be the poster's owner.
        assertEquals(owner.userId, post("user/login", "{\"mobile\":\"" + phone + "\",\"password\":\"secret\",\"loginType\":20}", null)
                .getAsJsonObject("data").get("inviterUserId").getAsInt());
    }

    @Test
    public void noticeListAndNoticePage() {
        login();
        MsgActivity activity = start(MsgActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        waitUntil("notices", () -> rowCount(list) == 2);
        assertEquals("会员积分规则调整", rowText(list, 0, R.id.tvTitle));
        assertEquals("商城上线公告", rowText(list, 1, R.id.tvTitle));
        // Two notices fill less than a page, so the load-more state is End.
        assertEquals(LoadMoreStatus.End, ((MsgAdapter) list.getAdapter()).getLoadMoreModule().getLoadMoreStatus());
        // Rebinding every row must not add views: each llContainer keeps one child, and the titles
        // stay in place.
        list.getAdapter().notifyDataSetChanged();
        for (int i = 0; i < 2; i++) assertEquals(1, ((ViewGroup) rowView(list, i).findViewById(R.id.llContainer)).getChildCount());
        assertEquals("会员积分规则调整", rowText(list, 0, R.id.tvTitle));

        rowView(list, 1).performClick();
        Intent intent = nextStarted(activity);
        // The second row opens the notice with id 1. Its page is loaded into the WebView through
        // loadDataWithBaseURL.
        assertEquals(1, intent.getIntExtra("id", 0));
        MsgDetailsActivity details = start(MsgDetailsActivity.class, intent);
        WebView web = details.findViewById(R.id.webView);
        waitUntil("notice page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新人注册即送优惠券"));
    }

    @Test
    public void orderCancelMessagesAndTheirOrder() {
        LoginResultBean user = login();
        String[] orders = new String[2];
        for (int i = 0; i < 2; i++) {
            // Two orders of different goods are each cancelled in the store with their own reason,
            // which makes two order messages.
            orders[i] = i == 0 ? order(user, 101, 10102, 2) : order(user, 102, 10201, 1);
            server.store().cancel(orders[i], i == 0 ? "不想要了" : "地址填错");
        }

        GoodsDetailsActivity goods = goodsDetails();
        click(goods, R.id.ivMsg);
        Msg2Activity activity = start(Msg2Activity.class, nextStarted(goods));
        RecyclerView list = activity.findViewById(R.id.rvList);
        waitUntil("messages", () -> rowCount(list) == 2);
        // Row 0 is the second cancelled order, so the latest cancellation is listed first.
        assertEquals(orders[1], rowText(list, 0, R.id.tvOrderId));
        assertEquals("地址填错", rowText(list, 0, R.id.tvCancelReason));
        assertEquals("红富士苹果", rowText(list, 1, R.id.tvProductName));
        assertEquals("您的订单 " + orders[0] + " 已取消", rowText(list, 1, R.id.tvTitle));

        // The details show the first order's two items at 26.00 each, 52.00, together with its
        // cancel time.
        rowView(list, 1).findViewById(R.id.cardView).performClick();
        Msg2DetailsActivity details = start(Msg2DetailsActivity.class, nextStarted(activity));
        waitUntil("order details", () -> text(details, R.id.tvGoodsName).equals("红富士苹果"));
        assertEquals("2", text(details, R.id.tvCount));
        assertEquals("￥52.00", text(details, R.id.tvPrice));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llCancelTime).getVisibility());
    }

    @Test
    public void serviceChatFromMineAndGoodsDetails() {
        LoginResultBean user = login();
        MainActivity main = start(MainActivity.class);
        View mine = fragment(main, MineFragment.class).getView();
        // lastChat is cleared before each tap so that a chat left from earlier cannot pass the
        // check.
        KfStartHelper.lastChat = null;
        mine.findViewById(R.id.ivService).performClick();
        // The chat uses the user's phone as its name and the userId, as a string, as its id.
        assertEquals(user.telephone, KfStartHelper.lastChat.userName);
        assertEquals(String.valueOf(user.userId), KfStartHelper.lastChat.userId);

        GoodsDetailsActivity goods = goodsDetails();
        KfStartHelper.lastChat = null;
        click(goods, R.id.llService);
        assertEquals(user.telephone, KfStartHelper.lastChat.userName);

        // Logged out, both service buttons open the login page instead of a chat, and lastChat
        // stays null.
        SharePreferenceUtils.saveUserInfo(null);
        KfStartHelper.lastChat = null;
        click(goods, R.id.llService);
        assertEquals(LoginActivity.class.getName(), nextStarted(goods).getComponent().getClassName());
        mine.findViewById(R.id.ivService).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(null, KfStartHelper.lastChat);
    }

    private static GoodsDetailsActivity goodsDetails() {
        // Opens the details of goods 101, the same goods as in the first cancelled order.
        return start(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", 101));
    }
}
