/*
 * Shows one home tab as a two-column product grid with a header view, paging through home goods
 * for the index in its arguments. onCreateView runs initView, initData and initListener in that
 * order, since each step uses objects the step before it created. Each response is appended to the
 * first response's records, and load-more ends once the collected count reaches the reported
 * total. The parent forwards banner ads through setBannerAds to the header.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.MainViewAdapter;
import elrodex.shanxi.baiguo.tang.bean.HomeGoodsListBean;
import elrodex.shanxi.baiguo.tang.business.contract.GoodsContract;
import elrodex.shanxi.baiguo.tang.business.presenter.GoodsPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.view.MainHeadView;

public class MainViewPagerFragment extends Fragment implements GoodsContract.MainViewPagerView {
    private BaseLoadMoreModule loadMoreModule;
    private int page = 1;
    private HomeGoodsListBean homeGoodsListBean;
    private GoodsPresenter goodsPresenter = new GoodsPresenter(this);
    private RecyclerView rvList;
    private MainViewAdapter mainViewAdapter;
    private MainHeadView mainHeadView;
    private int index;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.fragment_order_viewpager, container, false);
        // initData needs mainViewAdapter and initListener needs loadMoreModule, so this order must
        // hold.
        initView(contentView);
        initData();
        initListener();
        return contentView;
    }

    protected void initView(View view) {
        rvList = view.findViewById(R.id.rvList);
        // The adapter starts with no rows; data arrives through getHomeGoodsListSuccess.
        mainViewAdapter = new MainViewAdapter(null);
        mainHeadView = new MainHeadView(getActivity());
        mainViewAdapter.setHeaderView(mainHeadView);

        // Two spans give two products per row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setAdapter(mainViewAdapter);
        loadMoreModule = mainViewAdapter.getLoadMoreModule();
    }


    /**
     * These resets run each time the view is created, so a recreated view starts again from page 1
     * and does not append to old records.
     */
    protected void initData() {
        index = getArguments().getInt("index");
        page = 1;
        homeGoodsListBean = null;
        mainViewAdapter.setNewData(null);
        goodsPresenter.getHomeGoodsList(index, page);
    }

    /**
     * Relies on mainHeadView, which is set only in initView.
     */
    public void setBannerAds(List<NativeUnifiedADData> ads) {
        mainHeadView.setAdList(ads);
    }


    protected void initListener() {
        loadMoreModule.setOnLoadMoreListener(() -> {
            // The page is raised before the request, so after page 1 the next load-more asks for
            // page 2.
            page++;
            goodsPresenter.getHomeGoodsList(index, page);
        });
    }

    @Override
    public void getHomeGoodsListSuccess(HomeGoodsListBean homeGoodsListBean) {
        // Logs the total, the size field and the record count of this response.
        Log.d("Tag", "total:sizeOuter:sizeInner = " + homeGoodsListBean.total + " : " + homeGoodsListBean.size + " : " + homeGoodsListBean.records.size());
        // The first response becomes the accumulator and later ones only add their records.
        if (this.homeGoodsListBean == null) {
            this.homeGoodsListBean = homeGoodsListBean;
        } else {
            this.homeGoodsListBean.records.addAll(homeGoodsListBean.records);
        }
        mainViewAdapter.setNewInstance(this.homeGoodsListBean.records);
        // setNewInstance skips the list it already holds; this shows the rows of later pages.
        mainViewAdapter.notifyDataSetChanged();
        // With total 45 and 20 per page, page 2 gives 40 and load-more continues, while page 3
        // gives 60 and load-more ends.
        int sizeInner = this.homeGoodsListBean.records.size();
        if (sizeInner >= homeGoodsListBean.total) {
            loadMoreModule.loadMoreEnd();
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }
}
