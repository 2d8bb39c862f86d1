/*
 * Shows a tips message with a close control and a button that opens this app's page in the system
 * settings, then cancels itself, so the user can grant a permission by hand.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;

public class PermissionDialog extends BaseDialog {

    private TextView tvTips;
    private TextView tvRequest;
    /**
     * Text passed in at construction; it only reaches tvTips once initView runs.
     */
    private String tips;

    public PermissionDialog(Context context, String tips) {
        super(context);
        this.tips = tips;
    }

    @Override
    public void initView() {
        tvTips = view.findViewById(R.id.tvTips);
        tvRequest = view.findViewById(R.id.tvRequest);
        tvTips.setText(tips);
        registerCloseClickById(R.id.tvClose);
        tvRequest.setOnClickListener(v -> {
            Intent mIntent = new Intent();
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme URI carrying this app's package name makes the settings screen
            // open this app's detail page rather than a general list.
            mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(mIntent);
            // Cancels right after starting the settings activity, so the dialog is gone when the
            // user comes back.
            cancel();

        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_permisson;
    }
}
