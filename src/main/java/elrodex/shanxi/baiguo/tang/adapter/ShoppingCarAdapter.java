/*
 * Binds cart entries and lets the user change quantity and selection in place. The minus, plus and
 * check controls change the bean, update the row, save the whole cart list through
 * SharePreferenceUtils and then report the row position to the registered OnCheckChange.
 * setOnCheckChange has to be called before any control is tapped, because each handler calls the
 * listener directly.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.ShoppingGoodsBean;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingGoodsBean, BaseViewHolder> {

  public ShoppingCarAdapter() {
    super(R.layout.item_shopping_car);
  }

  @Override
  protected void convert(BaseViewHolder holder, ShoppingGoodsBean item) {
    TextView tvCount = holder.getView(R.id.tvCount);
    ImageView ivCheck = holder.getView(R.id.ivCheck);
    ImageView ivImg = holder.getView(R.id.ivImg);
    holder.getView(R.id.tvSub).setOnClickListener(v -> {
      // The count is read back from the shown text, which bind set from item.count, so the two
      // agree. At 1 the tap does nothing, so the quantity stays at least 1.
      int count = Integer.parseInt(tvCount.getText().toString());
      if (count > 1) {
        item.count--;
        tvCount.setText((count - 1) + "");
        // The full adapter data is saved after every change, not just this item.
        SharePreferenceUtils.resetShoppingCar(getData());
        // getAdapterPosition is read at click time, so it gives the row's current position, not
        // the one it had at bind.
        onCheckChange.onCheckChange(holder.getAdapterPosition());
      }
    });
    holder.getView(R.id.tvAdd).setOnClickListener(v -> {
      int count = Integer.parseInt(tvCount.getText().toString());
      tvCount.setText((count + 1) + "");
      item.count++;
      SharePreferenceUtils.resetShoppingCar(getData());
      onCheckChange.onCheckChange(holder.getAdapterPosition());
    });
    // The icon is set on every bind because holders are recycled, and the click handler sets it
    // again after flipping isCheck.
    ivCheck.setImageResource(item.isCheck ? R.mipmap.icon_selected : R.drawable.shape_border_circle_red2);
    ivCheck.setOnClickListener(v -> {
      item.isCheck = !item.isCheck;
      ivCheck.setImageResource(item.isCheck ? R.mipmap.icon_selected : R.drawable.shape_border_circle_red2);
      SharePreferenceUtils.resetShoppingCar(getData());
      onCheckChange.onCheckChange(holder.getAdapterPosition());
    });
    holder.setText(R.id.tvName, item.name);
    ImageLoader.displayImage(ivImg, item.imgUrl);
    holder.setText(R.id.tvSpecName, item.spec.spec);
    holder.setText(R.id.tvPrice, "￥" + item.price);
    tvCount.setText(item.count + "");
  }

  /**
   * Fired after each quantity or selection change with that row's adapter position.
   */
  public interface OnCheckChange {
    void onCheckChange(int position);
  }

  private OnCheckChange onCheckChange;

  public void setOnCheckChange(OnCheckChange onCheckChange) {
    this.onCheckChange = onCheckChange;
  }
}
