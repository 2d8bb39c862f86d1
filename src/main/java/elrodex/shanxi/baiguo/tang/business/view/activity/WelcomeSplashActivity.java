/*
 * Launch screen that shows a splash ad, then opens MainActivity and closes itself. If the stored
 * privacy flag is not set, a privacy dialog is shown first, and the ad is requested only after
 * that dialog is dismissed. Otherwise the ad is requested at once.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.SplashADListenerAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.PrivacyDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

public class WelcomeSplashActivity extends BaseActivity<CustomTitleView> {

    private RelativeLayout container;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, WelcomeSplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
        container = this.findViewById(R.id.container);
        if (!SharePreferenceUtils.getPrivacy()) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.show();
            // The ad starts on any dismissal of the dialog, because the listener does not look at
            // how the dialog was closed.
            privacyDialog.setOnDismissListener(dialogInterface -> showAD());
        } else {
            showAD();
        }
    }

    private void showAD() {
        // Fixed placement id for the launch ad, which is drawn into the container.
        new SplashAD(this, "4082338001446941", new SplashADListenerAdapter() {
            @Override
            public void onADDismissed() {
                // Both callbacks lead to the main screen, so startup continues whether the ad was
                // shown or not served.
                MainActivity.startThisActivity(WelcomeSplashActivity.this);
                // Finishing here means Back from the main screen does not return to the splash.
                WelcomeSplashActivity.this.finish();
            }

            @Override
            public void onNoAD(AdError adError) {
                MainActivity.startThisActivity(WelcomeSplashActivity.this);
                WelcomeSplashActivity.this.finish();
            }
        }, 0).fetchAndShowIn(container);
    }

    @Override
    protected void initData() {
    }
}
