/*
 * First step of a password reset. It sends a verification code to the entered phone number, then
 * submits number and code to the presenter for checking. The send button uses the same guard and
 * 60-second countdown as registration, built from the sending label, the sec counter and a
 * self-reposting handler. A successful check returns a token, which is forwarded with the account
 * to ResetPassword2Activity before this screen closes.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.bean.SendVerifyCodeBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class ResetPasswordActivity extends BaseActivity<CustomTitleView> implements AccountContract.ResetPasswordView {
    private EditText etAccount;
    private EditText etVerifyCode;
    private TextView tvSendVerifyCode;
    private TextView tvReset;
    private ImageView ivBack;
    /**
     * Built during construction with this screen as its view; results arrive in
     * sendVerifyCodeSuccess and resetCheckCodeSuccess.
     */
    private AccountPresenter accountPresenter = new AccountPresenter(this);
    /**
     * 60 means no countdown is running; any lower value blocks the send button.
     */
    private int sec = 60;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reset_password);
        etAccount = findViewById(R.id.etAccount);
        etVerifyCode = findViewById(R.id.etVerifyCode);
        tvSendVerifyCode = findViewById(R.id.tvSendVerifyCode);
        tvReset = findViewById(R.id.tvReset);
        ivBack = findViewById(R.id.ivBack);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v->finish());
        tvSendVerifyCode.setOnClickListener(v->{
            String account = etAccount.getText().toString();
            if (account.length()!=11||!account.startsWith("1")){
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                return;
            }
            // A tap is ignored while the sending label shows or while sec is below 60; a failed
            // send resets the label with sec still at 60, so the next tap sends again.
            if (!"发送中..".equals(tvSendVerifyCode.getText().toString())) {
                if (sec==60){
                    tvSendVerifyCode.setText("发送中..");
                    accountPresenter.sendResetVerifyCode(account);
                }
            }
        });
        tvReset.setOnClickListener(v->{
            String account = etAccount.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();
            // Only the code length is checked, so exactly five characters are required; the
            // account is passed without the phone-number check that the send button applies.
            if (verifyCode.length()!=5){
                Toast.makeText(this,"请输入正确的验证码",Toast.LENGTH_SHORT).show();
                return;
            }
            accountPresenter.resetCheckCode(account,verifyCode);
        });
    }

    @Override
    public void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> baseBean) {
        Toast.makeText(this,baseBean.message,Toast.LENGTH_SHORT).show();
        // Code 200 starts the countdown; any other code puts the send label back at once.
        if (baseBean.code==200){
            handler.sendEmptyMessage(0);
        }else{
            tvSendVerifyCode.setText("发送验证码");
        }
    }

    @Override
    public void resetCheckCodeSuccess(String token) {
        // The account is read from the text field at this moment, so it is whatever the field
        // holds when the check returns.
        ResetPassword2Activity.startThisActivity(this,token,etAccount.getText().toString());
        finish();
    }

    /**
     * Runs on the main looper so it can change the label; each message shows the remaining seconds
     * and reposts itself after 1000 ms, and the one that shows 0 resets the label and sec to 60.
     */
    Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            tvSendVerifyCode.setText("重新获取("+sec+")");
            sec--;
            if (sec<0){
                tvSendVerifyCode.setText("发送验证码");
                sec = 60;
            }else{
                handler.sendEmptyMessageDelayed(0,1000);
            }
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
