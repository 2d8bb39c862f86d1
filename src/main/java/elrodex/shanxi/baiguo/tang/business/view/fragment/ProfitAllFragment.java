package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.PromotionFeeBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.ProfitDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

/**
 * Shows the total promotion fee from the bean given to the constructor, and links to the profit
 * details screen.
 */
public class ProfitAllFragment extends BaseFragment<CustomTitleView> {
    private TextView tvPromotionFeeAmount;
    private View llProfitDetails;

    /**
     * Used when the system re-creates the fragment; the amount comes back with its arguments.
     */
    public ProfitAllFragment() {
    }

    /**
     * The bean must not be null. Its amount is kept in the arguments, which outlive this object.
     */
    public ProfitAllFragment(PromotionFeeBean promotionFeeBean) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionFeeAmount", promotionFeeBean.promotionFeeAmount);
        setArguments(bundle);
    }

    @Override
    protected void initView(View view) {
        tvPromotionFeeAmount = view.findViewById(R.id.tvPromotionFeeAmount);
        llProfitDetails = view.findViewById(R.id.llProfitDetails);
    }

    @Override
    protected void initData() {
        // The amount is shown in the field's own string form behind a yuan sign, without
        // PriceHelper's two-decimal formatting.
        tvPromotionFeeAmount.setText("￥" + getArguments().getString("promotionFeeAmount"));
    }

    @Override
    protected void initListener() {
        llProfitDetails.setOnClickListener(v -> ProfitDetailsActivity.startThisActivity(getContext()));
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_profit_all;
    }
}
