/*
 * Dialog that hosts a banner ad from the imported ad SDK. initView builds the banner view, puts it
 * in the layout's container and starts loading. The listener only logs each ad event under the tag
 * "Tag". The close button destroys the banner before dismissing the dialog.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;

/**
 * 描述：广告弹框
 */
public class TaskADDialog extends BaseDialog {
    private UnifiedBannerView mBannerView;
    FrameLayout adBox;

    public TaskADDialog(Context context) {
        super(context);
    }

    /**
     * Every callback only writes a log line and none changes the dialog, so a failed load (onNoAD)
     * leaves the container empty and the dialog still open.
     */
    UnifiedBannerADListener callBackBanner = new UnifiedBannerADListener() {

        @Override
        public void onNoAD(AdError adError) {
            Log.i("Tag", "onNoAD");
        }

        @Override
        public void onADReceive() {

            Log.i("Tag", "onADReceive");
        }

        @Override
        public void onADExposure() {

            Log.i("Tag", "onADExposure");
        }

        @Override
        public void onADClosed() {

            Log.i("Tag", "onADClosed");
        }

        @Override
        public void onADClicked() {

            Log.i("Tag", "onADClicked");
        }

        @Override
        public void onADLeftApplication() {

            Log.i("Tag", "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {

            Log.i("Tag", "onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {

            Log.i("Tag", "onADCloseOverlay");
        }
    };

    @Override
    public void initView() {

        adBox = view.findViewById(R.id.ad_banner_container);
        // The context is cast to Activity, so the dialog must be built with an Activity context or
        // this line throws ClassCastException.
        mBannerView = new UnifiedBannerView((Activity) context, "YOUR_BANNER_POS_ID", callBackBanner);
        adBox.addView(mBannerView);
        // The banner is added to the container before loadAD, so it already has a parent to render
        // into when an ad arrives.
        mBannerView.loadAD();
        view.findViewById(R.id.close).setOnClickListener(v -> {
            // Destroys the banner before dismissing, so it is released together with the dialog.
            mBannerView.destroy();
            dialog.dismiss();
        });

    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_task_ad;
    }
}
