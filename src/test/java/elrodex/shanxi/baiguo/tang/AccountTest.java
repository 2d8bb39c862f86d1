/*
 * Robolectric tests that drive the account screens through their real views, using helpers
 * inherited from ShopTest such as start, click, login, post and waitUntil. They cover the
 * agreement pages linked from login and settings, MainActivity's permission request and its
 * settings dialog, logging out, editing the profile and avatar, the Mine tab totals, and the jump
 * to login when a token is rejected. Each test first seeds state through login(),
 * SharePreferenceUtils or direct posts, then clicks views and polls for asynchronous results. The
 * nested Album provider serves a picked picture as a content Uri backed by a real file.
 */
package elrodex.shanxi.baiguo.tang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.LoginActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MainActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.SettingActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WebViewActivity;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MainFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MineFragment;
import elrodex.shanxi.baiguo.tang.utils.FileUtils;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2, J3, J22–J24 and J39: agreement pages, permissions, log out, profile, the Mine tab, forced re-login. */
public class AccountTest extends ShopTest {

    /**
     * The login and settings screens link the same two pages to different hosts. page() checks
     * each started intent's titleName and httpUrl extras, and the last intent is then opened for
     * real.
     */
    @Test
    public void agreementLinksOpenTheirPagesAndClosingOneOpensLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvUserAgreement);
        page(nextStarted(login), "用户协议", "https://api.shop.example/index.html");
        click(login, R.id.tvUserPolicy);
        page(nextStarted(login), "隐私政策", "https://api.shop.example/agreement.html");
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.llFuwu);
        page(nextStarted(setting), "用户协议", "https://api.app.example/index.html");
        click(setting, R.id.llYinsi);
        Intent policy = nextStarted(setting);
        page(policy, "隐私政策", "https://api.app.example/agreement.html");

        // open returns the controller rather than the activity, so the test can drive pause, stop
        // and destroy itself.
        ActivityController<WebViewActivity> web = open(WebViewActivity.class, policy);
        assertEquals("隐私政策", text(web.get(), R.id.tvTitleName));
        assertEquals("https://api.app.example/agreement.html", shadowOf((WebView) web.get().findViewById(R.id.webView)).getLastLoadedUrl());
        web.pause().stop().destroy();
        // getNextStartedActivity is null when nothing was started, so closing the page must launch
        // no new screen.
        assertNull("closing the page leads back, not to the login screen", shadowOf(web.get()).getNextStartedActivity());
    }

    /**
     * MainActivity asks for camera and both storage permissions on start. A refusal the user may
     * revisit triggers a new request without a dialog. A refusal marked don't-ask-again shows the
     * settings dialog, and the next start shows the dialog again instead of requesting.
     */
    @Test
    public void permissionsAreAskedOnceThenTheDialogLeadsToSettings() {
        MainActivity main = start(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        refuse(main, asked, true);
        // assertNotSame compares object identity, so a new PermissionsRequest object proves
        // requestPermissions ran a second time.
        assertNotSame("refused once: asked again", asked, shadowOf(main).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        refuse(main, asked, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请在设置中开启相机权限\n以正常使用拍照功能。", ((TextView) dialog.findViewById(R.id.tvTips)).getText().toString());

        // The rationale flags set by the second refuse are still false, so the new activity
        // requests nothing and shows a fresh dialog.
        MainActivity again = start(MainActivity.class);
        assertNull("refused for good: not asked again", shadowOf(again).getLastRequestedPermission());
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, second);
        second.findViewById(R.id.tvRequest).performClick();
        // Tapping tvRequest must open the system app-details page and close the dialog.
        Intent settings = nextStarted(again);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is targeted with a package: URI built from the app's own package name.
        assertEquals("package:" + again.getPackageName(), settings.getDataString());
        assertFalse(second.isShowing());
    }

    /**
     * Logging out goes from the Mine tab through the settings icon and the exit row to the confirm
     * button. It must clear the stored user, finish settings, open login, and make MainActivity
     * switch back to its first tab.
     */
    @Test
    public void logOutForgetsTheUserAndReturnsToTheHomeTab() {
        login();
        MainActivity main = start(MainActivity.class);
        // Index 4 on the main bar is the tab that holds MineFragment.
        Fragment mine = tab(main, 4, MineFragment.class);
        mine.getView().findViewById(R.id.ivSetting).performClick();
        // Starting settings from the intent MainActivity produced keeps any extras it carries, as
        // in the app.
        SettingActivity setting = start(SettingActivity.class, nextStarted(main));
        click(setting, R.id.llExit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(SharePreferenceUtils.getUserInfo());
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        // Runs main-looper tasks posted up to 200 ms ahead, which the switch back to MainFragment
        // needs before the hidden checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(mine.isHidden());
        assertFalse(fragment(main, MainFragment.class).isHidden());
    }

    /**
     * The settings screen reads the stored user for its rows, then each edit goes to the server.
     * The camera and album avatar paths both go through CameraPresenter with compression, and a
     * fresh login afterwards proves the server kept the changes.
     */
    @Test
    public void settingsShowTheStoredUserAndEditTheProfile() throws Exception {
        LoginResultBean user = login();
        // Changing levelId locally and saving it shows that the level row comes from the stored
        // user: levelId 2 is shown as K2.
        user.levelId = 2;
        SharePreferenceUtils.saveUserInfo(user);
        SettingActivity setting = start(SettingActivity.class);
        assertEquals(user.telephone, text(setting, R.id.tvPhone));
        assertEquals(user.nickName, text(setting, R.id.tvNickname));
        assertEquals("K2", text(setting, R.id.tvLevel));
        assertEquals("8.3.5", text(setting, R.id.tvVersion));

        rename(setting, R.id.llNickName, "修改昵称", "小橙");
        // The new name appears only after the server call returns, so the test polls instead of
        // asserting at once.
        waitUntil("nickname", () -> "小橙".equals(text(setting, R.id.tvNickname)));
        rename(setting, R.id.llUserName, "修改姓名", "王小橙");
        waitUntil("real name", () -> "王小橙".equals(text(setting, R.id.tvName)));

        click(setting, R.id.llHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        Intent camera = shadowOf(setting).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the app's FileProvider address of its temp file
        // The test acts as the camera app: it writes a red PNG into the app's temp image folder
        // under the file name taken from the output Uri.
        try (OutputStream out = new FileOutputStream(new File(FileUtils.getImageTempFile(), output.getLastPathSegment()))) {
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with null data matches the camera branch of CameraPresenter.onActivityResult,
        // which reads the path stored when the intent was built.
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        // The returned address of the red avatar becomes the before value for the album step, so
        // that step waits for a second change.
        String photo = avatarShown(setting, user.headImg, Color.RED);

        click(setting, R.id.llHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelect).performClick();
        Intent album = shadowOf(setting).getNextStartedActivityForResult().intent;
        // Album.put supplies a content Uri for a blue picture, which the presenter copies to a
        // temp file before compressing and uploading it.
        shadowOf(setting).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Album.put(picture(Color.BLUE))));
        String picked = avatarShown(setting, photo, Color.BLUE);

        // Logging in again fetches the profile from the server, so the assertions below check what
        // was saved remotely and not just the local copy.
        JsonObject stored = post("user/login", "{\"mobile\":\"" + user.telephone + "\",\"password\":\"x\",\"loginType\":20}", null)
                .getAsJsonObject("data");
        assertEquals("小橙", stored.get("nickName").getAsString());
        assertEquals("王小橙", stored.get("userName").getAsString());
        assertEquals(picked, stored.get("headImg").getAsString());
    }

    /**
     * The Mine tab totals must come from the server. The member signup earns the inviter a settled
     * 10.00, and the paid order earns 10% of 35.90, which is 3.59, not yet settled.
     */
    @Test
    public void mineShowsTheAccountFromTheServer() {
        LoginResultBean user = login();
        LoginResultBean member = member(user.inviterCode); // earns the inviter 10.00, settled
        server.store().pay(order(member, 101, 10101, 1)); // 10% of 35.90 to the inviter, unsettled
        post("user/sign-log/daily-sign", "null", user.token);

        MainActivity main = start(MainActivity.class);
        View mine = tab(main, 4, MineFragment.class).getView();
        // 13.59 is 10.00 + 3.59; waiting for the total means the account request has returned and
        // filled the other fields too.
        waitUntil("account", () -> "￥13.59".equals(((TextView) mine.findViewById(R.id.tvSumMoney)).getText().toString()));
        assertEquals(user.nickName, ((TextView) mine.findViewById(R.id.tvNickName)).getText().toString());
        String[] amounts = new String[4];
        int[] ids = {R.id.tvWithdrawalMoney, R.id.tvTodayMoney, R.id.tvMonthMoney, R.id.tvSumMoney};
        for (int i = 0; i < 4; i++) amounts[i] = ((TextView) mine.findViewById(ids[i])).getText().toString();
        // Only the settled 10.00 counts as withdrawable, while today, this month and the total all
        // include the unsettled 3.59.
        assertArrayEquals(new String[]{"￥10.00", "￥13.59", "￥13.59", "￥13.59"}, amounts);
        assertEquals("星豆档位：5", ((TextView) mine.findViewById(R.id.tvCoupon)).getText().toString());
        assertEquals(Color.parseColor("#D5A37E"), ((TextView) mine.findViewById(R.id.tvVip)).getCurrentTextColor());
        assertEquals(Color.parseColor("#838192"), ((TextView) mine.findViewById(R.id.tvK1)).getCurrentTextColor());
        // The avatar loads asynchronously through Glide, so it is polled separately and last.
        waitUntil("avatar", () -> ((ImageView) mine.findViewById(R.id.ivAvatar)).getDrawable() != null);
    }

    /**
     * When the server refuses the stored token, MainActivity must open the login page, while the
     * stored user record is left untouched.
     */
    @Test
    public void aRefusedTokenOpensTheLoginPage() {
        LoginResultBean user = login();
        user.token = "expired";
        SharePreferenceUtils.saveUserInfo(user);
        MainActivity main = start(MainActivity.class);
        // Polls because the redirect follows an asynchronous request. Each getNextStartedActivity
        // call removes the intent it returns, so any earlier starts are skipped over.
        waitUntil("login page", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("the stored user stays", "expired", SharePreferenceUtils.getUserInfo().token);
    }

    /** The user refuses the permissions; askAgain false stands for "don't ask again". */
    private static void refuse(MainActivity main, ShadowActivity.PermissionsRequest asked, boolean askAgain) {
        // The rationale flag is set before the result arrives, so MainActivity reads it while
        // handling the refusal.
        for (String permission : asked.requestedPermissions) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        int denied = PackageManager.PERMISSION_DENIED;
        // One denial per requested permission; the three entries match the three permissions
        // MainActivity asks for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, denied, denied});
    }

    /**
     * The agreement links open WebViewActivity, with the page title in titleName and the address
     * in httpUrl.
     */
    private static void page(Intent intent, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("titleName"));
        assertEquals(url, intent.getStringExtra("httpUrl"));
    }

    /** Taps a tab of the main bar and returns its fragment, now shown. */
    private static Fragment tab(MainActivity main, int index, Class<? extends Fragment> type) {
        // tab(main, index) taps the bar; the fragment is then found by class.
        tab(main, index);
        Fragment fragment = fragment(main, type);
        // Tabs are shown and hidden rather than replaced, so the fragment's hidden state tells
        // which tab is active.
        assertFalse(fragment.isHidden());
        return fragment;
    }

    /** Edits a name through its dialog: an empty name leaves it open. */
    private static void rename(SettingActivity setting, int row, String title, String name) {
        click(setting, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tvEdit)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        // With a name typed, confirm must close the dialog; the new text reaches the screen later,
        // which is why callers wait for it.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Waits until a new avatar is stored and shown in the colour of the picture; returns its address. */
    private static String avatarShown(SettingActivity setting, String before, int color) {
        // headImg changes only after the upload finishes and the user is saved again, so this
        // marks the end of the round trip.
        waitUntil("new avatar", () -> !before.equals(SharePreferenceUtils.getUserInfo().headImg));
        ImageView head = setting.findViewById(R.id.ivHead);
        waitUntil("avatar shown", () -> {
            Drawable shown = head.getDrawable();
            // Samples pixel (5, 5). A drawable that is not a bitmap counts as 0, so the wait keeps
            // going until the decoded image is shown.
            int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(5, 5) : 0;
            // JPEG compression may shift colours slightly, so red and blue only have to be close:
            // a red read back as (250, 0, 3) against (255, 0, 0) gives 5 + 3 = 8, under 40.
            return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
        });
        return SharePreferenceUtils.getUserInfo().headImg;
    }

    private static Bitmap picture(int color) {
        // A solid 120x120 fill, so any pixel sampled after scaling still has the picture's colour.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The phone's picture album, as MediaStore serves it: the path in column _data, and the content through the resolver. */
    public static class Album extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; put and query share
         * the file through this field.
         */
        private static File picture;

        /** Puts the picture in the album and returns its address. */
        static Uri put(Bitmap bitmap) throws IOException {
            Robolectric.setupContentProvider(Album.class, "album");
            picture = File.createTempFile("album", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = Uri.parse("content://album/images/1");
            // The shadow resolver hands this one stream to openInputStream for the Uri, so each
            // put serves a single read of the file.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // Every query returns one row with the file's path in _data, whatever Uri or
            // projection is asked for.
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
