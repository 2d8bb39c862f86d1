/*
 * Base screen that wraps each subclass layout in a shared frame holding a title container, a
 * content container and a loading overlay. onCreate fixes portrait orientation and the keyboard
 * mode, builds that frame and joins the EventBus. It then calls the subclass hooks initTitle,
 * initView, initData and initListener in that order, attaching the title after initData. The
 * overridden setContentView methods route subclass layouts into the content container, and a title
 * back listener, when set, takes over the hardware back key.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.utils.KeyBoardUtils;

/**
 * 自定义的Activity
 */
public abstract class BaseActivity<TitleView extends BaseTitleView> extends FragmentActivity {

    /**
     * 标题布局
     */
    private TitleView baseTitleView;
    /**
     * loading布局
     */
    private RelativeLayout rlLoading;

    /**
     * Holds the view returned by initTitle; nothing is added to it when initTitle returns null.
     */
    private RelativeLayout rlBaseTitleContainer;

    /**
     * 子类布局容器
     */
    private LinearLayout llLayoutContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // Overwrites the resource configuration with default values (for example a font scale
            // of 1), so system display settings do not change how resources are measured.
            Resources res = getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 设置 自动打开键盘
            int mode = 0;
            // With both hooks at their defaults the mode is SOFT_INPUT_STATE_HIDDEN |
            // SOFT_INPUT_ADJUST_RESIZE: the keyboard stays closed on entry and the window is
            // resized when it opens.
            if (!autoOpenKeyBoard()) {
                mode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            }
            if (autoSelfAdaptionKeyBoard()) {
                mode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            } else {
                mode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            }
            getWindow().setSoftInputMode(mode);

            super.onCreate(savedInstanceState);

            //加载基础布局
            super.setContentView(R.layout.base_activity);
            //初始化加载组件
            rlBaseTitleContainer = findViewById(R.id.rlBaseTitleContainer);
            // The overridden setContentView, showLoading and hideLoading all use these fields, so
            // they work only from this point on, for example inside initView.
            llLayoutContainer = findViewById(R.id.llLayoutContainer);
            rlLoading = findViewById(R.id.rlLoading);

            try {
                // A registration that throws, such as for a subclass with no subscriber method, is
                // ignored.
                EventBus.getDefault().register(this);
            } catch (Exception e) {
            }
            baseTitleView = initTitle();
            // Runs after initTitle so it can read the title's statusBarTextIsBlack flag.
            setNativeLightStatusBar();

            initView();
            initData();


            if (baseTitleView != null) {
                // 添加 标题 到 当前的 布局中
                rlBaseTitleContainer.addView(baseTitleView);
                // Anchor 0 clears the BELOW rule, so the content starts at the top and lies under
                // a transparent title instead of beneath it.
                if (baseTitleView.getSubViewTransparentTitle())
                    ((RelativeLayout.LayoutParams) llLayoutContainer
                            .getLayoutParams()).addRule(RelativeLayout.BELOW, 0);//让引导容器置于标题下方除消

            }
            initListener();
        } catch (WindowManager.BadTokenException e) {
        }
    }


    /**
     * 重写setContentView 使子类的setContentView方法可以向子布局容器中添加布局
     */
    @Override
    public void setContentView(View view) {
        // Subclass views go into the content container, not the window root, keeping the frame
        // built in onCreate.
        llLayoutContainer.addView(view);
    }

    /**
     * 重写setContentView 使子类的setContentView方法可以向子布局容器中添加布局
     */
    @Override
    public void setContentView(int resId) {
        View.inflate(this, resId, llLayoutContainer);
    }


    /**
     * 开放给子类覆写用来进行 页面的相关参数进行初始化 这里其实可以理解为 抽象方法
     */
    protected abstract void initData();

    /**
     * 开放给子类覆写用来进行 页面的相关参数进行初始化 这里其实可以理解为 抽象方法
     */
    protected abstract void initView();


    /**
     * 初始化标题栏
     */
    protected TitleView initTitle() {
        return null;
    }

    /**
     * 开放给 子类 用于事件监听等的初始化操作
     */
    protected void initListener() {
    }

    public void onClick(View v) {

    }


    public TitleView getTitleView() {
        return baseTitleView;
    }

    /**
     * Acts only on API 23 and later. With no title, or with black title text, the second call
     * replaces the flags set by transparentStatusBar with LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR,
     * dropping LAYOUT_STABLE and giving dark status bar icons.
     */
    protected void setNativeLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            transparentStatusBar();
            if (baseTitleView == null || baseTitleView.statusBarTextIsBlack)
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * On API 21 and later the window draws its own transparent status bar under a layout that
     * extends beneath it; API 19 and 20 get the translucent status flag instead. Called from
     * setNativeLightStatusBar, only the first branch is reached.
     */
    protected void transparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除半透明的状态栏和导航栏样式
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 显示加载中的布局
     */
    protected void showLoading() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 清除加载中的布局
     */
    protected void hideLoading() {
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * 是否自动打开键盘
     */
    protected boolean autoOpenKeyBoard() {
        return false;
    }

    /**
     * 是否开启自适应 键盘
     */
    protected boolean autoSelfAdaptionKeyBoard() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the runtime class name, so each subclass is reported as
        // its own page, and each onResume pairs with the following onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the title has a back listener, the back key calls it and returns false without
        // passing the event on, so the default back handling does not run; otherwise the key goes
        // to the framework.
        if (keyCode == KeyEvent.KEYCODE_BACK && baseTitleView != null) {
            if (baseTitleView.onBackClickListener != null) {
                baseTitleView.onBackClickListener.onClickBack();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Hides the keyboard before the screen closes, whatever path led to finish.
        KeyBoardUtils.hideSoftInput(this);
        super.finish();
    }
}
