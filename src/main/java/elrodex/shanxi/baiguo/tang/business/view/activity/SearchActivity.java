/*
 * Searches goods by keyword and lists the results in a two-column grid that loads further pages on
 * demand, with earlier keywords shown as tappable tags. A search from the button or a tag goes
 * through resetKeyword. resetKeyword saves the keyword to the stored history, rebuilds the tags
 * and asks the presenter for page 1. getSearchGoodsSuccess keeps the first page's bean and appends
 * later pages to it, and the total decides when loading more stops. The keyword and page fields
 * are shared between the first request and the load-more requests.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.SearchListAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.SearchListBean;
import elrodex.shanxi.baiguo.tang.business.contract.GoodsContract;
import elrodex.shanxi.baiguo.tang.business.presenter.GoodsPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.utils.DensityHelper;
import elrodex.shanxi.baiguo.tang.utils.KeyBoardUtils;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class SearchActivity extends BaseActivity<CustomTitleView> implements GoodsContract.SearchView {
    private EditText etKeyword;
    private TextView tvSearch;
    private TagFlowLayout tagFlowLayout;
    private LinearLayout llSearchList;
    private RecyclerView rvList;
    private GoodsPresenter goodsPresenter = new GoodsPresenter(this);
    private SearchListAdapter searchListAdapter;
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Page last requested; set to 1 by resetKeyword and raised before each load-more request.
     */
    private int page = 1;
    private String keyword;
    /**
     * Holds all rows loaded for the current keyword; null means the next response is treated as a
     * first page.
     */
    private SearchListBean searchListBean;

    public static void startThisActivity(Context context){
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        etKeyword = findViewById(R.id.etKeyword);
        tvSearch = findViewById(R.id.tvSearch);
        tagFlowLayout = findViewById(R.id.tagFlowLayout);
        llSearchList = findViewById(R.id.llSearchList);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new GridLayoutManager(this,2));
        searchListAdapter = new SearchListAdapter();
        rvList.setAdapter(searchListAdapter);
        loadMoreModule = searchListAdapter.getLoadMoreModule();
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this,"搜索");
    }

    @Override
    protected void initData() {
        // The adapter is rebuilt from the stored history on every call, which is how a keyword
        // saved by resetKeyword shows up as a tag.
        tagFlowLayout.setAdapter(new TagAdapter<String>(SharePreferenceUtils.getSearchList()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = new TextView(SearchActivity.this);
                textView.setText(s);
                textView.setPadding(DensityHelper.dp2px(10),DensityHelper.dp2px(2),DensityHelper.dp2px(10),DensityHelper.dp2px(2));
                textView.setBackgroundResource(R.drawable.shape_circle_grey);
                return textView;
            }
        });
    }

    @Override
    protected void initListener() {
        // Focusing the field hides the result list and leaving it shows the list again; clearing
        // focus in resetKeyword brings the list back.
        etKeyword.setOnFocusChangeListener((v, hasFocus) -> llSearchList.setVisibility(hasFocus?View.GONE:View.VISIBLE));
        tvSearch.setOnClickListener(v->{
            keyword = etKeyword.getText().toString();
            if (!StringUtils.isLegal(keyword)){
                Toast.makeText(this,"请输入关键字",Toast.LENGTH_SHORT).show();
                return;
            }
            resetKeyword(keyword);
        });
        tagFlowLayout.setOnSelectListener(selectPosSet -> {
            // Acts only when exactly one tag is selected; the position indexes the history list
            // read again from storage.
            if (selectPosSet.size()==1){
                keyword = SharePreferenceUtils.getSearchList().get(selectPosSet.iterator().next());
                etKeyword.setText(keyword);
                resetKeyword(keyword);
            }
        });
        // page is raised before the call, so after page 1 the next request is for page 2, using
        // the keyword of the last search.
        loadMoreModule.setOnLoadMoreListener(() -> goodsPresenter.getSearchGoods(keyword,++page));
    }

    private void resetKeyword(String keyword) {
        KeyBoardUtils.hideSoftInput(etKeyword);
        etKeyword.setSelection(keyword.length());
        etKeyword.clearFocus();
        // Dropping the held results makes the next response replace the list rather than extend
        // it.
        searchListBean = null;
        page = 1;
        SharePreferenceUtils.addSearchList(keyword);
        initData();
        goodsPresenter.getSearchGoods(keyword,page);
    }

    @Override
    public void getSearchGoodsSuccess(SearchListBean searchListBean) {
        // The list is made visible on every response, even if the field still has focus.
        llSearchList.setVisibility(View.VISIBLE);
        if (this.searchListBean==null){
            this.searchListBean = searchListBean;
        }else{
            // Later pages are appended into the first page's records list, which the adapter keeps
            // showing.
            this.searchListBean.records.addAll(searchListBean.records);
        }
        searchListAdapter.setNewData(this.searchListBean.records);
        // setNewData skips the list it already holds; this shows the rows of later pages.
        searchListAdapter.notifyDataSetChanged();
        // Loading stops once the rows held reach the total in the latest response; with total 25
        // and pages of 10 rows, the third page brings the count to 25 and ends it.
        if (this.searchListBean.records.size()>=searchListBean.total){
            loadMoreModule.loadMoreEnd();
        }else{
            loadMoreModule.loadMoreComplete();
        }
    }
}
