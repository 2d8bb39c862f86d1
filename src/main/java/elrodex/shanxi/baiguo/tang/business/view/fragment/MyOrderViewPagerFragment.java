/*
 * Lists one tab's orders in pages, where load-more appends each later page, and on tab index 2
 * shows a banner ad above the list. initData reads the tab index from the arguments, resets paging
 * to page 1 and asks OrderPresenter for the first page. The load-more listener asks for the next
 * page. getOrderListSuccess merges each reply into the bean field and tells the load-more module
 * whether more records remain. A RefreshOrderListEvent re-runs initData, and onDestroyView
 * releases the banner.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.OrderListAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;
import elrodex.shanxi.baiguo.tang.bean.OrderListResultBean;
import elrodex.shanxi.baiguo.tang.business.contract.OrderContract;
import elrodex.shanxi.baiguo.tang.business.presenter.OrderPresenter;
import elrodex.shanxi.baiguo.tang.event.RefreshOrderListEvent;

public class MyOrderViewPagerFragment extends BaseFragment<BaseTitleView> implements OrderContract.MyOrderViewPagerView {
    private RecyclerView rvList;
    private OrderListAdapter orderListAdapter;
    /**
     * Built with this fragment as its view, so replies arrive in getOrderListSuccess.
     */
    private OrderPresenter orderPresenter = new OrderPresenter(this);
    private LinearLayout llISNot,llAds;
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Holds every page loaded so far. Its records list is the same list the adapter shows.
     */
    private OrderListResultBean bean;
    /**
     * index is the tab number from the arguments. page is the last page requested; it starts at 1
     * and is raised before each load-more request.
     */
    private int index, page;
    private UnifiedBannerView mBannerView;
    @Override
    protected void initView(View view) {
        rvList = view.findViewById(R.id.rvList);
        llISNot = view.findViewById(R.id.llISNot);
        llAds = view.findViewById(R.id.ll_ads);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListAdapter = new OrderListAdapter();
        rvList.setAdapter(orderListAdapter);
        loadMoreModule = orderListAdapter.getLoadMoreModule();
    }

    @Override
    protected void initData() {
        // The arguments must hold an index int. A missing key reads as 0, and a missing bundle
        // throws.
        index = getArguments().getInt("index");
        if (index==2){
            llAds.setVisibility(View.VISIBLE);
            // 刷新时先移除上一次的广告视图，避免重复添加
            if (mBannerView != null) {
                llAds.removeView(mBannerView);
                mBannerView.destroy();
            }
            //创建广告视图对象
            mBannerView =  new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", callBackBanner);//Banner条
            llAds.addView(mBannerView);
            //载入广告
            mBannerView.loadAD();
        }else{
            // Other tabs hide the ad container and create no banner.
            llAds.setVisibility(View.GONE);
        }
        // Reset before the request so that the reply is handled as a first page, since both the
        // empty check and the accumulator choice key on page 1.
        page = 1;
        bean = null;
        // Clears the old rows at once, so stale orders do not show while the request runs.
        orderListAdapter.setNewData(null);
        orderPresenter.getOrderList(index, page);
    }

    /**
     * Only onADReceive and onADClosed change the layout; the other callbacks only log. onNoAD
     * leaves the container visible, as initData set it.
     */
    UnifiedBannerADListener callBackBanner = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            Log.i("Tag", "onNoAD");
        }

        @Override
        public void onADReceive() {
            //表示广告请求成功
            llAds.setVisibility(View.VISIBLE);
            Log.i("Tag", "onADReceive");
        }

        @Override
        public void onADExposure() {
            Log.i("Tag", "onADExposure");
        }

        @Override
        public void onADClosed() {
            llAds.setVisibility(View.GONE);
            Log.i("Tag", "onADClosed");
        }

        @Override
        public void onADClicked() {
            Log.i("Tag", "onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            Log.i("Tag", "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            Log.i("Tag", "onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {
            Log.i("Tag", "onADCloseOverlay");
        }
    };

    @Override
    protected void initListener() {
        // The counter is raised before the call, so the first load-more asks for page 2 and its
        // reply is handled as a later page.
        loadMoreModule.setOnLoadMoreListener(() -> orderPresenter.getOrderList(index, ++page));
    }

    @Override
    public void getOrderListSuccess(OrderListResultBean bean) {
        // An empty first page hides the list and shows the empty placeholder. An empty later page
        // keeps the orders already loaded.
        if (bean.records.size() == 0 && page == 1) {
            rvList.setVisibility(View.GONE);
            llISNot.setVisibility(View.VISIBLE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            llISNot.setVisibility(View.GONE);
            // A page-1 response becomes the accumulator, so two reloads in flight (the refresh
            // event and the tab rebuild) do not list the orders twice. Later pages are appended to
            // its records list, which the adapter is then given again.
            if (this.bean == null || page == 1) {
                this.bean = bean;
            } else {
                this.bean.records.addAll(bean.records);
            }
            orderListAdapter.setNewData(this.bean.records);
            // setNewData skips the list it already holds; this shows the rows of later pages.
            orderListAdapter.notifyDataSetChanged();
            //完成本次加载，并关闭加载更多
            if (this.bean.records.size() >= bean.total) {
                // Example: with total 25 and 10 records a page, page 2 leaves 20, so
                // loadMoreComplete runs. Page 3 brings the count to 25 and ends load-more. The
                // total is read from the latest reply.
                loadMoreModule.loadMoreEnd();
            } else {
                //完成本次加载
                loadMoreModule.loadMoreComplete();
            }
        }
    }

    /**
     * The banner of index 2 goes with the view that holds it.
     */
    @Override
    public void onDestroyView() {
        if (mBannerView != null) mBannerView.destroy();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderListEvent(RefreshOrderListEvent event) {
        // Reloads from page 1 and, on tab 2, replaces the banner. It runs on the main thread
        // because it touches views.
        initData();
    }

    @Override
    protected int getContentViewID() {
        // The layout must hold rvList, llISNot and ll_ads, which initView looks up.
        return R.layout.fragment_my_order;
    }
}
