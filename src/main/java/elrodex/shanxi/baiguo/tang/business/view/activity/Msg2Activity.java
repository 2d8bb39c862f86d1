/*
 * Lists "my messages": initData asks AccountPresenter for the message list, and messageListSuccess
 * keeps only records whose messageType is 4. The kept records go to Msg2Adapter, or, if none
 * remain, the empty placeholder is shown instead.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.Msg2Adapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.MessageBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class Msg2Activity extends BaseActivity<CustomTitleView> implements AccountContract.Msg2View {

    private AccountPresenter accountPresenter = new AccountPresenter(this);
    private RecyclerView rvList;
    private Msg2Adapter msg2Adapter;
    /**
     * Placeholder shown when no record survives the filter.
     */
    private LinearLayout llISNot;//空的数据

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, Msg2Activity.class));
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_msg2);

        rvList = findViewById(R.id.rvList);
        llISNot = findViewById(R.id.llISNot);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        msg2Adapter = new Msg2Adapter();
        rvList.setAdapter(msg2Adapter);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "我的消息");
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {
        accountPresenter.messageList();
    }

    @Override
    public void messageListSuccess(MessageBean messageBean) {
        List<MessageBean.Records> recordsList = new ArrayList<>();
        // Records with types [1, 4, 4] produce a two-row list.
        for (MessageBean.Records records : messageBean.records) {
            if (records.messageType == 4) {//消息类型是4的
                recordsList.add(records);
            }
        }

        // On an empty result the adapter is left as it was, and only the placeholder becomes
        // visible.
        if (recordsList.size() == 0) {
            llISNot.setVisibility(View.VISIBLE);
            return;
        }

        llISNot.setVisibility(View.GONE);

        msg2Adapter.setNewData(recordsList);

    }
}
