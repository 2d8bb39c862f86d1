/*
 * Pager adapter that shows one product image per page, taken from the image URL array given at
 * construction.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.widget.ImageView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BasePagerAdapter;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

public class GoodsImgAdapter extends BasePagerAdapter {

    private final String[] productImg;

    public GoodsImgAdapter(String[] productImg) {
        this.productImg = productImg;
    }

    @Override
    public int getCount() {
        return productImg.length;
    }

    @Override
    protected void initView(View newView, int pos) {
        ImageView view = newView.findViewById(R.id.ivGoods);
        ImageLoader.displayImage(view,productImg[pos]);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_goods_img;
    }
}
