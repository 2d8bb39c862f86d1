/*
 * Registers a phone-number account. One button asks the presenter to text a verification code.
 * Another checks the number, code and password and passes them, with the inviter code from the
 * launching intent, to the presenter. The presenter answers through sendVerifyCodeSuccess and
 * registerSuccess. The send button's label and the shared sec counter stop a second code request
 * while one is pending or a countdown runs, and handler drives that countdown by reposting to
 * itself once a second.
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
import elrodex.shanxi.baiguo.tang.bean.AccountInfoBean;
import elrodex.shanxi.baiguo.tang.bean.SendVerifyCodeBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.RegisterTitleView;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class RegisterActivity extends BaseActivity<RegisterTitleView> implements AccountContract.RegisterView {
    private EditText etAccount, etPassword;
    private TextView tvRegister;
    private TextView tvLogin;
    private TextView tvSendVerifyCode;
    private EditText etVerifyCode;
    private ImageView ivBack;
    /**
     * Built during construction with this screen as its view, so its callbacks land in
     * sendVerifyCodeSuccess and registerSuccess.
     */
    private AccountPresenter accountPresenter = new AccountPresenter(this);
    private String inviterCode;
    /**
     * Seconds left in the resend countdown; 60 means no countdown is running, which is the state
     * the send button checks before asking for a code.
     */
    private int sec = 60;

    /**
     * The inviter code travels as the inviterCode extra and is read back in initData; ScanActivity
     * passes the code it takes from a scanned QR text.
     */
    public static void startThisActivity(Context context,String inviterCode){
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("inviterCode",inviterCode);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        etAccount = findViewById(R.id.etAccount);
        etPassword = findViewById(R.id.etPassword);
        tvRegister = findViewById(R.id.tvRegister);
        tvLogin = findViewById(R.id.tvLogin);
        tvSendVerifyCode = findViewById(R.id.tvSendVerifyCode);
        etVerifyCode = findViewById(R.id.etVerifyCode);
        ivBack = findViewById(R.id.ivBack);
    }

    @Override
    protected RegisterTitleView initTitle() {
        return new RegisterTitleView(this);
    }

    @Override
    protected void initData() {
        // Null when the screen was started without that extra; the value is handed to register
        // unchanged.
        inviterCode = getIntent().getStringExtra("inviterCode");
    }

    @Override
    protected void initListener() {
        tvSendVerifyCode.setOnClickListener(v->{
            String account = etAccount.getText().toString();
            // Only an 11-character text starting with 1 is sent, so 13800000000 passes while
            // 23800000000 or a 10-digit number gets the toast.
            if (account.length()!=11||!account.startsWith("1")){
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                return;
            }
            // A tap is ignored while the sending label shows (a request is in flight) or while sec
            // is below 60 (a countdown runs); a failed send resets the label with sec still at 60,
            // so a retry goes through.
            if (!"发送中..".equals(tvSendVerifyCode.getText().toString())) {
                if (sec==60){
                    tvSendVerifyCode.setText("发送中..");
                    accountPresenter.sendRegisterVerifyCode(account);
                }
            }
        });
        ivBack.setOnClickListener(v->finish());
        tvRegister.setOnClickListener(v->{
            String account = etAccount.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();
            String password = etPassword.getText().toString();
            // Registration checks only the length here, not the leading 1 that the send button
            // demands.
            if (account.length()!=11){
                Toast.makeText(this,"账号格式不正确",Toast.LENGTH_SHORT).show();
                return;
            }
            // The code must pass StringUtils.isLegal and be exactly five characters long.
            if (!StringUtils.isLegal(verifyCode)||verifyCode.length()!=5){
                Toast.makeText(this,"请输入正确的验证码",Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isLegal(password)){
                Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                return;
            }
            accountPresenter.register(account,verifyCode,password,inviterCode);
        });
        tvLogin.setOnClickListener(v->{
            LoginActivity.startThisActivity(this);
            finish();
        });
    }

    @Override
    public void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> baseBean) {
        // The server message is shown on both outcomes; only code 200 starts the countdown, and
        // any other code restores the send label so the user can try again.
        Toast.makeText(this,baseBean.message,Toast.LENGTH_SHORT).show();
        if (baseBean.code==200){
            handler.sendEmptyMessage(0);
        }else{
            tvSendVerifyCode.setText("发送验证码");
        }
    }

    @Override
    public void registerSuccess(BaseBean<AccountInfoBean> baseBean) {
        Toast.makeText(this,baseBean.message,Toast.LENGTH_SHORT).show();
        // On a non-200 code the screen stays open with the entered values.
        if (baseBean.code==200){
            LoginActivity.startThisActivity(this);
            finish();
        }
    }

    /**
     * Bound to the application's main looper, so handleMessage runs on the UI thread and may
     * update the label. The first message shows 60 and leaves sec at 59. Each later one, a second
     * apart, shows one less, until the message that shows 0 drops sec to -1, restores the send
     * label and resets sec to 60, ending the loop after 61 ticks.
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
