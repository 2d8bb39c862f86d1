/*
 * Shows a category list beside a paged goods list for the selected category. The presenter reports
 * categories to getCategoryListSuccess, which stores them and asks for the first page of the
 * category at index. Picking a category clears the paging state and refetches page 1, and
 * load-more asks for the next page. getGoodsListSuccess appends each page to the first response's
 * records and ends load-more once the collected rows reach the reported total. Both listeners read
 * categoryListBeans, so they work only after the category list has arrived.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.CategoryAdapter;
import elrodex.shanxi.baiguo.tang.adapter.GoodsAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.CategoryListBean;
import elrodex.shanxi.baiguo.tang.bean.GoodsListBean;
import elrodex.shanxi.baiguo.tang.business.contract.GoodsContract;
import elrodex.shanxi.baiguo.tang.business.presenter.GoodsPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CategoryTitleView;

public class CategoryFragment extends BaseFragment<CategoryTitleView> implements GoodsContract.CategoryView {

    private RecyclerView rvCategory;
    private RecyclerView rvGoods;
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Built during field initialization with this fragment as its view, so its results come back
     * through the two Success callbacks below.
     */
    private GoodsPresenter goodsPresenter = new GoodsPresenter(this);
    /**
     * Null until getCategoryListSuccess runs; both listeners and the goods request look up the
     * category id here by index.
     */
    private List<CategoryListBean> categoryListBeans;
    /**
     * Holds the first page received for the current category; later pages are appended to its
     * records, and null means the next response starts a new list.
     */
    private GoodsListBean goodsListBean;
    private GoodsAdapter goodsAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * One-based page number of the last goods request.
     */
    private int page = 1;
    /**
     * Position in categoryListBeans of the selected category; starts at 0, so the first category
     * loads by default.
     */
    private int index = 0;

    @Override
    protected void initView(View view) {
        rvCategory = view.findViewById(R.id.rvCategory);
        rvGoods = view.findViewById(R.id.rvGoods);
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter = new CategoryAdapter();
        goodsAdapter = new GoodsAdapter();
        rvCategory.setAdapter(categoryAdapter);
        rvGoods.setAdapter(goodsAdapter);
        // initListener dereferences this, so initView must have run first.
        loadMoreModule = goodsAdapter.getLoadMoreModule();
    }

    @Override
    protected CategoryTitleView initTitleView() {
        return new CategoryTitleView(getContext());
    }

    @Override
    protected void initData() {
        goodsPresenter.getCategoryList();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initListener() {
        // Without clearing goodsListBean here, the new category's first page would be appended to
        // the previous category's rows.
        categoryAdapter.setOnCategorySelectListener(index -> {
            this.index = index;
            page = 1;
            goodsListBean = null;
            goodsAdapter.setNewData(null);
            goodsPresenter.getGoodsList(categoryListBeans.get(index).id, page);
        });
        loadMoreModule.setOnLoadMoreListener(() -> {
            // The page is raised before the request, so after page 1 has loaded, the next
            // load-more asks for page 2.
            page++;
            goodsPresenter.getGoodsList(categoryListBeans.get(index).id, page);
        });
    }

    @Override
    public void getCategoryListSuccess(List<CategoryListBean> categoryListBeans) {
        this.categoryListBeans = categoryListBeans;
        categoryAdapter.setNewData(categoryListBeans);
        // Uses the current index and page, which are 0 and 1 on the first load.
        goodsPresenter.getGoodsList(categoryListBeans.get(index).id, page);
    }

    @Override
    public void getGoodsListSuccess(GoodsListBean goodsListBean) {
        // The first response becomes the accumulator and later responses only add their records to
        // it.
        if (this.goodsListBean == null) {
            this.goodsListBean = goodsListBean;
        } else {
            this.goodsListBean.records.addAll(goodsListBean.records);
        }
        goodsAdapter.setNewData(this.goodsListBean.records);
        // setNewData skips the list it already holds; this shows the rows of later pages.
        goodsAdapter.notifyDataSetChanged();
        // Compares the collected count with the latest total: with total 25 and pages of 10, page
        // 2 gives 20 and load-more continues, while page 3 gives 30 and load-more ends.
        if (this.goodsListBean.records.size() >= goodsListBean.total) {
            loadMoreModule.loadMoreEnd();
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }
}
