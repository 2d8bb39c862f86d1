/*
 * Shows a paged list of system notices: initData loads page 1, and the load-more listener
 * increments page to load the next. sysNoticeListSuccess appends each page to the records of the
 * first response and tells the load-more module whether the server's total has been reached.
 * Tapping a row opens MsgDetailsActivity with that notice's id.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.MsgAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.SysNoticeListBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class MsgActivity extends BaseActivity<CustomTitleView> implements AccountContract.MsgView {

    private AccountPresenter accountPresenter = new AccountPresenter(this);
    private RecyclerView rvList;
    private MsgAdapter msgAdapter;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_msg);
        rvList = findViewById(R.id.rvList);
        msgAdapter = new MsgAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(msgAdapter);

        // Stored for initListener and sysNoticeListSuccess, which both call it directly.
        loadMoreModule = msgAdapter.getLoadMoreModule();
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "公告");
    }

    @Override
    protected void initData() {
        accountPresenter.sysNoticeList(page);
    }

    /**
     * 1-based page number, pre-incremented before each load-more request.
     */
    private int page = 1;
    /**
     * The first response, whose records list collects every later page and backs the adapter.
     */
    private SysNoticeListBean bean;
    private BaseLoadMoreModule loadMoreModule;

    @Override
    protected void initListener() {
        loadMoreModule.setOnLoadMoreListener(() -> {
            accountPresenter.sysNoticeList(++page);
        });


        msgAdapter.setOnItemClickListener((adapter, view, position) -> {
            MsgDetailsActivity.startThisActivity(this, msgAdapter.getData().get(position).id);
        });
    }

    @Override
    public void sysNoticeListSuccess(SysNoticeListBean sysNoticeListBean) {
        // With pages of 10 and a total of 25, bean holds 10, then 20, then 25 records.
        if (bean == null) bean = sysNoticeListBean;
        else bean.records.addAll(sysNoticeListBean.records);

        msgAdapter.setNewData(bean.records);
        // setNewData skips the list it already holds; this shows the rows of later pages.
        msgAdapter.notifyDataSetChanged();

        // With a total of 25, after page 1 the check 10 < 25 marks loading complete; after page 3
        // the check 25 >= 25 ends loading and no further page is requested.
        if (bean.records.size() >= sysNoticeListBean.total)
            loadMoreModule.loadMoreEnd();
        else
            loadMoreModule.loadMoreComplete();

    }
}
