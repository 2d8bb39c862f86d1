/*
 * Runs the order confirmation step: it shows the goods passed in as "buyBean", picks a delivery
 * address, prices the order and creates it. The address list is loaded first; the default entry,
 * or one later sent as a ReceiveAddressSelectEvent, triggers a freight request whose reply drives
 * initPrice. A coupon chosen on CouponActivity arrives as a SelectCouponEvent and also reruns
 * initPrice. Confirm builds a CreateOrderBean from the address, freight, coupon and goods. On
 * success the checked cart items are dropped from stored preferences and PayActivity opens with
 * the displayed total.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.BuyGoodsAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.BuyBean;
import elrodex.shanxi.baiguo.tang.bean.CreateOrderBean;
import elrodex.shanxi.baiguo.tang.bean.CreateOrderResultBean;
import elrodex.shanxi.baiguo.tang.bean.FreightTemplateMoneyBean;
import elrodex.shanxi.baiguo.tang.bean.ReceiveAddressListBean;
import elrodex.shanxi.baiguo.tang.bean.ShoppingGoodsBean;
import elrodex.shanxi.baiguo.tang.business.contract.OrderContract;
import elrodex.shanxi.baiguo.tang.business.contract.ReceiveAddressContract;
import elrodex.shanxi.baiguo.tang.business.presenter.OrderPresenter;
import elrodex.shanxi.baiguo.tang.business.presenter.ReceiveAddressPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.PayResultEvent;
import elrodex.shanxi.baiguo.tang.event.ReceiveAddressSelectEvent;
import elrodex.shanxi.baiguo.tang.event.SelectCouponEvent;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class BuyDetailsActivity extends BaseActivity<CustomTitleView> implements OrderContract.BuyDetailsView, ReceiveAddressContract.BuyDetailsView {

    private RecyclerView rvList;
    private TextView tvPrice,tvPrice2,tvCarryFee,tvReceiveName,tvReceivePhone,tvDetailsAddress
            ,tvConfirm,tvCoupon;
    private CardView addressCardView;
    private BuyGoodsAdapter buyGoodsAdapter;
    private FreightTemplateMoneyBean freightTemplateMoneyBean;
    private SelectCouponEvent selectCouponEvent;
    /**
     * realPrice is goods plus freight before any coupon and is what CouponActivity receives;
     * allPrice is the working total that ends as the coupon-reduced amount shown in tvPrice2.
     */
    private String realPrice;
    private String allPrice;

    private OrderPresenter orderPresenter = new OrderPresenter(this);
    private ReceiveAddressPresenter receiveAddressPresenter = new ReceiveAddressPresenter(this);

    private BuyBean buyBean;
    private ReceiveAddressListBean receiveAddressListBean;

    public static void startThisActivity(Context context,BuyBean bean){
        Intent intent = new Intent(context,BuyDetailsActivity.class);
        intent.putExtra("buyBean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_buy_details);
        rvList = findViewById(R.id.rvList);
        tvPrice = findViewById(R.id.tvPrice);
        tvPrice2 = findViewById(R.id.tvPrice2);
        tvCarryFee = findViewById(R.id.tvCarryfee);
        tvReceiveName = findViewById(R.id.tvReceiveName);
        tvReceivePhone = findViewById(R.id.tvReceivePhone);
        tvDetailsAddress = findViewById(R.id.tvDetailsAddress);
        addressCardView = findViewById(R.id.addressCardView);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCoupon = findViewById(R.id.tvCoupon);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        buyGoodsAdapter = new BuyGoodsAdapter();
        rvList.setAdapter(buyGoodsAdapter);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this,"确认订单");
    }

    @Override
    protected void initData() {
        // The listeners, initPrice and the address callbacks all read buyBean, so this assignment
        // must come before any of them run.
        buyBean = (BuyBean) getIntent().getSerializableExtra("buyBean");

        receiveAddressPresenter.getReceiveAddressList();

        buyGoodsAdapter.setNewData(buyBean.goodsList);
    }

    @Override
    protected void initListener() {
        addressCardView.setOnClickListener(view->{
            ReceiveAddressListActivity.startThisActivity(this,true);
        });

        // receiveAddressListBean is only assigned from the default entry of the loaded list or
        // from a ReceiveAddressSelectEvent; until then no order is sent. expressFee stays unset
        // until freight has loaded. orderType 1 and preferentialAmount "0" are fixed.
        tvConfirm.setOnClickListener(view->{
            if (receiveAddressListBean == null) {
                Toast.makeText(this, "请添加收货地址", Toast.LENGTH_SHORT).show();
                return;
            }
            CreateOrderBean bean = new CreateOrderBean();
            bean.areaId = receiveAddressListBean.areaId;
            bean.detailAddress = receiveAddressListBean.detailAddress;
            bean.phone = receiveAddressListBean.phone;
            bean.receiver = receiveAddressListBean.receiver;
            if (freightTemplateMoneyBean != null)
                bean.expressFee = freightTemplateMoneyBean.freightAmount;
            bean.remark = null;
            if (selectCouponEvent != null){
                bean.couponId = selectCouponEvent.item.couponId+"";
                bean.userCouponId = selectCouponEvent.item.userCouponId+"";
            }
            bean.orderType = 1;
            bean.preferentialAmount = "0";

            for (BuyBean.GoodsItem item : buyBean.goodsList) {
                CreateOrderBean.ProductFormList productFormList = new CreateOrderBean.ProductFormList();
                productFormList.productId = item.goodsId;
                productFormList.productSkuId = item.spec.id;
                productFormList.quantity = item.count;
                bean.productFormList.add(productFormList);
            }

            orderPresenter.createOrder(bean);
        });

        tvCoupon.setOnClickListener(view->{
            // Both fields are set only by initPrice, so realPrice stays unset until freight has
            // loaded or a coupon has been chosen.
            CouponActivity.startThisActivity(this,PriceHelper.doubleParse(realPrice));
        });
    }

    @Override
    public void getReceiveAddressListSuccess(List<ReceiveAddressListBean> data) {
        // With no addresses only the prompt label is set; receiveAddressListBean stays null, so
        // confirm refuses to create an order.
        if (data == null || data.size() ==0){
            tvReceiveName.setText("添加收货地址");
        }else {
            // If no entry is marked default, nothing is selected; if several are, each one
            // requests freight and the last one decides the fields and labels.
            for (ReceiveAddressListBean bean : data) {
                if (bean.defaultAddress == true){
                    orderPresenter.getFreightTemplateMoney(bean.areaId,buyBean);
                    receiveAddressListBean = bean;
                    tvReceiveName.setText(bean.receiver);
                    tvReceivePhone.setText(bean.phone);
                    tvDetailsAddress.setText(bean.shippingAddress);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAddressSelectEvent(ReceiveAddressSelectEvent event){
        // The picked address replaces the current one, and freight is requested again because its
        // amount is fetched per areaId.
        receiveAddressListBean = event.receiveAddressListBean;
        orderPresenter.getFreightTemplateMoney(receiveAddressListBean.areaId,buyBean);
        tvReceiveName.setText(event.receiveAddressListBean.receiver);
        tvReceivePhone.setText(event.receiveAddressListBean.phone);
        tvDetailsAddress.setText(event.receiveAddressListBean.shippingAddress);
        orderPresenter.getFreightTemplateMoney(receiveAddressListBean.areaId,buyBean);
    }

    @Override
    public void getFreightTemplateMoneySuccess(FreightTemplateMoneyBean data) {
        freightTemplateMoneyBean = data;
        initPrice();
    }

    /**
     * Prices in three stages, e.g. goods 2 × 9.90 + 1 × 5.00 = 24.80, freight 10 makes 34.80,
     * which becomes realPrice, then a coupon reducing 5 leaves 29.80 in tvPrice2.
     */
    private void initPrice(){
        allPrice = "0";
        for (int i=0;i<buyBean.goodsList.size();i++){
            BuyBean.GoodsItem item = buyBean.goodsList.get(i);
            allPrice = "" + PriceHelper.addPrice(allPrice,"" + PriceHelper.multiplyPrice(item.count+"",item.spec.vipPrice+""));
        }
        // tvPrice shows the goods subtotal only, before freight and coupon.
        tvPrice.setText("￥"+PriceHelper.getPriceTo2f(allPrice));

        // Freight is added and labelled only when its amount passes StringUtils.isLegal and parses
        // above zero; otherwise the total is the goods alone.
        if (freightTemplateMoneyBean!=null && StringUtils.isLegal(freightTemplateMoneyBean.freightAmount)
                && PriceHelper.doubleParse(freightTemplateMoneyBean.freightAmount)>0){
            allPrice = "" + PriceHelper.addPrice(allPrice,freightTemplateMoneyBean.freightAmount);
            tvCarryFee.setText("快递");
        }
        realPrice = allPrice;
        // The coupon is subtracted after realPrice is captured, so the amount sent to
        // CouponActivity never already includes a reduction.
        if (selectCouponEvent!=null){
            tvCoupon.setText("已减"+selectCouponEvent.item.reduce+"元");
            tvCoupon.setTextColor(getResources().getColor(R.color.color_red));
            allPrice = "" + PriceHelper.minusPrice(allPrice,selectCouponEvent.item.reduce+"");
        }
        tvPrice2.setText("￥"+PriceHelper.getPriceTo2f(allPrice));
    }

    @Override
    public void createOrderSuccess(CreateOrderResultBean data) {
        // 删除购物车里的这些商品
        List<ShoppingGoodsBean> shoppingCar = SharePreferenceUtils.getShoppingCar();
        // Items are gathered into a separate list and removed afterwards because removing from
        // shoppingCar while iterating it with for-each would throw
        // ConcurrentModificationException.
        List<ShoppingGoodsBean> removeList = new ArrayList<>();
        for (ShoppingGoodsBean bean : shoppingCar) {
            if (bean.isCheck){
                removeList.add(bean);
            }
        }
        shoppingCar.removeAll(removeList);
        SharePreferenceUtils.resetShoppingCar(shoppingCar);

        // substring(1) strips the leading "￥" that initPrice puts on tvPrice2, so the payment
        // amount is the coupon-reduced total exactly as displayed.
        PayActivity.startThisActivity(this,data.orderId,tvPrice2.getText().toString().substring(1));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event){
        // A payment result closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCouponEvent(SelectCouponEvent event){
        // A later coupon choice replaces the earlier one and the totals are recomputed from
        // scratch.
        selectCouponEvent = event;
        initPrice();
    }
}
