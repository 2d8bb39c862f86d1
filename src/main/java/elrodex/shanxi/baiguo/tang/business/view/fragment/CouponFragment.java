/*
 * Loads the coupons for the index given in the fragment arguments and lists them, or shows an
 * empty-state layout when none come back. The arguments must carry "selectMoney" for the adapter
 * and "index" for the presenter request.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.CouponAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.CouponListBean;
import elrodex.shanxi.baiguo.tang.business.contract.WalletContract;
import elrodex.shanxi.baiguo.tang.business.presenter.WalletPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class CouponFragment extends BaseFragment<CustomTitleView> implements WalletContract.CouponView {
    private RecyclerView rvList;
    private WalletPresenter walletPresenter = new WalletPresenter(this);
    private int index;
    private CouponAdapter couponAdapter;
    private LinearLayout llISNot;

    @Override
    protected void initView(View view) {
        llISNot = view.findViewById(R.id.llISNot);
        rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bundle.getDouble gives 0.0 when "selectMoney" is absent, and that value goes to the
        // adapter.
        couponAdapter = new CouponAdapter(getArguments().getDouble("selectMoney"));
        rvList.setAdapter(couponAdapter);
    }

    @Override
    protected void initData() {
        // Bundle.getInt gives 0 when "index" is absent.
        index = getArguments().getInt("index");
        walletPresenter.getCouponList(index);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void getCouponListSuccess(CouponListBean couponListBean) {
        // The empty-state layout is hidden first and shown again only for an empty result.
        llISNot.setVisibility(View.GONE);
        // With no records the method returns before setNewData, so the adapter keeps whatever rows
        // it already held.
        if (couponListBean.records.size() == 0) {
            llISNot.setVisibility(View.VISIBLE);
            return;
        }
        couponAdapter.setNewData(couponListBean.records);
    }
}
