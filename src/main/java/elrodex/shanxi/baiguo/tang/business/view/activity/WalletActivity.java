/*
 * Lists withdrawal orders page by page under a header view, reloading from page 1 each time the
 * screen resumes. onResume clears the accumulated result and the adapter, then asks the presenter
 * for page 1, while the load-more listener asks for the next page. Each success callback merges
 * the page into one bean whose records list the adapter shows. Load-more stops once that list
 * reaches the server's total.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.WalletAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalOrderListBean;
import elrodex.shanxi.baiguo.tang.business.contract.WalletContract;
import elrodex.shanxi.baiguo.tang.business.presenter.WalletPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.business.view.widget.view.WalletHeadView;

public class WalletActivity extends BaseActivity<CustomTitleView> implements WalletContract.WalletView {

    private WalletPresenter walletPresenter = new WalletPresenter(this);

    /**
     * 1-based number of the last requested page. It is reset in onResume and raised by the
     * load-more listener.
     */
    private int page;

    private RecyclerView rvList;

    private WalletHeadView walletHeadView;
    private WalletAdapter walletAdapter;
    /**
     * Accumulated result. Null means the next response is treated as the first page.
     */
    private WithdrawalOrderListBean bean;
    private BaseLoadMoreModule loadMoreModule;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wallet);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        walletHeadView = new WalletHeadView(this);
        walletAdapter = new WalletAdapter();
        walletAdapter.addHeaderView(walletHeadView);
        rvList.setAdapter(walletAdapter);
        // Kept so that initListener and the success callback drive the same load-more module.
        loadMoreModule = walletAdapter.getLoadMoreModule();
    }

    @Override
    protected CustomTitleView initTitle() {
        CustomTitleView customTitleView = new CustomTitleView(this, "我的钱包");
        return customTitleView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        // Clearing the bean makes the next response replace the list instead of appending to it,
        // so returning to the screen does not duplicate rows.
        bean = null;
        walletAdapter.setNewData(null);
        walletPresenter.getWithdrawalOrder(page);
    }

    @Override
    protected void initListener() {
        loadMoreModule.setOnLoadMoreListener(() -> {
            page++;
            walletPresenter.getWithdrawalOrder(page);
        });
    }

    @Override
    public void getWithdrawalOrderSuccess(WithdrawalOrderListBean orderListBean) {
        // The first response's bean becomes the store, and later pages append their records to its
        // list.
        if (bean == null) {
            bean = orderListBean;
        } else {
            bean.records.addAll(orderListBean.records);
        }
        walletAdapter.setNewData(bean.records);
        // setNewData skips the list it already holds; this shows the rows of later pages.
        walletAdapter.notifyDataSetChanged();
        // Example: with a total of 25 and pages of 10, 10 and 5, the list holds 20 after two
        // pages, so loadMoreComplete allows another request. After the third page it holds 25, so
        // loadMoreEnd stops paging.
        if (bean.records.size() >= orderListBean.total) {
            loadMoreModule.loadMoreEnd();
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }
}
