/*
 * Base title bar that inflates a layout into itself, applies a background, pads its top by the
 * status bar height and wires an optional back view. The constructor runs the subclass hooks
 * initBackground, initView, initListener and initBackView in that order. Hosts read
 * statusBarTextIsBlack, getSubViewTransparentTitle and onBackClickListener to choose status bar
 * icons, overlap the content and handle the back key.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import elrodex.shanxi.baiguo.tang.utils.DensityHelper;

public abstract class BaseTitleView extends RelativeLayout {
    private boolean subViewTransparentTitle = false;


    /**
     * 设置字体为黑色
     */
    public boolean statusBarTextIsBlack = true;

    /**
     * 注册监听器
     */
    protected void initListener() {
    }

    public void setViewPadding(View view) {
        // Only on API 23 and later, and only the top padding is replaced; the other sides keep
        // their values.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int padding = getStatusBarHeight(getContext());
            if (padding == 0)
                return;
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public BaseTitleView(Context context, int layoutId) {
        super(context);

        //渲染布局
        View.inflate(getContext(), layoutId, this);
        //初始化背景
        int backgroundId = initBackground();
        if (backgroundId != 0) {
            // An id that setBackgroundResource rejects with a RuntimeException is read as a color
            // resource instead; 0 leaves the background unset.
            try {
                setBackgroundResource(backgroundId);
            } catch (RuntimeException e) {
                setBackgroundColor(getResources().getColor(backgroundId));
            }
        }
        setViewPadding(this);
        // These hooks run inside this constructor, before a subclass's own field initializers, so
        // they must not rely on those fields.
        initView();
        initListener();
        //如果能获取到返回按钮 则给 View 注册点击事件
        View backView = initBackView();
        if (backView != null) {
            // The listener is read at click time; without one, getContext() is cast to Activity
            // and finished, so the title must then be built with an Activity context.
            backView.setOnClickListener((v) -> {
                if (onBackClickListener != null)
                    onBackClickListener.onClickBack();
                else
                    ((Activity) getContext()).finish();
            });
        }

    }

    /**
     * 初始化背景
     *
     * @return 默认背景文件
     */
    protected abstract int initBackground();

    /**
     * 初始化需要的布局组件
     */
    protected abstract void initView();

    /**
     * 返回按钮
     *
     * @return 点击后执行返回的View，没有则为null
     */
    protected View initBackView() {
        return null;
    }

    public OnBackClickListener onBackClickListener;

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public static abstract class OnBackClickListener {
        public void onClickBack() {

        }
    }


    public void setSubViewTransparentTitle(boolean subViewTransparentTitle) {
        this.subViewTransparentTitle = subViewTransparentTitle;
    }

    public void setStatusBarTextBlack(boolean statusBarTextIsBlack) {
        this.statusBarTextIsBlack = statusBarTextIsBlack;
    }

    public boolean getSubViewTransparentTitle() {
        return this.subViewTransparentTitle;
    }

    /**
     * 设置背景
     *
     * @param backgroundId
     */
    public void setBack(int backgroundId) {
        if (backgroundId != 0) {
            try {
                setBackgroundResource(backgroundId);
            } catch (RuntimeException e) {
                setBackgroundColor(getResources().getColor(backgroundId));
            }
        }
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status bar height from the platform's internal dimension class by
            // reflection; any failure leaves 0. The result is raised to at least 30 dp, so a 0
            // becomes dp2px(30).
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimen).toString());
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result < DensityHelper.dp2px(30) ? DensityHelper.dp2px(30) : result;
    }
}
