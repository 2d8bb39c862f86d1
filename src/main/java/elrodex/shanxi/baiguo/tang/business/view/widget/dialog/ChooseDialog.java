/*
 * A dialog that offers two actions, camera or picking from the gallery. Each button cancels the
 * dialog and then invokes the matching callback on CallBackListener, if one is set. The close view
 * goes through BaseDialog's close registration.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;

/**
 * 弹出照相或者从相册选择的dialog
 */
public class ChooseDialog extends BaseDialog {

    //***************************************************************变量区****************************************************************

    //点击回调
    private CallBackListener callBackListener;

    //***************************************************************实现区****************************************************************

    public ChooseDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        TextView tvCamera = view.findViewById(R.id.tvCamera);
        TextView tvSelect = view.findViewById(R.id.tvSelect);

        // The dialog is cancelled before the callback runs, so the callback can open another
        // screen with this dialog already closed.
        tvCamera.setOnClickListener(v -> {
            cancel();
            // With no listener set, the button only cancels the dialog.
            if (callBackListener != null) {
                callBackListener.onCamera();
            }
        });
        tvSelect.setOnClickListener(v -> {
            cancel();
            if (callBackListener != null) {
                callBackListener.onSelect();
            }
        });

        registerCloseClickById(R.id.tvClose);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    //***************************************************************abstract****************************************************************

    @Override
    public int getContentViewID() {
        return R.layout.dialog_choose;
    }

    //***************************************************************Interface****************************************************************

    public interface CallBackListener {

        void onCamera();

        void onSelect();

    }

}
