/*
 * Shows the user's orders as five swipeable tabs, one list fragment per order state, with pending
 * counts in three of the tab labels. The launcher packs a starting tab and an optional
 * from-payment flag into the intent, and initData reads them back. Every resume and every refresh
 * event asks OrderPresenter for the counts. getOrderCountSuccess then rebuilds all tabs and
 * fragments from scratch and selects the starting tab.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ViewPagerFragmentAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.OrderCountResultBean;
import elrodex.shanxi.baiguo.tang.business.contract.OrderContract;
import elrodex.shanxi.baiguo.tang.business.presenter.OrderPresenter;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MyOrderViewPagerFragment;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.RefreshOrderListEvent;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity<CustomTitleView> implements OrderContract.MyOrderView {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Tab to select once the counts arrive; 0 when the extra is absent.
     */
    private int index;
    /**
     * Passed unchanged to every tab fragment; false unless the launcher supplied it.
     */
    private boolean fromPay;

    private OrderPresenter orderPresenter = new OrderPresenter(this);

    /**
     * Only the first fromPay value is used. With none given the extra is left out and initData
     * falls back to false. Example: startThisActivity(ctx, 1) opens on the second tab with fromPay
     * false.
     */
    public static void startThisActivity(Context context, int index, boolean... fromPay) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("index", index);
        if (fromPay.length > 0) {
            intent.putExtra("fromPay", fromPay[0]);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order);

        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "我的订单");
    }

    @Override
    protected void initData() {
        index = getIntent().getIntExtra("index", 0);
        fromPay = getIntent().getBooleanExtra("fromPay", false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts are fetched on each resume, so returning from another screen rebuilds the tabs
        // with fresh numbers.
        orderPresenter.getOrderCount();
    }

    @Override
    public void getOrderCountSuccess(OrderCountResultBean orderCountResultBean) {
        // LinkedHashMap keeps insertion order, so the tab order and the index each fragment
        // receives line up from 0 to 4. Keys must stay distinct or two tabs would merge into one.
        // For example, unpaid 3 gives the label 待付款(3), mapped to 1.
        Map<String, Integer> titleMap = new LinkedHashMap<>();
        titleMap.put("全部", 0);
        titleMap.put("待付款(" + orderCountResultBean.unpaid + ")", 1);
        titleMap.put("待发货(" + orderCountResultBean.waitToSend + ")", 2);
        titleMap.put("待收货(" + orderCountResultBean.waitToReceive + ")", 3);
        titleMap.put("已完成", 4);

        List<String> titleList = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (String title : titleMap.keySet()) {
            titleList.add(title);

            MyOrderViewPagerFragment myOrderViewPagerFragment = new MyOrderViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", titleMap.get(title));
            bundle.putBoolean("fromPay", fromPay);
            myOrderViewPagerFragment.setArguments(bundle);

            fragmentList.add(myOrderViewPagerFragment);
        }

        // A new adapter replaces the previous one, discarding the tab fragments built on the last
        // load.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), titleList, fragmentList));
        slidingTabLayout.setViewPager(viewPager);
        // Runs after setViewPager so the selection applies to the freshly built tabs.
        slidingTabLayout.setCurrentTab(index);
    }

    /**
     * Delivered on the main thread, which the rebuild in getOrderCountSuccess needs because it
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderListEvent(RefreshOrderListEvent refreshOrderListEvent) {
        orderPresenter.getOrderCount();
    }
}
