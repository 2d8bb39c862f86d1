/*
 * Shows card options as a single-choice list in which the row at currentIndex gets a white
 * background and bold text, while the other rows are grey and regular.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.CardSelectBean;

public class CardSelectAdapter extends BaseQuickAdapter<CardSelectBean, BaseViewHolder> {

    /**
     * Position of the highlighted row. Nothing in this adapter changes it, so the caller sets it
     * and refreshes the rows.
     */
    public int currentIndex;

    public CardSelectAdapter() {
        super(R.layout.item_city_select);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardSelectBean item) {
        View rlContainer = helper.getView(R.id.rlContainer);
        TextView tvCityName = helper.getView(R.id.tvCityName);
        tvCityName.setText(item.name);
        // Both branches set the background and the bold flag, so a recycled row never keeps the
        // style of its previous item.
        if (helper.getAdapterPosition() == currentIndex) {
            rlContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvCityName.getPaint().setFakeBoldText(true);
        } else {
            rlContainer.setBackgroundColor(Color.parseColor("#F5F5F5"));
            tvCityName.getPaint().setFakeBoldText(false);
        }
    }
}
