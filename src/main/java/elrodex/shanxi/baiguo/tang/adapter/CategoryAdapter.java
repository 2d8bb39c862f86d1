/*
 * Renders the shop's category sidebar and tracks a single selected row. Tapping a row stores its
 * position, redraws every row so only that one is highlighted, and then reports the position to an
 * optional listener. The host can read or preset currentPosition to choose which row starts
 * selected.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.CategoryListBean;

/**
 * 商城中的分类adapter
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryListBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    public int currentPosition = 0;
    private CategorySelectListener onCategorySelectListener;

    public CategoryAdapter() {
        super(R.layout.item_category);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryListBean item) {
        RelativeLayout rlContainer = helper.getView(R.id.rlContainer);
        View viewTag = helper.getView(R.id.viewTag);
        TextView tvCategory = helper.getView(R.id.tvCategory);
        tvCategory.setText(item.categoryName);
        // The selected row gets a white background, a visible tag view and bold dark text. The
        // other rows are grey with the tag gone, and the else branch resets every style so
        // recycled rows stay correct.
        if (helper.getAdapterPosition() == currentPosition) {
            rlContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewTag.setVisibility(View.VISIBLE);
            tvCategory.getPaint().setFakeBoldText(true);
            tvCategory.setTextColor(Color.parseColor("#333333"));
        } else {
            rlContainer.setBackgroundColor(Color.parseColor("#F5F5F5"));
            viewTag.setVisibility(View.GONE);
            tvCategory.getPaint().setFakeBoldText(false);
            tvCategory.setTextColor(Color.parseColor("#999999"));
        }
        // The whole list is refreshed rather than a single row, so the row that was highlighted
        // before also loses its style.
        rlContainer.setOnClickListener(v -> {
            currentPosition = helper.getAdapterPosition();
            notifyDataSetChanged();
            // The listener is optional; with none set, the tap only changes the highlight.
            if(onCategorySelectListener != null) {
                onCategorySelectListener.categorySelect(currentPosition);
            }
        });
    }
    public void setOnCategorySelectListener(CategorySelectListener onCategorySelectListener) {
        this.onCategorySelectListener = onCategorySelectListener;
    }

    /**
     * Callback that receives the adapter position of the category the user tapped.
     */
    public interface CategorySelectListener{
        void categorySelect(int pos);
    }
}
