/*
 * A bottom tab bar that builds one equal-width item per SelectBarResource and switches between
 * their fragments. setResource inflates the items and highlights the current one.
 * bindFragmentTransaction then adds every fragment to a container with only the first shown, and
 * it must come after setResource and before any tap or selectIndex call, because both use the
 * stored activity. A tap or selectIndex updates currentSelect, recolours every item through
 * initSelect, and commits one transaction that hides all fragments and shows the chosen one. Tabs
 * 2 and 4 open the login screen instead when no user info is saved.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.business.view.activity.LoginActivity;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

/**
 * tab控件
 */
public class SelectBarView extends LinearLayout {

    //***************************************************************变量区****************************************************************

    //容器
    private LinearLayout llContainer;
    //子view
    private ArrayList<View> itemViews = new ArrayList<>();
    //选中监听
    private SelectListener selectListener;
    //选中资源
    private ArrayList<SelectBarResource> resource;
    //当前选中
    private int currentSelect = 0;
    //用于fragment事务的activity
    private FragmentActivity activity;

    //***************************************************************实现区****************************************************************

    public SelectBarView(Context context) {
        super(context);
        initView();
    }

    public SelectBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //初始化view
    private void initView() {
        inflate(getContext(), R.layout.view_select_bar, this);

        llContainer = findViewById(R.id.llContainer);
    }

    //初始化添加资源
    public void setResource(ArrayList<SelectBarResource> resource) {
        this.resource = resource;
        for (int i = 0; i < resource.size(); i++) {
            View v = View.inflate(getContext(), R.layout.item_select_bar, null);
            // A width of 0 with weight 1 makes every item take an equal share of the container.
            // Five resources, for example, give each item one fifth of the width.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            v.setLayoutParams(params);
            ((ImageView) v.findViewById(R.id.ivSelectBarImg)).setImageResource(resource.get(i).normalResId);
            ((TextView) v.findViewById(R.id.tvSelectBarName)).setText(resource.get(i).name);

            itemViews.add(v);
            llContainer.addView(v);

            // A copy of the loop counter that the click lambda can capture.
            int index = i;
            v.setOnClickListener(view -> {
                currentSelect = index;
                //第2、4个tab需要登录
                if (index == 2 || index == 4) {
                    // Without saved user info, the click stops here. The highlight and fragment
                    // are left as they were, and LoginActivity is started.
                    if (SharePreferenceUtils.getUserInfo() == null) {
                        LoginActivity.startThisActivity(getContext());
                        return;
                    }
                }

                //处理选中
                initSelect();

                //fragment
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // Every fragment is hidden before the chosen one is shown, so exactly one stays
                // visible whichever tab was showing before.
                for (int j = 0; j < resource.size(); j++) {
                    transaction.hide(resource.get(j).fragment);
                }
                transaction.show(resource.get(index).fragment);
                // Runs the chosen fragment's status-bar setup each time its tab becomes active.
                resource.get(index).fragment.setNativeLightStatusBar();
                transaction.commit();
            });
        }

        //初始化选中
        initSelect();
    }

    //初始化选中资源
    private void initSelect() {
        // Walks all items so that each one is reset: the selected item gets selectResId and the
        // darker text colour, and every other item gets normalResId and the lighter colour.
        for (int i = 0; i < itemViews.size(); i++) {
            ImageView iv = itemViews.get(i).findViewById(R.id.ivSelectBarImg);
            TextView textView = itemViews.get(i).findViewById(R.id.tvSelectBarName);
            if (i == currentSelect) {
                iv.setImageResource(resource.get(i).selectResId);
                textView.setTextColor(Color.parseColor("#333333"));
                // The listener fires only for the selected index, on every initSelect call,
                // including repeated taps on the same tab.
                if (selectListener != null) {
                    selectListener.selected(i);
                }
            }
            else {
                iv.setImageResource(resource.get(i).normalResId);
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    //设置选中监听
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Adds every fragment to the container resId in one transaction and hides all but index 0. It
     * also stores the activity that later tab switches use to begin their transactions.
     */
    public void bindFragmentTransaction(FragmentActivity activity, int resId) {
        this.activity = activity;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < resource.size(); i++) {
            transaction.add(resId, resource.get(i).fragment);
            if (i != 0) {
                transaction.hide(resource.get(i).fragment);
            }
        }
        transaction.commit();
    }

    /**
     * Selects a tab from code. Unlike a tap, it has no login check for tabs 2 and 4, and it needs
     * bindFragmentTransaction to have set activity first.
     */
    public void selectIndex(int index) {
        currentSelect = index;

        //处理选中
        initSelect();

        //fragment
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int j = 0; j < resource.size(); j++) {
            transaction.hide(resource.get(j).fragment);
        }
        transaction.show(resource.get(index).fragment);
        resource.get(index).fragment.setNativeLightStatusBar();
        transaction.commit();
    }

    //***************************************************************静态类****************************************************************

    public static class SelectBarResource{

        public String name;

        public int selectResId;

        public int normalResId;

        public BaseFragment fragment;

        public SelectBarResource(String name, int selectResId, int normalResId, BaseFragment fragment) {
            this.name = name;
            this.selectResId = selectResId;
            this.normalResId = normalResId;
            this.fragment = fragment;
        }
    }

    //***************************************************************接口****************************************************************

    public interface SelectListener {

        /**
         * Receives the index of the tab that was just highlighted.
         */
        void selected(int index);

    }

}
