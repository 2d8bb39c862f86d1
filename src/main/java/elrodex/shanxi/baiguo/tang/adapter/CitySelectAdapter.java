/*
 * Shows cities by their label as a single-choice list in which the row at currentIndex is white
 * and bold and the other rows are grey; it uses the same row layout as the card picker.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.CityBean;

public class CitySelectAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    /**
     * Index of the highlighted city. This adapter never updates it, so callers set it and refresh
     * the list after a selection.
     */
    public int currentIndex;

    public CitySelectAdapter() {
        super(R.layout.item_city_select);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CityBean item) {
        View rlContainer = helper.getView(R.id.rlContainer);
        TextView tvCityName = helper.getView(R.id.tvCityName);
        tvCityName.setText(item.label);
        // Each branch sets both the background and the text weight, so recycled rows take on the
        // style of their new position.
        if (helper.getAdapterPosition() == currentIndex) {
            rlContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvCityName.getPaint().setFakeBoldText(true);
        } else {
            rlContainer.setBackgroundColor(Color.parseColor("#F5F5F5"));
            tvCityName.getPaint().setFakeBoldText(false);
        }
    }
}
