/*
 * Base fragment that nests the subclass layout in a shared frame with a title container.
 * onCreateView inflates the frame, fills the content container from getContentViewID, then calls
 * initView, initTitleView, initData and initListener in that order, attaching the title before
 * initData, and joins the EventBus last. The status bar methods change the host Activity's window,
 * not the fragment's own view, and reload runs on every resume.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;

public abstract class BaseFragment<TitleView extends BaseTitleView> extends Fragment {
    private TitleView baseTitleView;

    /**
     * The frame inflated in onCreateView; replaced each time the view is recreated.
     */
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_fragment,
                container, false);

        final LinearLayout llFragmentLayoutContainer = rootView.findViewById(R.id.llFragmentLayoutContainer);

        final RelativeLayout rlBaseFragmentTitleContainer = rootView.findViewById(R.id.rlBaseFragmentTitleContainer);

        // Inflated with the container as parent and attached to it, so initView can find the
        // subclass views through rootView.
        inflater.inflate(getContentViewID(), llFragmentLayoutContainer);//添加布局到容器中
        initView(rootView);

        baseTitleView = initTitleView();
        // Runs after initTitleView so the title's statusBarTextIsBlack choice applies; it
        // overrides what the host Activity set for its window.
        setNativeLightStatusBar();
        if (baseTitleView != null) {
            rlBaseFragmentTitleContainer.addView(baseTitleView);
            // Anchor 0 clears the BELOW rule, so the content lies under a transparent title.
            if (baseTitleView.getSubViewTransparentTitle())
                ((RelativeLayout.LayoutParams) llFragmentLayoutContainer
                        .getLayoutParams()).addRule(RelativeLayout.BELOW, 0);//让引导容器置于标题下方除消
        }


        initData();
        initListener();
        // Joined after the subclass hooks, so no event is delivered while they run; a failed
        // registration is ignored.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
        }

        return rootView;
    }

    /**
     * Leaves the EventBus with the view, as onCreateView joins it again for a new one.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 获取每一个Fragment的布局id
     */
    protected abstract int getContentViewID();

    /**
     * 初始化布局
     */
    protected abstract void initView(View view);

    /**
     * 初始化标题栏
     */
    protected TitleView initTitleView() {
        return null;
    }

    /**
     * 开放给子类覆写用来进行 页面的相关参数进行初始化 这里其实可以理解为 抽象方法
     */
    protected abstract void initData();

    /**
     * 添加事件监听
     */
    protected abstract void initListener();

    /**
     * 重新刷新页面  一般在显示当前页面的时候 在onResume或者 父类触发的时候 调用
     */
    protected void reload(){

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the first one after onCreateView, so work placed in
        // reload repeats whenever the page returns.
        reload();

    }

    public TitleView getTitleView() {
        return baseTitleView;
    }

    /**
     * Reads getActivity(), so the fragment must be attached. On API 23 and later it makes the
     * status bar transparent and, with no title or black title text, sets dark status bar icons.
     */
    public void setNativeLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            transparentStatusBar();
            if (baseTitleView == null || baseTitleView.statusBarTextIsBlack)
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    protected void transparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // 清除半透明的状态栏和导航栏样式
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
