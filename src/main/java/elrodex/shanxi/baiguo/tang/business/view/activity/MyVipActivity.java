/*
 * Shows members split into four tabs, each label carrying a count from the server. initData asks
 * QuantityPresenter for the counts once. getQuantitySuccess builds one MyVipFragment per tab,
 * passes its position as "index" and hooks the pager to the tab strip. Counts are not reloaded on
 * resume, so the labels keep the values from the first load.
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

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ViewPagerFragmentAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.QuantityBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MyVipFragment;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;

/**
 * 会员
 */
public class MyVipActivity extends BaseActivity<CustomTitleView> implements QuantityContract.MyVipView {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Label-to-index map from the last load; insertion order is tab order.
     */
    private Map<String, Integer> titleMap;

    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MyVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_vip);

        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "会员");
    }

    @Override
    protected void initData() {
        // Single request; the pager stays without an adapter until getQuantitySuccess runs.
        quantityPresenter.getQuantity();
    }

    @Override
    public void getQuantitySuccess(QuantityBean quantityBean) {
        // Labels embed the counts, e.g. k1Quantity 5 gives K1(5) at index 1. Keys must differ or a
        // tab would be lost.
        titleMap = new LinkedHashMap<>();
        titleMap.put("会员(" + quantityBean.vipQuantity + ")", 0);
        titleMap.put("K1(" + quantityBean.k1Quantity + ")", 1);
        titleMap.put("K2(" + quantityBean.k2Quantity + ")", 2);
        titleMap.put("合伙人(" + quantityBean.k3Quantity + ")", 3);

        List<String> titleList = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (String title : titleMap.keySet()) {
            titleList.add(title);

            MyVipFragment myVipFragment = new MyVipFragment();
            Bundle bundle = new Bundle();
            // The fragment gets its tab position from 0 to 3 as "index".
            bundle.putInt("index", titleMap.get(title));
            myVipFragment.setArguments(bundle);

            fragmentList.add(myVipFragment);
        }

        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), titleList, fragmentList));
        // No tab is selected here, unlike the order screen, which calls setCurrentTab.
        slidingTabLayout.setViewPager(viewPager);
    }
}
