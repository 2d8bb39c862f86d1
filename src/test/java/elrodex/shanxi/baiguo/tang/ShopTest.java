package elrodex.shanxi.baiguo.tang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.MainActivity;
import elrodex.shanxi.baiguo.tang.http.HttpURL;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.ShopServer;
import stubserver.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the replacement server of stubs/server. */
@RunWith(ShopTest.Runner.class)
public abstract class ShopTest {

    /** Keeps stubserver out of the sandboxes, so that every test talks to the one server. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver").build();
        }
    }

    protected static final ShopServer server = TestServer.SERVER;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 1000);

    /** A phone number no user has yet. */
    protected static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet());
    }

    /** Registers a new user under the seeded inviter SHOP01 and logs in, stored as the app stores a login. */
    protected static LoginResultBean login() {
        LoginResultBean user = member("SHOP01");
        SharePreferenceUtils.saveUserInfo(user);
        return user;
    }

    /** Registers a new user with the given inviter code and logs in, without storing the login. */
    protected static LoginResultBean member(String inviterCode) {
        String phone = newPhone();
        post("user/reg/vcode", "{\"telephone\":\"" + phone + "\"}", null);
        post("user/registe", "{\"mobile\":\"" + phone + "\",\"validateCode\":\"" + server.store().code(phone, "reg")
                + "\",\"password\":\"x\",\"inviterCode\":\"" + inviterCode + "\"}", null);
        return new Gson().fromJson(post("user/login",
                "{\"mobile\":\"" + phone + "\",\"password\":\"x\",\"loginType\":20}", null).get("data"), LoginResultBean.class);
    }

    /** A request to the server as the app sends it; returns the envelope. */
    protected static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(HttpURL.host + path).header("platform", "2")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
        if (token != null) request.header("token", token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    /** Runs the main looper until the condition holds (the app's HTTP callbacks arrive on it). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity and gives its controller, for a test that turns or closes the screen later. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return open(type).get();
    }

    /** The activity that the given one started last, or fails. */
    protected static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started from " + from.getClass().getSimpleName());
        return intent;
    }

    /** How many records a BRVAH list holds. */
    protected static int rowCount(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Follows how many rows a list's adapter has told the list of; rows it is not told of stay off the screen. */
    protected static AtomicInteger told(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        AtomicInteger told = new AtomicInteger(adapter.getItemCount());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.set(adapter.getItemCount());
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.addAndGet(count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.addAndGet(-count);
            }
        });
        return told;
    }

    /** The view of a list's row at the adapter position, laid out as on screen. */
    protected static View rowView(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return text(rowView(list, position), id);
    }

    protected static void click(RecyclerView list, int position) {
        rowView(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row of one of a dialog's lists, as a user picks a province, city, district or bank. */
    protected static void pick(Dialog dialog, int listId, int position) {
        click((RecyclerView) dialog.findViewById(listId), position);
    }

    /** Checks the title of the dialog shown last and confirms it. */
    protected static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tvDialogTitle));
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    /** Taps the main screen's bottom-bar tab. */
    protected static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.selectVarView).findViewById(R.id.llContainer)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Places an order through the server with the user's token; returns its id. */
    protected static String order(LoginResultBean user, int product, int sku, int count) {
        return order(user, product, sku, count, "");
    }

    protected static String order(LoginResultBean user, int product, int sku, int count, String userCouponId) {
        return post("order/order-header/purchase", "{\"userCouponId\":\"" + userCouponId + "\",\"areaId\":\"440305000000\","
                + "\"detailAddress\":\"科技园1号\",\"phone\":\"13800000001\","
                + "\"receiver\":\"张三\",\"orderType\":1,\"productFormList\":[{\"productId\":" + product + ",\"productSkuId\":" + sku
                + ",\"quantity\":" + count + "}]}", user.token).getAsJsonObject("data").get("orderId").getAsString();
    }

    /** Adds a bank card for the user through the server. */
    protected static void card(LoginResultBean user, String bank) {
        post("user/withdrawal-bank/add", "{\"id\":\"0\",\"cardholder\":\"王五\",\"phone\":\"13900000003\",\"idCard\":\"110101199001011234\","
                + "\"bankAddress\":\"北京市-市辖区-东城区\",\"bank\":\"" + bank + "\",\"bankAccount\":\"6222000011112222\",\"bankBranch\":\"东城支行\"}", user.token);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
