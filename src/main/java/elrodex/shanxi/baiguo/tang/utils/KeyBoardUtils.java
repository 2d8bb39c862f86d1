/*
 * Hides the soft keyboard through InputMethodManager, taking the window token either from an
 * activity's focused view or from a given EditText.
 */
package elrodex.shanxi.baiguo.tang.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyBoardUtils {

    /**
     * 隐藏当前页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still belongs to the activity's window and so
            // supplies a usable token.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    /**
     * 隐藏输入框的软键盘
     */
    public static void hideSoftInput(EditText editText) {
        hideSoftInput(editText.getContext(), editText);
    }

    private static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case nothing happens.
        if (imm != null) {
            // Flags 0 asks for an unconditional hide. The call only takes effect when the token
            // belongs to the window currently receiving input.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
