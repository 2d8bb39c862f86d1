/*
 * Lists one month's promotion-fee income and spending entries, loaded page by page. initData
 * requests page 1 for the month passed in the intent, and the adapter's load-more hook asks for
 * each next page. Every response is merged into the first response's record list, which the
 * adapter then shows. The running count against the reported total decides when loading stops.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.PromotionListAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.PromotionListBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

/**
 * 当月推广费收支明细
 */
public class PromotionListActivity extends BaseActivity<CustomTitleView> implements QuantityContract.PromotionListView {
    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);

    private RecyclerView rvList;
    private PromotionListAdapter promotionListAdapter;
    /**
     * Read once from the intent, 0 when the extra is absent, and reused for every page request.
     */
    private long month;
    /**
     * Page numbering starts at 1 and only grows, one step per load-more.
     */
    private int page = 1;
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Holds the first page's bean; later pages only add their records to it, so its other fields
     * stay as first received.
     */
    private PromotionListBean promotionListBean;

    public static void startThisActivity(Context context, long month) {
        Intent intent = new Intent(context, PromotionListActivity.class);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_promotion_list);
        rvList = findViewById(R.id.rvList);
        promotionListAdapter = new PromotionListAdapter();
        rvList.setAdapter(promotionListAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreModule = promotionListAdapter.getLoadMoreModule();
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "收支明细");
    }

    @Override
    protected void initData() {
        month = getIntent().getLongExtra("month", 0);
        quantityPresenter.getPromotionList(month, page);
    }

    @Override
    protected void initListener() {
        loadMoreModule.setOnLoadMoreListener(() -> {
            // Advanced before the request, so the presenter is asked for the next page rather than
            // the last one again.
            page++;
            quantityPresenter.getPromotionList(month, page);
        });
    }

    /**
     * 获取当月推广列表成功
     *
     * @param promotionListBean 当月推广费收支明细
     */
    @Override
    public void getPromotionListSuccess(PromotionListBean promotionListBean) {
        // The first response is kept as is, and each later one appends to it in arrival order.
        if (this.promotionListBean == null) {
            this.promotionListBean = promotionListBean;
        } else {
            this.promotionListBean.records.addAll(promotionListBean.records);
        }

        promotionListAdapter.setNewData(this.promotionListBean.records);
        // setNewData skips the list it already holds; this shows the rows of later pages.
        promotionListAdapter.notifyDataSetChanged();

        // Compares all rows collected so far with the newest response's total. With a total of 25
        // and 10 rows per page, pages 1 and 2 leave 10 and 20 rows and allow more, while page 3
        // reaches 25 and ends loading.
        if (this.promotionListBean.records.size() >= promotionListBean.total) {
            loadMoreModule.loadMoreEnd();
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }
}
