/*
 * Lists year strings and marks the row at currentIndex with a visible underline view and bold
 * text. currentIndex is read only during binding, so after changing it the rows must be rebound
 * before the highlight moves.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;

public class YearSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public int currentIndex;

  public YearSelectAdapter() {
    super(R.layout.item_year);
  }

  @Override
  protected void convert(BaseViewHolder holder, String item) {
    View line = holder.getView(R.id.Line);
    TextView tvTime = holder.getView(R.id.tvTime);
    tvTime.setText(item);
    // Both branches set visibility and boldness so a recycled holder does not carry over another
    // row's highlight.
    if (holder.getAdapterPosition() == currentIndex) {
      line.setVisibility(View.VISIBLE);
      tvTime.getPaint().setFakeBoldText(true);// 加粗
    } else {
      line.setVisibility(View.GONE);
      tvTime.getPaint().setFakeBoldText(false);// 取消加粗
    }

  }
}
