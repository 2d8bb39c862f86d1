/*
 * Drives the login, registration, scan and password-reset screens, reading toasts, dialogs and the
 * intents each page starts. The user stored through SharePreferenceUtils is checked afterwards.
 * SMS codes are read back from the test server's store, and waitForCode waits for the toast that
 * names that same code, so a test only types a code once the send request has come back. Scanning
 * goes through the album: pick answers the page's ACTION_PICK request with a picture, either a QR
 * code drawn by qr with ZXing or a blank one. waitForCode and pick are package-level so that other
 * test classes can reuse them.
 */
package elrodex.shanxi.baiguo.tang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.UserInfoResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.LoginActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.RegisterActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ResetPassword2Activity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ResetPasswordActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ScanActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CheckPhoneDialog;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17–J21: password and SMS login, the check-phone dialog, scanning an inviter code, registering, resetting the password. */
public class LoginTest extends ShopTest {

    @Test
    public void passwordLoginStoresTheUserWhoseTokenGoesWithLaterRequests() {
        // The phone is known to the server, but no user is stored, so the login page starts logged
        // out.
        String phone = registered();
        LoginActivity login = start(LoginActivity.class);
        // Replacing the first digit makes the number fail the phone check, which runs before the
        // password check.
        type(login, R.id.etAccount, "2" + phone.substring(1));
        click(login, R.id.tvLogin);
        // The checks run in this order: phone, password, agreement box, and only then the server.
        // The local toasts are read at once with no wait, so they appear without any request.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etAccount, phone);
        click(login, R.id.tvLogin);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPwd, "secret");
        click(login, R.id.tvLogin);
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.ivCheck);
        // With the box ticked, a fresh phone passes every local check, and the server answers that
        // it is not registered.
        type(login, R.id.etAccount, newPhone());
        click(login, R.id.tvLogin);
        waitForToast("该手机号未注册");

        type(login, R.id.etAccount, phone);
        click(login, R.id.tvLogin);
        waitForToast("登录成功");
        // A successful login closes the page. The stored user is then read back from shared
        // preferences.
        waitUntil("login page to close", login::isFinishing);
        LoginResultBean user = SharePreferenceUtils.getUserInfo();
        assertEquals(phone, user.telephone);
        // The one-element array lets the anonymous callback hand the profile out. The request is
        // given no token, so a matching userId shows that the stored user's token went with it.
        UserInfoResultBean[] profile = new UserInfoResultBean[1];
        HttpRequest.get("sys/user", null, new CallbackResult<UserInfoResultBean>() {
            @Override
            public void onSuccess(BaseBean<UserInfoResultBean> bean, String json) {
                profile[0] = bean.data;
            }
        });
        waitUntil("own profile", () -> profile[0] != null);
        assertEquals(user.userId, profile[0].userId);
    }

    @Test
    public void smsLoginCountsDownAndLogsInWithTheCode() {
        String phone = registered();
        LoginActivity login = start(LoginActivity.class);
        // tvSelect toggles the mode, and its text names the mode it would switch back to, so
        // "密码登录" here means SMS login is on.
        click(login, R.id.tvSelect);
        assertEquals("密码登录", text(login, R.id.tvSelect));
        type(login, R.id.etAccount, phone);
        click(login, R.id.tvSendVerifyCode);
        // The countdown starts at 60 only once the send toast carrying the server's code has
        // shown.
        waitForCode(phone, "login");
        assertEquals("重新获取(60)", text(login, R.id.tvSendVerifyCode));
        // Advancing the main looper's clock by one second moves the countdown from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取(59)", text(login, R.id.tvSendVerifyCode));

        click(login, R.id.ivCheck);
        // A four-digit code is refused locally: its toast is read at once, with no wait for the
        // server.
        type(login, R.id.etPwd, "1234");
        click(login, R.id.tvLogin);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPwd, server.store().code(phone, "login"));
        click(login, R.id.tvLogin);
        waitForToast("登录成功");
        waitUntil("login page to close", login::isFinishing);
        assertEquals(phone, SharePreferenceUtils.getUserInfo().telephone);
    }

    @Test
    public void aPhoneNeverProvenByCodeLogsInThroughTheCheckPhoneDialog() {
        String phone = "13800138000"; // seeded, so no SMS code has proven it
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, "secret");
        click(login, R.id.ivCheck);
        click(login, R.id.tvLogin);
        // A password login for this phone opens a dialog to prove the number. The wait also looks
        // for etPhone, so an earlier dialog without that field does not end it.
        waitUntil("check-phone dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etPhone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is stored while the dialog is open. The user is saved only after the code is
        // confirmed.
        assertNull(SharePreferenceUtils.getUserInfo());

        ((EditText) dialog.findViewById(R.id.etPhone)).setText(phone);
        dialog.findViewById(R.id.tvSendVerifyCode).performClick();
        waitForCode(phone, "login");
        ((EditText) dialog.findViewById(R.id.etVerifyCode)).setText(server.store().code(phone, "login"));
        // The right code logs in, closes the dialog and finishes the login page.
        dialog.findViewById(R.id.tvConfirm).performClick();
        waitUntil("login page to close", login::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals(phone, SharePreferenceUtils.getUserInfo().telephone);

        // A second dialog, built by hand and cancelled at once, checks that closing it unregisters
        // it from the default EventBus. The looper is idled so the cancel callbacks run before the
        // check.
        CheckPhoneDialog closed = new CheckPhoneDialog(start(LoginActivity.class));
        closed.show();
        closed.cancel();
        ShadowLooper.idleMainLooper();
        assertFalse("a closed dialog leaves the EventBus", EventBus.getDefault().isRegistered(closed));
    }

    @Test
    public void anInviterCodeScannedFromTheAlbumOpensRegister() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvScan);
        // The scan page is started from the intent that the login page fired.
        ScanActivity scan = start(ScanActivity.class, nextStarted(login));
        // The query in the QR text is percent-encoded and decodes to inviterCode=SHOP01=2. The
        // extra keeps everything after the first '=' as the code, including the second '='.
        pick(scan, qr("https://api.shop.example/register?inviterCode%3DSHOP01%3D2"));
        waitUntil("register page", scan::isFinishing);
        Intent register = nextStarted(scan);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("SHOP01=2", register.getStringExtra("inviterCode"));

        ScanActivity again = start(ScanActivity.class);
        // A plain white picture holds no QR code, so decoding fails with the scan-failed toast.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(again, blank);
        waitForToast("扫码失败");
        // %zz is not a valid percent escape, so the text cannot be read as a code, and the page
        // stays open for another try.
        pick(again, qr("inviterCode=%zz"));
        waitForToast("请检查二维码信息是否正确");
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerWithTheInviterCodeThenLogIn() {
        LoginResultBean inviter = login();
        // Logs out, so the register page runs as for a new visitor, with the inviter's code passed
        // in the intent.
        SharePreferenceUtils.saveUserInfo(null);
        RegisterActivity register = start(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterActivity.class).putExtra("inviterCode", inviter.inviterCode));
        String phone = newPhone();
        type(register, R.id.etAccount, phone);
        click(register, R.id.tvSendVerifyCode);
        waitForCode(phone, "reg");
        type(register, R.id.etVerifyCode, server.store().code(phone, "reg"));
        type(register, R.id.etPassword, "secret");
        // The phone is cut to ten digits after the code was sent. Registering then fails the
        // format check, and the toast is read at once without waiting for the server.
        type(register, R.id.etAccount, phone.substring(0, 10));
        click(register, R.id.tvRegister);
        assertEquals("账号格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etAccount, phone);
        click(register, R.id.tvRegister);
        waitForToast("注册成功");
        // A successful registration finishes the page and starts the login page, which is replayed
        // next.
        assertTrue(register.isFinishing());

        LoginActivity login = start(LoginActivity.class, nextStarted(register));
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, "secret");
        click(login, R.id.ivCheck);
        click(login, R.id.tvLogin);
        waitUntil("login page to close", login::isFinishing);
        // The new user's inviterUserId points back to the inviter whose code came in the intent.
        assertEquals(inviter.userId, SharePreferenceUtils.getUserInfo().inviterUserId);
    }

    @Test
    public void resetPasswordLeadsToSmsLogin() {
        String phone = registered();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvResetPassword);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, nextStarted(login));
        type(reset, R.id.etAccount, phone);
        click(reset, R.id.tvSendVerifyCode);
        waitForCode(phone, "find-pwd");
        // The server refuses this wrong code, so its toast is awaited rather than read at once.
        type(reset, R.id.etVerifyCode, "abcde");
        click(reset, R.id.tvReset);
        waitForToast("验证码错误或已过期");
        type(reset, R.id.etVerifyCode, server.store().code(phone, "find-pwd"));
        click(reset, R.id.tvReset);
        waitUntil("second step", reset::isFinishing);

        // The second step sets the new password. Its confirm opens a titled dialog, which the wait
        // spots through tvDialogTitle.
        ResetPassword2Activity second = start(ResetPassword2Activity.class, nextStarted(reset));
        type(second, R.id.etPassword, "newsecret");
        click(second, R.id.tvConfirm);
        waitUntil("done dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle) != null);
        // Confirming the dialog opens the login page in SMS mode, shown by the same tvSelect text
        // as after the toggle in the SMS test, and finishes the reset page.
        confirm("重置成功，是否要去登录");
        LoginActivity sms = start(LoginActivity.class, nextStarted(second));
        assertEquals("密码登录", text(sms, R.id.tvSelect));
        assertTrue(second.isFinishing());
    }

    /** A registered phone that is not logged in. */
    private static String registered() {
        // login() creates a user and stores it. Clearing the stored user afterwards leaves only
        // the server account.
        String phone = login().telephone;
        SharePreferenceUtils.saveUserInfo(null);
        return phone;
    }

    /** Waits for the toast of a sent code: the server's message, which names the code. */
    static void waitForCode(String phone, String purpose) {
        // The server's message names the code, so matching the toast against the stored code for
        // this phone and purpose proves that this send was answered.
        waitUntil("code sent", () -> ("验证码已发送：" + server.store().code(phone, purpose)).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the picture from the album on the scan page. */
    static void pick(ScanActivity scan, Bitmap picture) throws Exception {
        // The album tap starts an activity for a result, and its intent must be ACTION_PICK.
        click(scan, R.id.ivAlbum);
        Intent album = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The result hands back the URI that AccountTest.Album.put gives for the picture, as a
        // gallery picker would.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().setData(AccountTest.Album.put(picture)));
    }

    private static Bitmap qr(String text) throws Exception {
        // ZXing encodes the text into a 300 by 300 matrix. Each set bit becomes a black pixel and
        // each clear bit a white one.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }
}
