/*
 * Second step of a password reset. It takes the account and the token from the earlier code check
 * out of the intent extras, lets the user enter a new password and hands all three to the
 * presenter. When the presenter reports success through resetPasswordSuccess, a dialog offers to
 * go to the login screen.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CustomDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class ResetPassword2Activity extends BaseActivity<CustomTitleView> implements AccountContract.ResetPassword2View {
    private TextView tvToLogin;
    private TextView tvConfirm;
    private EditText etPassword;
    private String account, token;
    private AccountPresenter accountPresenter = new AccountPresenter(this);

    /**
     * The token is the one ResetPasswordActivity receives in resetCheckCodeSuccess; both extras
     * are read back in initData.
     */
    public static void startThisActivity(Context context, String token, String account) {
        Intent intent = new Intent(context, ResetPassword2Activity.class);
        intent.putExtra("token", token);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reset_password2);
        etPassword = findViewById(R.id.etPassword);
        tvToLogin = findViewById(R.id.tvToLogin);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    @Override
    protected void initData() {
        account = getIntent().getStringExtra("account");
        token = getIntent().getStringExtra("token");
    }

    @Override
    protected void initListener() {
        tvToLogin.setOnClickListener(v -> {
            LoginActivity.startThisActivity(this);
            finish();
        });
        tvConfirm.setOnClickListener(v -> {
            String password = etPassword.getText().toString();
            // The new password's only check is StringUtils.isLegal; account and token are passed
            // on as received, without checks.
            if (!StringUtils.isLegal(password)) {
                Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                return;
            }
            accountPresenter.resetPassword(account, password, token);
        });
    }

    @Override
    public void resetPasswordSuccess() {
        CustomDialog customDialog = new CustomDialog(this, "重置成功，是否要去登录");
        // Only the right button is given an action here; choosing it opens the login screen
        // through startThisActivityForVerify and closes this screen.
        customDialog.setOnRightClickListener(() -> {
            LoginActivity.startThisActivityForVerify(this);
            finish();
        });
        customDialog.show();
    }
}
