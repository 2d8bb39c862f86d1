/*
 * Lists the goods of one type, taken from the intent, in a two-column grid loaded page by page
 * through GoodsPresenter. initData requests page 1, and each load-more callback requests the next
 * page. getActiveGoodsListSuccess appends each page's records to the bean from the first response
 * and tells the load-more module whether more remain, by comparing the number of records held with
 * total. An empty-state view shows when total is 0, and a pay result event closes the screen.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.GoodsListAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.ActiveGoodsListBean;
import elrodex.shanxi.baiguo.tang.business.contract.GoodsContract;
import elrodex.shanxi.baiguo.tang.business.presenter.GoodsPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.PayResultEvent;

public class GoodsListActivity extends BaseActivity<CustomTitleView> implements GoodsContract.GoodsListView {
    /**
     * The presenter is bound to this activity as its GoodsListView and answers through
     * getActiveGoodsListSuccess.
     */
    private GoodsPresenter goodsPresenter = new GoodsPresenter(this);
    private RecyclerView rvList;
    private LinearLayout llIsNot;
    private GoodsListAdapter goodsListAdapter;

    /**
     * Holds the first response, and later pages are appended to its records, so it is the running
     * list shown by the adapter.
     */
    private ActiveGoodsListBean activeGoodsListBean;

    /**
     * Starts at 1 and is raised before each load-more request, so the first load-more asks for
     * page 2.
     */
    private int page = 1;
    private int type;

    private BaseLoadMoreModule loadMoreModule;

    public static void startThisActivity(Context context,int type){
        Intent intent = new Intent(context,GoodsListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_list);
        rvList = findViewById(R.id.rvList);
        llIsNot = findViewById(R.id.llIsNot);
        rvList.setLayoutManager(new GridLayoutManager(this,2));
        goodsListAdapter = new GoodsListAdapter();
        rvList.setAdapter(goodsListAdapter);
        loadMoreModule = goodsListAdapter.getLoadMoreModule();
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this,"商品");
    }

    @Override
    protected void initData() {
        // Defaults to type 1 when the caller passed no "type" extra.
        type = getIntent().getIntExtra("type",1);
        goodsPresenter.getActiveGoodsList(type,page);
    }

    @Override
    protected void initListener() {
        // The prefix increment raises page before the call, so each request asks for the page
        // after the last one requested.
        loadMoreModule.setOnLoadMoreListener(() -> goodsPresenter.getActiveGoodsList(type,++page));
    }

    @Override
    public void getActiveGoodsListSuccess(ActiveGoodsListBean activeGoodsListBean) {
        // A total of 0 shows the empty view and leaves the held list and the load-more state
        // unchanged.
        if(activeGoodsListBean.total == 0){
            llIsNot.setVisibility(View.VISIBLE);
        }else{
            llIsNot.setVisibility(View.GONE);
            if(null == this.activeGoodsListBean){
                this.activeGoodsListBean = activeGoodsListBean;
            }else{
                this.activeGoodsListBean.records.addAll(activeGoodsListBean.records);
            }
            goodsListAdapter.setNewData(this.activeGoodsListBean.records);
            // setNewData skips the list it already holds; this shows the rows of later pages.
            goodsListAdapter.notifyDataSetChanged();
            // The number of records held is compared with the reported total. For example, with
            // total 25 and 20 records held, loadMoreComplete allows another page; once 25 are
            // held, loadMoreEnd stops further requests.
            if(this.activeGoodsListBean.records.size() >= activeGoodsListBean.total){
                loadMoreModule.loadMoreEnd();
            }else{
                loadMoreModule.loadMoreComplete();
            }
        }
    }


    /**
     * The event is delivered on the main thread and closes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent payResultEvent) {
        finish();
    }
}
