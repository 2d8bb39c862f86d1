/*
 * Logs the user in with a phone number plus either a password or a five-character SMS code, checks
 * the input locally and hands it to AccountPresenter; the presenter answers through the LoginView
 * callbacks. After a successful login, the presenter's phone check decides the next step: it
 * either opens CheckPhoneDialog, or saves the user info and posts a LoginEvent, which this same
 * screen subscribes to and finishes on. The send-code button drives a 60-second countdown through
 * a main-looper Handler, and that Handler shares the sec field with the button's click guard.
 * loginType selects the mode, and the "verify" extra opens the screen already in code mode.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.SendVerifyCodeBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CheckPhoneDialog;
import elrodex.shanxi.baiguo.tang.event.ExitLoginEvent;
import elrodex.shanxi.baiguo.tang.event.LoginEvent;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<BaseTitleView> implements AccountContract.LoginView {

    private AccountPresenter accountPresenter = new AccountPresenter(this);
    private EditText etAccount;
    private EditText etPwd;
    private TextView tvLogin;
    private TextView tvUserAgreement;
    private TextView tvUserPolicy;
    private ImageView ivCheck;
    private View tvScan;
    private TextView tvSelect;
    private TextView tvResetPassword;
    private TextView tvSendVerifyCode;
    /**
     * 1 means password login and 2 means code login; only tvSelect changes it, and the login
     * button reads it to pick both the validation rule and the presenter call.
     */
    private int loginType = 1;//登录类型
    /**
     * Countdown value shown on the send-code button; 60 means no countdown is running, which is
     * the only state in which a new code can be requested.
     */
    private int sec = 60;//秒数
    private ImageView ivBack;
    /**
     * Agreement checkbox state, flipped by ivCheck; login is refused while it is false.
     */
    private boolean isCheck;//是否选中

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Sets "verify", which makes initListener switch the screen straight into code login.
     */
    public static void startThisActivityForVerify(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("verify", true);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_login);

        etAccount = findViewById(R.id.etAccount);
        etPwd = findViewById(R.id.etPwd);
        tvLogin = findViewById(R.id.tvLogin);
        tvUserAgreement = findViewById(R.id.tvUserAgreement);
        tvUserPolicy = findViewById(R.id.tvUserPolicy);
        ivCheck = findViewById(R.id.ivCheck);
        tvScan = findViewById(R.id.tvScan);
        tvSelect = findViewById(R.id.tvSelect);
        tvResetPassword = findViewById(R.id.tvResetPassword);
        tvSendVerifyCode = findViewById(R.id.tvSendVerifyCode);
        ivBack = findViewById(R.id.ivBack);

    }

    @Override
    protected void initListener() {

        tvScan.setOnClickListener(v -> {
            ScanActivity.startThisActivity(this);
        });

        tvUserAgreement.setOnClickListener(v -> {
            WebViewActivity.startThisActivity(this, "用户协议", "https://api.shop.example/index.html");
        });

        tvUserPolicy.setOnClickListener(v -> {
            WebViewActivity.startThisActivity(this, "隐私政策", "https://api.shop.example/agreement.html");
        });

        ivCheck.setOnClickListener(v -> {
            // Flips isCheck and chooses the icon from the new value in one expression, so false
            // becomes true and shows the selected icon.
            ivCheck.setImageResource((isCheck = !isCheck) ? R.mipmap.icon_selected : R.drawable.shape_circle_white);
        });

        ivBack.setOnClickListener(v -> finish());

        tvResetPassword.setOnClickListener(v -> ResetPasswordActivity.startThisActivity(this));

        //发送验证码
        tvSendVerifyCode.setOnClickListener(v -> {
            String phone = etAccount.getText().toString();
            // Only the length and the leading "1" are checked: "13800000000" passes, while
            // "23800000000" or a 10-character number fails.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The sending label blocks repeat taps while a request is in flight, and sec == 60
            // blocks them during a countdown; sendVerifyCodeSuccess restores the label when
            // sending fails.
            if (!"发送中..".equals(tvSendVerifyCode.getText().toString()) && sec == 60) {
                tvSendVerifyCode.setText("发送中..");
                accountPresenter.sendVerifyCode(phone);
            }
        });

        //切换密码登录 / 短信登录
        tvSelect.setOnClickListener(v -> {
            // Switching modes swaps the hint and shows the send-code button only in code mode;
            // text already typed in etPwd is kept and is validated under the new mode.
            if (loginType == 1) {
                loginType = 2;
                tvSelect.setText("密码登录");
                tvSendVerifyCode.setVisibility(View.VISIBLE);
                etPwd.setHint("请输入验证码");
            } else {
                loginType = 1;
                tvSelect.setText("短信登录");
                tvSendVerifyCode.setVisibility(View.GONE);
                etPwd.setHint("请输入密码");
            }
        });

        // Has to run after tvSelect's listener is set, because callOnClick invokes that listener,
        // which flips loginType from 1 to 2.
        if (getIntent().getBooleanExtra("verify", false))
            tvSelect.callOnClick();

        //登录
        tvLogin.setOnClickListener(v -> {
            String phone = etAccount.getText().toString();
            String pwd = etPwd.getText().toString();
            if (phone.length() != 11 || !phone.startsWith("1")) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (loginType == 1) {//密码登录
                if (!StringUtils.isLegal(pwd)) {
                    Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {//验证码登录
                // Codes must be exactly 5 characters long.
                if (pwd.length() != 5) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The agreement is checked after the fields, so a malformed phone number or code is
            // reported first.
            if (!isCheck) {
                Toast.makeText(this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                return;
            }

            if (loginType == 1) {
                accountPresenter.login(phone, pwd);
            } else {
                accountPresenter.verifyLogin(phone, pwd);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> sendVerifyCodeBeanBaseBean) {
        Toast.makeText(this, sendVerifyCodeBeanBaseBean.message, Toast.LENGTH_SHORT).show();
        // Only code 200 starts the countdown: message 0 runs handleMessage at once, which shows 60
        // and schedules the next tick. Any other code puts the original label back so the button
        // works again.
        if (sendVerifyCodeBeanBaseBean.code == 200) {//发送成功
            handler.sendEmptyMessage(0);
        } else {
            tvSendVerifyCode.setText("发送验证码");
        }
    }

    @Override
    public void loginResult(BaseBean<LoginResultBean> loginResult) {
        // Any non-200 code shows the server message and leaves the screen unchanged.
        if (loginResult.code != 200) {//登录失败
            Toast.makeText(this, loginResult.message, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

        // Kept in a field because isCheckPhone receives only the check result and still needs the
        // login data to save it.
        data = loginResult.data;

        accountPresenter.isCheckPhone(loginResult.data);

    }

    private LoginResultBean data;

    @Override
    public void isCheckPhone(BaseBean<Integer> checkPhoneResult) {
        // A result of 0 opens CheckPhoneDialog and saves nothing; any other value saves the user
        // info and posts LoginEvent, which then makes loginSuccess close this screen.
        if (checkPhoneResult.data == 0)
            new CheckPhoneDialog(this).show();
        else {
            SharePreferenceUtils.saveUserInfo(data);
            EventBus.getDefault().post(new LoginEvent());
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back posts ExitLoginEvent before finishing; MainActivity's exitLoginEvent reacts by
        // selecting its first tab.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post(new ExitLoginEvent());
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Closes the screen on any LoginEvent, including the one this screen posts itself, with
     * delivery on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        finish();
    }

    /**
     * Bound to the application's main looper, so every tick runs on the UI thread. Each tick shows
     * sec and then decrements it: the label reads 60, 59, … 0, after which sec becomes -1, the
     * label resets and sec returns to 60, about 61 seconds in all.
     */
    Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            tvSendVerifyCode.setText("重新获取(" + sec + ")");
            sec--;
            if (sec < 0) {
                tvSendVerifyCode.setText("发送验证码");
                sec = 60;
            } else
                handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * The countdown ends with the screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
