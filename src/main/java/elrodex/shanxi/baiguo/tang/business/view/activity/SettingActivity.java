/*
 * Shows the signed-in user's stored profile and lets the user edit it, open the agreement pages,
 * or log out. initData fills the views from SharePreferenceUtils.getUserInfo(), and uploadSuccess
 * runs it again to refresh them. A new head image takes this path: ChooseDialog, then
 * CameraPresenter (camera or album), then onActivityResult forwarded back to it, then getImageUrl,
 * then AccountPresenter.uploadFileToServer, then uploadFileSuccess. Name edits go through
 * AccountPresenter.updateUserInfo and finish in uploadSuccess.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.contract.CameraContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.presenter.CameraPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.custom.EditNameDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.ChooseDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.ExitDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.ExitLoginEvent;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class SettingActivity extends BaseActivity<CustomTitleView> implements CameraContract.CameraView, AccountContract.SettingView {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvNickname;
    private TextView tvPhone;
    private TextView tvLevel;
    private TextView tvVersion;
    /**
     * Both presenters get this activity as their view, so their results return through the
     * CameraView and SettingView callbacks below.
     */
    CameraPresenter cameraPresenter = new CameraPresenter(this);
    private AccountPresenter accountPresenter = new AccountPresenter(this);
    private LinearLayout llExit;
    private View llNickName;
    private View llUserName;
    private LinearLayout llHead;
    private LinearLayout llReceive;

    /**
     * No extras are passed; everything the screen shows comes from stored user info.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        llExit = findViewById(R.id.llExit);
        ivHead = findViewById(R.id.ivHead);
        tvName = findViewById(R.id.tvName);
        tvNickname = findViewById(R.id.tvNickname);
        tvPhone = findViewById(R.id.tvPhone);
        tvLevel = findViewById(R.id.tvLevel);
        tvVersion = findViewById(R.id.tvVersion);
        llHead = findViewById(R.id.llHead);
        llNickName = findViewById(R.id.llNickName);
        llUserName = findViewById(R.id.llUserName);
        llReceive = findViewById(R.id.llReceive);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "设置");
    }

    @Override
    protected void initData() {
        // With no stored user, every field keeps its layout default, and that includes the version
        // text, since the version line is also skipped.
        LoginResultBean loginResultBean = SharePreferenceUtils.getUserInfo();
        if (loginResultBean == null) {
            return;
        }
        ImageLoader.displayImage(ivHead, loginResultBean.headImg);
        tvName.setText(loginResultBean.userName);
        tvNickname.setText(loginResultBean.nickName);
        tvPhone.setText(loginResultBean.telephone);
        // Maps levelId to a label: 1 gives "K1", 2 gives "K2", 3 gives "合伙人". Any other value,
        // such as 0 or 4, clears the text.
        tvLevel.setText(loginResultBean.levelId == 1 ? "K1" : loginResultBean.levelId == 2 ? "K2" : loginResultBean.levelId == 3 ? "合伙人" : "");
        tvVersion.setText(getVersion());
    }

    /**
     * Reads versionName from this app's own PackageInfo. Any exception is printed and the fixed
     * fallback message is returned, so the caller always gets text to show.
     */
    private String getVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);

            return pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "无法获取到版本号";
    }

    @Override
    protected void initListener() {
        // Each row opens WebViewActivity with a title and a page URL, one for the user agreement
        // and one for the privacy policy.
        findViewById(R.id.llFuwu).setOnClickListener(v -> {
            WebViewActivity.startThisActivity(this, "用户协议", "https://api.app.example/index.html");
        });
        findViewById(R.id.llYinsi).setOnClickListener(v -> {
            WebViewActivity.startThisActivity(this, "隐私政策", "https://api.app.example/agreement.html");
        });
        llExit.setOnClickListener(v -> {
            // 退出登录
            ExitDialog exitDialog = new ExitDialog(this);
            // Runs only when the dialog's right button is confirmed. The stored user is cleared
            // first, so anything reading getUserInfo() afterwards gets the logged-out state. The
            // activity finishes, ExitLoginEvent is posted for other subscribers, and then the
            // login screen opens.
            exitDialog.setOnRightClickListener(() -> {
                exitDialog.cancel();
                // Saving null is how this code clears the logged-in user.
                SharePreferenceUtils.saveUserInfo(null);
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
                finish();
                EventBus.getDefault().post(new ExitLoginEvent());
                LoginActivity.startThisActivity(this);
            });
            exitDialog.show();
        });
        llNickName.setOnClickListener(v -> {
            EditNameDialog editNameDialog = new EditNameDialog(this);
            editNameDialog.setOnRightClickListener(() -> {
                // If the text fails StringUtils.isLegal, the dialog stays open and nothing is
                // sent. The nickname goes in the third argument of updateUserInfo, and the other
                // two stay null.
                if (StringUtils.isLegal(editNameDialog.getName())) {
                    accountPresenter.updateUserInfo(null,null,editNameDialog.getName());
                    editNameDialog.cancel();
                }
            });
            editNameDialog.show("修改昵称");
        });
        llUserName.setOnClickListener(v -> {
            EditNameDialog editNameDialog = new EditNameDialog(this);
            editNameDialog.setOnRightClickListener(() -> {
                // Same check as the nickname dialog, but this time the name goes in the second
                // argument of updateUserInfo.
                if (StringUtils.isLegal(editNameDialog.getName())) {
                    accountPresenter.updateUserInfo(null,editNameDialog.getName(),null);
                    editNameDialog.cancel();
                }
            });
            editNameDialog.show("修改姓名");
        });
        llReceive.setOnClickListener(v -> {
            ReceiveAddressListActivity.startThisActivity(this, false);
        });
        // Both choices hand this activity to CameraPresenter, and the resulting image comes back
        // through onActivityResult.
        llHead.setOnClickListener(v -> {
            ChooseDialog chooseDialog = new ChooseDialog(this);
            chooseDialog.setCallBackListener(new ChooseDialog.CallBackListener() {
                @Override
                public void onCamera() {
                    //拍照
                    cameraPresenter.camera(SettingActivity.this);
                }

                @Override
                public void onSelect() {
                    //相册
                    cameraPresenter.album(SettingActivity.this);
                }
            });
            chooseDialog.show();
        });
    }


    @Override
    public void getImageUrl(String imageUrl, Uri uri) {
        accountPresenter.uploadFileToServer(imageUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to CameraPresenter, which is where the camera and
        // album results are handled.
        cameraPresenter.onActivityResult(this, requestCode, resultCode, data, true);
    }

    @Override
    public void uploadFileSuccess(String imageUrl) {
        ImageLoader.displayImage(ivHead, imageUrl);
    }

    @Override
    public void uploadSuccess() {
        initData();
    }
}
