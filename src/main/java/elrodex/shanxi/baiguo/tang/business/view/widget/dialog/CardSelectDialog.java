/*
 * A bank selection dialog. It shows a fixed list of bank names in a RecyclerView and remembers the
 * tapped row in the adapter's currentIndex. getCard returns the bean at that index. It reuses the
 * city-select layout and its rvProvince list.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.CardSelectAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;
import elrodex.shanxi.baiguo.tang.bean.CardSelectBean;

/**
 * 银行卡选择dialog
 */
public class CardSelectDialog extends BaseDialog {

    private CardSelectAdapter cardSelectAdapter;

    /**
     * Built in initCard from cardList. getCard indexes this same list, so its order must match
     * what the adapter displays.
     */
    private List<CardSelectBean> list;

    //可选的银行
    private String[] cardList = {"工商银行", "建设银行", "农业银行", "交通银行", "中国银行", "中国邮政储蓄银行", "中信银行", "招商银行"};

    public CardSelectDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        registerCloseClickById(R.id.tvCancel);
        registerRightClickById(R.id.tvConfirm);

        RecyclerView rvProvince = view.findViewById(R.id.rvProvince);
        rvProvince.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is assigned here, before initCard, because initCard fills it and attaches
        // the click listener.
        rvProvince.setAdapter(cardSelectAdapter = new CardSelectAdapter());

        //初始化银行列表
        initCard();

    }

    //初始化银行卡
    private void initCard() {
        list = new ArrayList<>();

        for (String item : cardList) {
            CardSelectBean bean = new CardSelectBean();
            bean.name = item;
            list.add(bean);
        }

        cardSelectAdapter.setNewData(list);
        // A tap only records the position and redraws the rows. Nothing is returned until the
        // caller asks getCard.
        cardSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            cardSelectAdapter.currentIndex = position;
            cardSelectAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_city_select;
    }

    public CardSelectBean getCard() {
        // Returns the entry at whatever index the adapter currently holds as selected.
        return list.get(cardSelectAdapter.currentIndex);
    }

}
