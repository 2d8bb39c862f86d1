/*
 * Shows a paged list of records from QuantityPresenter.getAdCouponList. The first page is
 * requested in initData, and each load-more request asks for the next page number. Responses are
 * merged into one AdCouponListBean whose records list feeds the adapter. After each reply the
 * load-more footer is either marked finished or made ready for another page.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.CapitalDetailsAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.AdCouponListBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class CapitalDetailsActivity extends BaseActivity<CustomTitleView> implements QuantityContract.CapitalDetailsView {

    private RecyclerView rvList;
    private CapitalDetailsAdapter capitalDetailsAdapter;
    private BaseLoadMoreModule loadMoreModule;

    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);

    private AdCouponListBean adCouponListBean;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;

    public static void startThisActivity(Context context){
        context.startActivity(new Intent(context,CapitalDetailsActivity.class));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_capital_details);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        capitalDetailsAdapter = new CapitalDetailsAdapter();
        rvList.setAdapter(capitalDetailsAdapter);

        loadMoreModule = capitalDetailsAdapter.getLoadMoreModule();
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this,"星豆明细");
    }

    @Override
    protected void initData() {
        quantityPresenter.getAdCouponList(page);
    }

    @Override
    protected void initListener() {
        // page is incremented before the request, so the first scroll to the end asks for page 2.
        loadMoreModule.setOnLoadMoreListener(() -> quantityPresenter.getAdCouponList(++page));
    }

    @Override
    public void getAdCouponListSuccess(AdCouponListBean data) {
        // The first response is kept as the running container, and the records of later pages are
        // appended to its list.
        if (adCouponListBean == null){
            adCouponListBean = data;
        }else{
            adCouponListBean.records.addAll(data.records);
        }

        capitalDetailsAdapter.setNewData(adCouponListBean.records);

        // setNewData skips the list it already holds; this shows the rows of later pages.

        capitalDetailsAdapter.notifyDataSetChanged();

        // Paging stops once the merged count reaches the server's total, e.g. with total 25 and
        // ten records per response, the third reply brings the count to 25 and calls loadMoreEnd.
        if (adCouponListBean.records.size() >= data.total){
            loadMoreModule.loadMoreEnd();
        }else{
            loadMoreModule.loadMoreComplete();
        }
    }

}
