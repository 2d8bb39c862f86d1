package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.MyVipItemAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.QuantityListBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

/**
 * VIP quantity list for one tab index, loaded page by page with load-more.
 */
public class MyVipFragment extends BaseFragment<CustomTitleView> implements QuantityContract.MyVipFragment {
    private RecyclerView rvList;
    private MyVipItemAdapter myVipItemAdapter;
    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);
    private BaseLoadMoreModule loadMoreModule;
    private QuantityListBean bean;
    private int index, page = 1;
    /**
     * Set once every record has loaded. After that, the load-more listener sends no further
     * requests until a reload.
     */
    private boolean isEnd;

    @Override
    protected void initView(View view) {
        rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        myVipItemAdapter = new MyVipItemAdapter();
        rvList.setAdapter(myVipItemAdapter);
        loadMoreModule = myVipItemAdapter.getLoadMoreModule();
    }

    @Override
    protected void initData() {
        index = getArguments().getInt("index");
        // A reload restarts at page 1 with an empty accumulator and empty adapter, so new pages
        // are not appended to the old list, and load-more runs again.
        page = 1;
        bean = null;
        isEnd = false;
        myVipItemAdapter.setNewData(null);
        quantityPresenter.getQuantityPage(index, page);
    }

    @Override
    protected void initListener() {
        loadMoreModule.setOnLoadMoreListener(() -> {
            if (!isEnd) {
                quantityPresenter.getQuantityPage(index, ++page);
            }
        });
    }

    @Override
    public void getQuantityListSuccess(QuantityListBean bean) {
        // A total of 0 only hides the list. No placeholder is shown.
        if (bean.total == 0) {
            rvList.setVisibility(View.GONE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            // The first response is kept as the accumulator, and later pages are added to its
            // records.
            if (this.bean == null) {
                this.bean = bean;
            } else {
                this.bean.records.addAll(bean.records);
            }
            myVipItemAdapter.setNewData(this.bean.records);
            // setNewData skips the list it already holds; this shows the rows of later pages.
            myVipItemAdapter.notifyDataSetChanged();
            //完成本次加载，并关闭加载更多
            if (this.bean.records.size() >= bean.total) {
                loadMoreModule.loadMoreEnd();
                isEnd = true;
            } else {
                //完成本次加载
                loadMoreModule.loadMoreComplete();
            }
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_my_vip;
    }
}
