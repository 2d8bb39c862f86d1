/*
 * A dialog that lets the user edit a name under a caller-supplied heading. initView looks up the
 * heading and input views and hands the cancel and confirm ids to BaseDialog's click registration.
 * show(String) then puts the heading in place, and getName reads back whatever was typed.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.custom;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;

/**
 * 编辑名称的Dialog
 */
public class EditNameDialog extends BaseDialog {

    //*****************************************************************变量区*********************************************

    //编辑框
    private EditText etName;
    //标题
    private TextView tvEdit;

    //*****************************************************************实现区*********************************************

    public EditNameDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Both views are looked up inside the inflated layout, so show and getName depend on this
        // having run first.
        tvEdit = view.findViewById(R.id.tvEdit);
        etName = view.findViewById(R.id.etName);

        registerCloseClickById(R.id.tvCancel);
        registerRightClickById(R.id.tvConfirm);
    }

    /**
     * The base show runs before the heading is written, so tvEdit must already be assigned by
     * initView by the time super.show() returns.
     */
    public void show(String title) {
        super.show();

        tvEdit.setText(title);
    }

    public String getName() {
        // Returns the text exactly as typed, with no trimming, so it can be an empty string when
        // nothing was entered.
        return etName.getText().toString();
    }

    //*****************************************************************abstract区*********************************************
    @Override
    public int getContentViewID() {
        return R.layout.dialog_edit_name;
    }

}
