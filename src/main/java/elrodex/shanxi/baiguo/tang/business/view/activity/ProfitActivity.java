/*
 * Shows the user's promotion-fee totals and, below them, two tabs. A single request for the fee
 * summary starts from initData. The response fills the two amount labels and only then builds the
 * pager, so the tabs stay empty until it arrives. The same summary bean is passed on to the first
 * tab's fragment.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ViewPagerFragmentAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.PromotionFeeBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.fragment.ProfitAllFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.ProfitDetailsFragment;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;

/**
 * 我的收益
 */
public class ProfitActivity extends BaseActivity<CustomTitleView> implements QuantityContract.ProfitView {
    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);

    private SlidingTabLayout slidingTabLayout;

    private TextView tvPromotionFeeAmount;  //推广费金额
    private TextView tvUnsettledAmount;     //未结算

    private ViewPager viewPager;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ProfitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_profit);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        tvPromotionFeeAmount = findViewById(R.id.tvPromotionFeeAmount);
        tvUnsettledAmount = findViewById(R.id.tvUnsettledAmount);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "收益");
    }

    @Override
    protected void initData() {
        // The reply lands in getPromotionFee, which is the only place the labels and tabs are set.
        quantityPresenter.getPromotionFee();
    }

    /**
     * 推广费
     *
     * @param promotionFeeBean
     */
    @Override
    public void getPromotionFee(PromotionFeeBean promotionFeeBean) {
        // Amounts are shown as received from the bean, after a yuan sign, with no formatting.
        tvPromotionFeeAmount.setText("￥" + promotionFeeBean.promotionFeeAmount);
        tvUnsettledAmount.setText("￥" + promotionFeeBean.unsettledAmount);
        // Titles and fragments are matched by position: "总收益" goes to ProfitAllFragment and "收支明细"
        // to ProfitDetailsFragment.
        List<String> stringList = new ArrayList<>();
        stringList.add("总收益");
        stringList.add("收支明细");

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new ProfitAllFragment(promotionFeeBean));
        fragmentArrayList.add(new ProfitDetailsFragment());
        // Each call builds a new adapter with fresh fragments, so a repeated response replaces the
        // pager's pages instead of adding to them.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), stringList, fragmentArrayList));
        // Called after setAdapter, so the tab strip is bound to a pager that already has its
        // pages.
        slidingTabLayout.setViewPager(viewPager);
    }
}
