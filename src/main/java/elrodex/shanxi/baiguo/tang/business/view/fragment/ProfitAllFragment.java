package elrodex.shanxi.baiguo.tang.business.view.fragment;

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
    private PromotionFeeBean promotionFeeBean;

    /**
     * The bean is held as given and read only in initData. It must not be null.
     */
    public ProfitAllFragment(PromotionFeeBean promotionFeeBean) {
        this.promotionFeeBean = promotionFeeBean;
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
        tvPromotionFeeAmount.setText("￥" + promotionFeeBean.promotionFeeAmount);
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
