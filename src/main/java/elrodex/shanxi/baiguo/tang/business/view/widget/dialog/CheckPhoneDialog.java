/*
 * A dialog for logging in with a phone number and an SMS code, wired to AccountPresenter through
 * AccountContract.CheckPhoneView. The send button checks the number, blocks re-sending, and asks
 * the presenter for a code. On a 200 reply, sendVerifyCodeSuccess starts a Handler countdown. The
 * confirm button checks both fields and calls verifyLogin. loginResult then saves the user, posts
 * a LoginEvent, and closes the dialog. The loginSuccess subscriber also cancels the dialog
 * whenever a LoginEvent arrives on the main thread.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.SendVerifyCodeBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.event.LoginEvent;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

/**
 * 手机号验证码登录dialog
 */
public class CheckPhoneDialog extends BaseDialog implements AccountContract.CheckPhoneView {

    // *****************************************************************控件区*********************************************

    //手机号
    private EditText etPhone;
    //验证码
    private EditText etVerifyCode;
    //发送验证码
    private TextView tvSendVerifyCode;
    //登录
    private TextView tvConfirm;

    // *****************************************************************变量区*********************************************

    private int sec = 60;

    private AccountPresenter accountPresenter = new AccountPresenter(this);

    // 验证码倒计时
    Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Each tick shows the current value and then decrements it. Starting at 60, the ticks
            // show 60 down to 0, which is 61 ticks about a second apart. After that sec reaches
            // -1, the label returns to its idle text, and sec is reset to 60.
            tvSendVerifyCode.setText("重新获取(" + sec + ")");
            sec--;
            if (sec < 0) {
                tvSendVerifyCode.setText("发送验证码");
                sec = 60;
            }
            else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    // *****************************************************************实现区*********************************************

    public CheckPhoneDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        etPhone = view.findViewById(R.id.etPhone);
        etVerifyCode = view.findViewById(R.id.etVerifyCode);
        tvSendVerifyCode = view.findViewById(R.id.tvSendVerifyCode);
        tvConfirm = view.findViewById(R.id.tvConfirm);

        tvSendVerifyCode.setOnClickListener(view -> {
            String phone = etPhone.getText().toString();
            // Accepts only an 11-character string that starts with "1". No other characters are
            // checked.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }

            // Blocks a second send while a request is in flight, shown by the sending text, or
            // while the countdown is running, shown by sec not being 60.
            if ("发送中..".equals(tvSendVerifyCode.getText().toString()) || sec != 60) {
                return;
            }
            tvSendVerifyCode.setText("发送中..");

            accountPresenter.sendVerifyCode(phone);
        });

        tvConfirm.setOnClickListener(view -> {
            String phone = etPhone.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();
            if (phone.length() != 11 || !phone.startsWith("1")) {
                Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The code must be exactly 5 characters long. Its content is not checked.
            if (verifyCode.length() != 5) {
                Toast.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            accountPresenter.verifyLogin(phone, verifyCode);
        });

        registerCloseClickById(R.id.rlClose);
    }

    @Override
    public void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> result) {

        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();

        // The countdown starts only on code 200. Any other result restores the idle label so the
        // user can try again. The server message is shown in both cases.
        if (result.code == 200) {
            handler.sendEmptyMessage(0);
        }
        else {
            tvSendVerifyCode.setText("发送验证码");
        }
    }

    @Override
    public void loginResult(BaseBean<LoginResultBean> result) {
        if (result.code != 200) {
            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
        // The user info is saved before the LoginEvent is posted, so subscribers that read
        // SharePreferenceUtils see the logged-in user.
        SharePreferenceUtils.saveUserInfo(result.data);

        EventBus.getDefault().post(new LoginEvent());

        cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        try {
            // Any exception from cancel is swallowed here.
            cancel();
        }
        catch (Exception e) {

        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_check_phone;
    }

}
