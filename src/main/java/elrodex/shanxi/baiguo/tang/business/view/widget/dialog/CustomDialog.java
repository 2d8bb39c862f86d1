/*
 * A generic confirm or cancel dialog whose heading is given to the constructor. initView writes
 * that heading into the title view and hands the cancel and confirm ids to BaseDialog's click
 * registration.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;

/**
 * 自定义弹出的Dialog 标题需要在构造函数中传递
 */
public class CustomDialog extends BaseDialog {

    //*****************************************************************变量区*********************************************

    //标题
    private String title;

    //*****************************************************************实现区*********************************************

    public CustomDialog(Context context, String title) {
        super(context);
        // Stored so that initView can put the heading into tvDialogTitle when it runs.
        this.title = title;
    }

    @Override
    public void initView() {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(title);

        registerCloseClickById(R.id.tvCancel);
        registerRightClickById(R.id.tvConfirm);
    }

    //*****************************************************************abstract区*********************************************
    @Override
    public int getContentViewID() {
        return R.layout.dialog_custom;
    }

}
