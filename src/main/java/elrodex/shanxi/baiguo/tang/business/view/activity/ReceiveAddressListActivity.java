/*
 * Lists the user's saved delivery addresses and opens the edit screen to add a new one. The list
 * is fetched again in every onResume, so it shows changes made on the edit screen after returning.
 * When the screen is started with isSelect true, tapping a row posts a ReceiveAddressSelectEvent
 * carrying that address over EventBus and closes the screen.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ReceiveAddressAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.ReceiveAddressListBean;
import elrodex.shanxi.baiguo.tang.business.contract.ReceiveAddressContract;
import elrodex.shanxi.baiguo.tang.business.presenter.ReceiveAddressPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.ReceiveAddressSelectEvent;

/**
 * 地址管理
 */
public class ReceiveAddressListActivity extends BaseActivity<CustomTitleView> implements ReceiveAddressContract.ReceiveAddressListView {
    private ReceiveAddressPresenter receiveAddressPresenter = new ReceiveAddressPresenter(this);

    private RecyclerView rvList;
    private ReceiveAddressAdapter receiveAddressAdapter;
    private TextView tvAdd;
    /**
     * Defaults to false when the extra is missing, which leaves item clicks unhandled.
     */
    private boolean isSelect;

    public static void startThisActivity(Context context, boolean isSelect) {
        Intent intent = new Intent(context, ReceiveAddressListActivity.class);
        intent.putExtra("isSelect", isSelect);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_receive_address_list);
        rvList = findViewById(R.id.rvList);
        tvAdd = findViewById(R.id.tvAdd);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        receiveAddressAdapter = new ReceiveAddressAdapter();
        rvList.setAdapter(receiveAddressAdapter);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "地址管理");
    }

    @Override
    protected void initData() {
        isSelect = getIntent().getBooleanExtra("isSelect", false);
    }

    @Override
    protected void initListener() {
        // Passing null opens the edit screen in add mode.
        tvAdd.setOnClickListener(view -> {
            ReceiveAddressEditActivity.startThisActivity(this, null);
        });

        // The click listener is attached only when isSelect is already true, so initData must have
        // read the flag before this runs.
        if (isSelect) {
            receiveAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
                ReceiveAddressListBean item = receiveAddressAdapter.getData().get(position);
                // The event is posted before finish and carries the same bean object the adapter
                // holds.
                EventBus.getDefault().post(new ReceiveAddressSelectEvent(item));
                finish();
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first display, since onResume follows creation and nothing in
        // initData loads the list.
        receiveAddressPresenter.getReceiveAddressList();
    }

    /**
     * 获取收件人地址成功
     *
     * @param receiveAddressListBeanList
     */
    @Override
    public void getReceiveAddressListSuccess(List<ReceiveAddressListBean> receiveAddressListBeanList) {
        // Replaces the whole list each time rather than appending.
        receiveAddressAdapter.setNewData(receiveAddressListBeanList);
    }
}
