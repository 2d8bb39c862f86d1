/*
 * Shows a paged list of retail-profit order records for the "index" given in the fragment's
 * arguments, loading each page through QuantityPresenter.retailProfit. initData starts over at
 * page 1 with an empty list, and each load-more event from the adapter asks for the next page.
 * Every page that arrives is passed to the optional listener, merged into the bean of the first
 * page and shown. Paging stops once the merged rows reach the reported total.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ProfitDetailsDetailsAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.RetailProfitBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class ProfitDetailsDetailsFragment extends BaseFragment<CustomTitleView> implements QuantityContract.ProfitDetailsDetailsView {

    private RecyclerView rvList;
    /**
     * One-based page number sent with each request; it is raised before the request goes out, not
     * after a reply.
     */
    private int page;
    private int index;
    private ProfitDetailsDetailsAdapter profitDetailsDetailsAdapter;
    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Holds the first page's bean, whose record list collects the rows of all pages; null means
     * the next reply is treated as the first page.
     */
    private RetailProfitBean retailProfitBean;
    private RetailProfitSuccessListener retailProfitSuccessListener;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_profit_details_details;
    }

    @Override
    protected void initView(View rootView) {
        rvList = rootView.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        profitDetailsDetailsAdapter = new ProfitDetailsDetailsAdapter();
        rvList.setAdapter(profitDetailsDetailsAdapter);
        loadMoreModule = profitDetailsDetailsAdapter.getLoadMoreModule();
    }

    @Override
    protected void initData() {
        // The fragment must be created with an arguments bundle, or this call fails.
        index = getArguments().getInt("index");
        page = 1;
        retailProfitBean = null;
        profitDetailsDetailsAdapter.setNewData(null);
        quantityPresenter.retailProfit(index, page);
    }

    @Override
    protected void initListener() {
        loadMoreModule.setOnLoadMoreListener(() -> {
            page++;
            quantityPresenter.retailProfit(index, page);
        });
    }

    @Override
    public void retailProfitSuccess(RetailProfitBean retailProfitBean) {
        // The listener gets each page's own bean, before it is merged.
        if (retailProfitSuccessListener != null) {
            retailProfitSuccessListener.onRetailProfitSuccess(retailProfitBean);
        }
        if (this.retailProfitBean == null) {
            this.retailProfitBean = retailProfitBean;
        } else {
            this.retailProfitBean.orderList.records.addAll(retailProfitBean.orderList.records);
        }
        profitDetailsDetailsAdapter.setNewData(this.retailProfitBean.orderList.records);
        // setNewData skips the list it already holds; this shows the rows of later pages.
        profitDetailsDetailsAdapter.notifyDataSetChanged();
        // Compares the merged count with the total in the newest page; for example, with a total
        // of 25 and 10 rows a page, the third page brings the count to 25 and ends loading.
        if (this.retailProfitBean.orderList.records.size() >= retailProfitBean.orderList.total) {
            loadMoreModule.loadMoreEnd();
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }

    public interface RetailProfitSuccessListener {
        void onRetailProfitSuccess(RetailProfitBean retailProfitBean);
    }

    public void setRetailProfitSuccessListener(RetailProfitSuccessListener retailProfitSuccessListener) {
        this.retailProfitSuccessListener = retailProfitSuccessListener;
    }
}
