/*
 * Base for full-screen dialogs built from a subclass layout. show() inflates the layout, creates a
 * styled Dialog stretched to the window, joins the EventBus until the dialog is dismissed, then
 * calls initView and initData. Subclasses wire their buttons through the register methods, which
 * forward clicks to the left and right listeners or cancel the dialog.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;

/**
 * 自定义的 基础 diloag弹窗
 *          增加 左右点击的 回调
 */
public abstract  class BaseDialog {

    protected Context context;
    /**
     * Null until show(); each show replaces both dialog and view.
     */
    protected Dialog dialog;
    protected View view;

    public BaseDialog(Context context) {
        this.context = context;
    }
    /**
     * 获取布局文件
     *
     * @return
     */
    public abstract int getContentViewID();
    /**
     * 初始化数据
     */
    public void initData() {
    }
    /**
     * 初始化组件或事件
     */
    public abstract void initView();
    /**
     * Needs the dialog made by a prior show(). It replaces the default dismiss listener, so the
     * wrapper repeats the EventBus unregister before calling the given listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        dialog.setOnDismissListener(dialogInterface -> {
            EventBus.getDefault().unregister(this);
            onDismissListener.onDismiss(dialogInterface);
        });
    }
    /**
     * Each show() inflates a new view and creates a new Dialog. A dismiss listener set earlier is
     * not carried over. A repeated EventBus registration throws and is ignored. However the dialog
     * closes, it leaves the EventBus again.
     */
    public void show() {
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
        view = LayoutInflater.from(context).inflate(getContentViewID(), null);
        dialog = new Dialog(context, R.style.MyAlertDialog);
        dialog.setOnDismissListener(dialogInterface -> EventBus.getDefault().unregister(this));
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Removing the decor padding and setting MATCH_PARENT after show() makes the window fill
        // the screen instead of taking the default dialog size.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Runs after the content view is set, so subclasses can look up views and call the
        // register methods here.
        initView();
        initData();
    }

    public void cancel() {
        if (null != dialog) {
            dialog.cancel();
        }
    }

    public interface OnLeftClickListener {
        void click();
    }
    public interface OnRightClickListener {
        void click();
    }

    public interface OnCloseClickListener {
        void click();
    }

    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    /**
     * The listener is read on each click, so the setter may be called before or after registering;
     * with none set the click does nothing. The id must exist in the inflated view.
     */
    protected void registerLeftClickById(int id) {
        view.findViewById(id).setOnClickListener(v -> {
            if (onLeftClickListener != null)
                onLeftClickListener.click();
        });
    }

    protected void registerRightClickById(int id) {
        view.findViewById(id).setOnClickListener(v -> {
            if (onRightClickListener != null)
                onRightClickListener.click();
        });
    }

    protected void registerCloseClickById(int id) {
        view.findViewById(id).setOnClickListener(v -> {
            // Cancel also dismisses the dialog, so the dismiss listener and its EventBus
            // unregister run.
            dialog.cancel();
        });
    }
}
