/*
 * Shows retail earnings: a header with the total, unsettled and settled amounts, and two tabs of
 * ProfitDetailsDetailsFragment. The activity has no presenter of its own. Instead, each tab
 * fragment gets a listener through which it writes the retail summary into the header. All setup
 * happens in initData, so the header keeps its layout text until a fragment reports.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ViewPagerFragmentAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.business.view.fragment.ProfitDetailsDetailsFragment;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;

/**
 * 零售收益
 */
public class ProfitDetailsActivity extends BaseActivity<CustomTitleView> {
    private SlidingTabLayout slidingTabLayout;

    private TextView tvRetailAccount;   //零售收益总收益
    private TextView tvUnsettledAmount;     //零售收益未结算金额
    private TextView tvSettledAmount; //零售收益已结算收益

    private ViewPager viewPager;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ProfitDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_profit_details);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        tvRetailAccount = findViewById(R.id.tvRetailAccount);
        tvUnsettledAmount = findViewById(R.id.tvUnsettledAmount);
        tvSettledAmount = findViewById(R.id.tvSettledAmount);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "零售收益");
    }

    @Override
    protected void initData() {
        List<String> stringList = new ArrayList<>();
        stringList.add("未结算");
        stringList.add("已结算");

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // Two passes, one per title; the index argument is i + 1, so "未结算" gets 1 and "已结算" gets
        // 2.
        for (int i = 0; i < 2; i++) {
            ProfitDetailsDetailsFragment profitDetailsDetailsFragment = new ProfitDetailsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i + 1);
            profitDetailsDetailsFragment.setArguments(bundle);
            fragmentArrayList.add(profitDetailsDetailsFragment);
            // Both fragments share this header, so whichever reports last sets all three amounts.
            profitDetailsDetailsFragment.setRetailProfitSuccessListener(retailProfitBean -> {
                //零售收益
                tvRetailAccount.setText("￥" + PriceHelper.getPriceTo2f(retailProfitBean.retailAccount));
                // All three amounts go through PriceHelper.getPriceTo2f; the unsettled and settled
                // labels also carry their Chinese prefix.
                tvUnsettledAmount.setText("未结算：￥" + PriceHelper.getPriceTo2f(retailProfitBean.unsettledAmount));
                tvSettledAmount.setText("已结算：￥" + PriceHelper.getPriceTo2f(retailProfitBean.settledAmount));
            });
        }
        // Pages follow list order, so page 0 is the index-1 fragment.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), stringList, fragmentArrayList));
        slidingTabLayout.setViewPager(viewPager);
    }
}
