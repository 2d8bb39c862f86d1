/*
 * Shows the shopping cart kept in SharePreferenceUtils and lets the user check items, check or
 * uncheck all of them, delete the checked ones and buy them. The stored cart is the source of
 * truth: every helper reads it again instead of the adapter's data, and each change is written
 * back with resetShoppingCar before the display is refreshed. initDelete, initAll and initPrice
 * recompute the delete button, the empty view with the select-all icon, and the checked total;
 * initDelete itself calls the other two. onResume reloads the cart so changes made on other
 * screens show when the user returns.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ShoppingCarAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.BuyBean;
import elrodex.shanxi.baiguo.tang.bean.ShoppingGoodsBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.BuyDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.LoginActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.CustomDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.ShoppingCarTitleView;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

public class ShoppingCarFragment extends BaseFragment<ShoppingCarTitleView> {
    private RecyclerView rvList;
    private ShoppingCarAdapter shoppingCarAdapter;
    private TextView tvAll, tvToBuy, tvPrice, tvShoppingCarNot,tvDelete;
    private ImageView ivAll;
    /**
     * Last result of initAll: true when every stored item is checked, and also when the cart is
     * empty.
     */
    private boolean isCheck;
    private LinearLayout llISNot;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void initView(View rootView) {
        rvList = rootView.findViewById(R.id.rvList);
        tvDelete = rootView.findViewById(R.id.tvDelete);
        ivAll = rootView.findViewById(R.id.ivAll);
        tvAll = rootView.findViewById(R.id.tvAll);
        tvToBuy = rootView.findViewById(R.id.tvToBuy);
        tvShoppingCarNot = rootView.findViewById(R.id.tvShoppingCarNot);
        tvPrice = rootView.findViewById(R.id.tvPrice);
        llISNot = rootView.findViewById(R.id.llISNot);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        shoppingCarAdapter = new ShoppingCarAdapter();
        rvList.setAdapter(shoppingCarAdapter);
    }

    @Override
    protected ShoppingCarTitleView initTitleView() {
        return new ShoppingCarTitleView(getContext(), "购物车");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, not in initData, so the list follows the stored cart.
        shoppingCarAdapter.setNewData(SharePreferenceUtils.getShoppingCar());
        initDelete();
        initAll();
        initPrice();
    }

    @Override
    protected void initListener() {
        // Runs after the adapter reports a check change, refreshing the delete button, the
        // select-all state and the total.
        shoppingCarAdapter.setOnCheckChange(position -> {
            initDelete();
            initAll();
            initPrice();
        });
        shoppingCarAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsDetailsActivity.startThisActivity(getContext(), shoppingCarAdapter.getData().get(position).id);
        });
        tvDelete.setOnClickListener(view -> {
            CustomDialog customDialog = new CustomDialog(getContext(), "确定要删除吗？");
            customDialog.setOnRightClickListener(() -> {
                // Keeps only unchecked items, so deleting removes every checked one from the
                // stored cart.
                List<ShoppingGoodsBean> shoppingGoodsBeans = new ArrayList<>();
                for (ShoppingGoodsBean shoppingGoodsBean : SharePreferenceUtils.getShoppingCar()) {
                    if (!shoppingGoodsBean.isCheck) {
                        shoppingGoodsBeans.add(shoppingGoodsBean);
                    }
                }

                SharePreferenceUtils.resetShoppingCar(shoppingGoodsBeans);
                tvDelete.setVisibility(View.GONE);
                shoppingCarAdapter.setNewData(shoppingGoodsBeans);
                initAll();
                initPrice();
                initDelete();
                customDialog.cancel();
            });
            customDialog.show();
        });
        ivAll.setOnClickListener(view -> {
            // Reads whether all items are checked before changing anything: with two items of
            // which one is checked, initAll returns false and both become checked; with both
            // checked, both become unchecked.
            boolean isAll = initAll();
            List<ShoppingGoodsBean> shoppingGoodsBeans = SharePreferenceUtils.getShoppingCar();
            for (ShoppingGoodsBean shoppingGoodsBean : shoppingGoodsBeans) {
                shoppingGoodsBean.isCheck = !isAll;
            }
            shoppingCarAdapter.setNewData(shoppingGoodsBeans);
            SharePreferenceUtils.resetShoppingCar(shoppingGoodsBeans);
            initDelete();
            initAll();
            initPrice();
        });
        tvToBuy.setOnClickListener(view -> {
            // Buying needs a logged-in user; without stored user info the login screen opens and
            // nothing is bought.
            if (SharePreferenceUtils.getUserInfo() == null) {
                LoginActivity.startThisActivity(getContext());
                return;
            }
            BuyBean buyBean = new BuyBean();
            // Only checked items are copied into the order, with id, name, image, count and spec.
            for (ShoppingGoodsBean shoppingGoodsBean : SharePreferenceUtils.getShoppingCar()) {
                if (shoppingGoodsBean.isCheck) {
                    BuyBean.GoodsItem goodsItem = new BuyBean.GoodsItem();
                    goodsItem.goodsId = shoppingGoodsBean.id;
                    goodsItem.goodsName = shoppingGoodsBean.name;
                    goodsItem.goodsImg = shoppingGoodsBean.imgUrl;
                    goodsItem.count = shoppingGoodsBean.count;
                    goodsItem.spec = shoppingGoodsBean.spec;
                    buyBean.goodsList.add(goodsItem);
                }
            }
            if (buyBean.goodsList.size() == 0) {
                Toast.makeText(getContext(), "暂无选中商品", Toast.LENGTH_SHORT).show();
                return;
            }
            BuyDetailsActivity.startThisActivity(getContext(), buyBean);
        });
    }

    private void initDelete() {
        // Hidden first, then shown as soon as one checked item is found.
        tvDelete.setVisibility(View.GONE);
        for (ShoppingGoodsBean shoppingGoodsBean : SharePreferenceUtils.getShoppingCar()) {
            if (shoppingGoodsBean.isCheck) {
                tvDelete.setVisibility(View.VISIBLE);
                break;
            }
        }
        initAll();
        initPrice();
    }

    private boolean initAll() {
        // An empty cart swaps the list and the select-all controls for the empty-cart view.
        if (SharePreferenceUtils.getShoppingCar().size() == 0) {
            llISNot.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            ivAll.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        } else {
            llISNot.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            ivAll.setVisibility(View.VISIBLE);
            tvAll.setVisibility(View.VISIBLE);
        }
        // Starts true and is ANDed with each item's flag; for three items with one unchecked the
        // result is false, and the icon shows the border drawable instead of the selected mark.
        isCheck = true;
        for (ShoppingGoodsBean shoppingGoodsBean : SharePreferenceUtils.getShoppingCar()) {
            isCheck &= shoppingGoodsBean.isCheck;
        }
        ivAll.setImageResource(isCheck ? R.mipmap.icon_selected : R.drawable.shape_border_circle_red2);
        return isCheck;
    }

    private void initPrice() {
        // The total starts at "0" and, for each checked item, adds PriceHelper.multiplyPrice of
        // its price and count through addPrice, kept as a string between steps; with nothing
        // checked it shows ￥0.
        String price = "0";
        for (ShoppingGoodsBean shoppingGoodsBean : SharePreferenceUtils.getShoppingCar()) {
            if (shoppingGoodsBean.isCheck) {
                price = "" + PriceHelper.addPrice(price, "" + PriceHelper.multiplyPrice(shoppingGoodsBean.price, shoppingGoodsBean.count + ""));
            }
        }
        tvPrice.setText("￥" + price);
    }
}
