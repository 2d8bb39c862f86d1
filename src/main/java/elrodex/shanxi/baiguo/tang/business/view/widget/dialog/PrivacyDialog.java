/*
 * Privacy consent dialog. It reads the body text from the layout, then colours the two bracketed
 * agreement titles blue and makes each one open its page in WebViewActivity. It then waits for the
 * answer. Agreeing dismisses the dialog and records consent through SharePreferenceUtils.
 * Disagreeing finishes every task of the app and ends the process.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;
import elrodex.shanxi.baiguo.tang.business.view.activity.WebViewActivity;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

/**
 * @descript ： 隐私政策弹窗
 **/
public class PrivacyDialog extends BaseDialog {

    TextView tvP;
    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        tvP = view.findViewById(R.id.tv_p);
        // The spans are built on this copy of the layout's text, so both bracketed titles must
        // already appear in it; indexOf returns -1 for a title that is absent.
        String s = tvP.getText().toString();
        //获取"服务协议"的index
        int indexYH = s.indexOf("《服务协议》");
        //获取"隐私政策"的index
        int indexYS = s.indexOf("《隐私政策》");
        //将该文本设置成链接模式
        SpannableString spannableString = new SpannableString(s);
        // A span length of 6 covers the whole title with both brackets: 《 plus four characters
        // plus 》. If 《服务协议》 starts at index 10, the span runs from 10 to 16.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), indexYH, indexYH + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置该段文本的点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.startThisActivity(context, "用户协议", "https://api.mall.example/index.html");
            }
        }, indexYH, indexYH + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same colour-then-click pattern for the second title, using its own index so the two
        // links stay independent.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), indexYS, indexYS + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置该段文本的点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.startThisActivity(context, "隐私政策", "https://api.mall.example/agreement.html");
            }
        }, indexYS, indexYS + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvP.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpan onClick methods; without it
        // the titles would only be coloured.
        tvP.setMovementMethod(LinkMovementMethod.getInstance());
        //同意
        view.findViewById(R.id.agree).setOnClickListener(v -> {
            // Dismisses the dialog, then saves the consent flag.
            dialog.dismiss();

            SharePreferenceUtils.savePrivacy();
        });
        //不同意
        view.findViewById(R.id.disagree).setOnClickListener(v -> {
            // Finishes and removes each of the app's tasks, then kills the process and exits the
            // VM, so nothing keeps running after a refusal.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_privacy;
    }

}
