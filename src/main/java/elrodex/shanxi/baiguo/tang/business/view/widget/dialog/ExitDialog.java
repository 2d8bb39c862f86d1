/*
 * A fixed exit dialog that only hands its cancel and confirm ids to BaseDialog's click
 * registration and supplies the exit layout.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;

/**
 * 退出弹出的Dialog
 */
public class ExitDialog extends BaseDialog {

    //*****************************************************************实现区*********************************************

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        registerCloseClickById(R.id.tvCancel);
        registerRightClickById(R.id.tvConfirm);
    }

    //*****************************************************************abstract区*********************************************
    @Override
    public int getContentViewID() {
        return R.layout.dialog_exit;
    }

}
