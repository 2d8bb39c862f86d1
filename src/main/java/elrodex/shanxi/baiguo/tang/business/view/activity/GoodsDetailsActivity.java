/*
 * Shows one product. initData reads goodsId from the intent and asks GoodsPresenter for its
 * details, and getGoodsDetailsSuccess fills an auto-advancing image pager, the text fields, a spec
 * picker and an HTML detail WebView. The add-to-cart and buy-now buttons open the same rlBuy panel
 * and record buyType; tvConfirm then either stores a cart entry through SharePreferenceUtils or
 * builds a BuyBean and opens BuyDetailsActivity. Both paths use currentSelect, which is set to the
 * first spec on load and changed by the flow layout, and take the quantity from the text of
 * tvCount. A pay result event closes the screen.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.GoodsImgAdapter;
import elrodex.shanxi.baiguo.tang.adapter.PageChangeListenerAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.bean.BuyBean;
import elrodex.shanxi.baiguo.tang.bean.GoodsDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.ProductShareBean;
import elrodex.shanxi.baiguo.tang.bean.ShoppingGoodsBean;
import elrodex.shanxi.baiguo.tang.business.contract.GoodsContract;
import elrodex.shanxi.baiguo.tang.business.contract.ShareContract;
import elrodex.shanxi.baiguo.tang.business.presenter.GoodsPresenter;
import elrodex.shanxi.baiguo.tang.business.presenter.SharePresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.GoodsDetailsTitleView;
import elrodex.shanxi.baiguo.tang.event.PayResultEvent;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsTitleView> implements GoodsContract.GoodsDetailsView, ShareContract.GoodsDetailsView{

    /**
     * Both presenters receive this activity as their view and answer through
     * getGoodsDetailsSuccess and getProductShareSuccess.
     */
    private GoodsPresenter goodsPresenter = new GoodsPresenter(this);
    private SharePresenter sharePresenter = new SharePresenter(this);

    private int goodsId;
    /**
     * Current carousel page. Both user swipes (through onPageSelected) and the handler update it,
     * so auto-advance continues from the page the user last swiped to.
     */
    private int index;

    private TextView tvIndicator;
    private ViewPager viewPager;
    private LinearLayout llContainer;
    private TextView tvName;
    private TextView tvBrand;
    private TextView tvPlace;
    private TextView tvService;
    private TextView tvPrice;
    private TextView tvAdCoupon;

    private TextView tvConfirm;
    private TextView tvToBuy;
    private TextView tvAddShoppingCar;
    private TextView tvCount;

    private TagFlowLayout flowLayout;
    private LinearLayout llService;
    private TextView tvDialogPrice;
    private ImageView ivDialogGoods;
    private TextView tvDialogSpec;
    private View rlBuy;
    private View llClick;
    private View llShare;

    private Handler handler;
    /**
     * Stays null until the details load, which is why tvConfirm returns early while it is null.
     */
    private GoodsDetailsBean.Spec1List currentSelect;

    /**
     * The select listener treats entry i of this list as the label for spec1List entry i.
     */
    private List<TextView> flowTextViewList = new ArrayList<>();

    private int buyType;    //0 添加购物车 1 直接购买

    /**
     * Starts as an empty bean and is replaced by the loaded one. Until the details load, the share
     * button reads the id of this empty bean.
     */
    private GoodsDetailsBean goodsDetailsBean = new GoodsDetailsBean();

    public static void startThisActivity(Context context,int goodsId) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId",goodsId);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_details);
        viewPager = findViewById(R.id.viewPager);
        tvIndicator = findViewById(R.id.tvIndicator);
        tvPrice = findViewById(R.id.tvPrice);
        tvName = findViewById(R.id.tvName);
        tvBrand = findViewById(R.id.tvBrand);
        tvPlace = findViewById(R.id.tvPlace);
        tvService = findViewById(R.id.tvService);
        llContainer = findViewById(R.id.llContainer);
        tvAdCoupon = findViewById(R.id.tvAdCoupon);
        tvDialogPrice = findViewById(R.id.tvDialogPrice);
        ivDialogGoods = findViewById(R.id.ivDialogGoods);
        tvDialogSpec = findViewById(R.id.tvDialogSpec);
        flowLayout = findViewById(R.id.flowLayout);
        rlBuy = findViewById(R.id.rlBuy);
        llClick = findViewById(R.id.llClick);
        tvAddShoppingCar = findViewById(R.id.tvAddShoppingCar);
        tvToBuy = findViewById(R.id.tvToBuy);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCount = findViewById(R.id.tvCount);
        llService = findViewById(R.id.llService);
        llShare = findViewById(R.id.llShare);
    }



    @Override
    protected GoodsDetailsTitleView initTitle() {
        return new GoodsDetailsTitleView(this);
    }


    @Override
    protected void initData() {
        // A missing extra gives 0, which is still sent to the presenter.
        goodsId = getIntent().getIntExtra("goodsId",0);
        goodsPresenter.getGoodsDetails(goodsId);
    }



    @Override
    public void getGoodsDetailsSuccess(GoodsDetailsBean goodsDetailsBean) {
        this.goodsDetailsBean = goodsDetailsBean;
        // productImg holds comma-separated image addresses. Each one becomes a pager page, and the
        // first one is also used for the panel thumbnail and the cart entry.
        String[] productImg = goodsDetailsBean.productImg.split(",");
        GoodsImgAdapter adapter = new GoodsImgAdapter(productImg);
        viewPager.setAdapter(adapter);
        // For productType 4 only the buy-now path remains, because the add-to-cart button is
        // hidden.
        if(goodsDetailsBean.productType == 4){
            tvAddShoppingCar.setVisibility(View.GONE);
        }
        // Keeps index equal to the visible page, so the next automatic step starts from the page
        // the user swiped to.
        viewPager.addOnPageChangeListener(new PageChangeListenerAdapter(){
            @Override
            public void onPageSelected(int position) {
                index = position;
            }
        });
        // Each message schedules the next one, so the carousel advances every 3000 ms until
        // onDestroy removes them. With 3 images the sequence is 0→1→2→0.
        handler = new Handler(BaseApplication.getInstance().getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                index++;
                if(index >= productImg.length){
                    index = 0;
                }
                viewPager.setCurrentItem(index);
                handler.sendEmptyMessageDelayed(0,3000);
            }
        };
        handler.sendEmptyMessageDelayed(0,3000);
        // Updates the counter text; for example, page position 0 of 3 images shows "1/3".
        viewPager.addOnPageChangeListener(new PageChangeListenerAdapter(){
            @Override
            public void onPageSelected(int position) {
                tvIndicator.setText((position + 1) + "/" + productImg.length);
            }
        });
        tvName.setText(goodsDetailsBean.name);
        tvBrand.setText(goodsDetailsBean.brand);
        tvPlace.setText(goodsDetailsBean.place);
        tvService.setText(goodsDetailsBean.service);
        tvAdCoupon.setText(goodsDetailsBean.adCoupon + "");
        // The selection defaults to the first spec, which matches the red highlight getView gives
        // position 0. spec1List needs at least one entry here.
        currentSelect = goodsDetailsBean.spec1List.get(0);
        ImageLoader.displayImage(ivDialogGoods,goodsDetailsBean.productImg.split(",")[0]);
        tvDialogPrice.setText("￥" + currentSelect.vipPrice);
        tvDialogSpec.setText(currentSelect.spec);
        String[] specNames = new String[goodsDetailsBean.spec1List.size()];
        for(int j = 0;j < goodsDetailsBean.spec1List.size();j++){
            specNames[j] = goodsDetailsBean.spec1List.get(j).spec;
        }
        tvPrice.setText("￥" + goodsDetailsBean.priceRange);
        // Each tag view is added to flowTextViewList as it is built. Position 0 is drawn red with
        // a bordered background and the others gray with no background, matching the initial
        // currentSelect.
        flowLayout.setAdapter(new TagAdapter<String>(specNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View itemView = View.inflate(GoodsDetailsActivity.this, R.layout.item_flow_layout, null);
                TextView tvName = itemView.findViewById(R.id.tvFlowLayoutName);
                flowTextViewList.add(tvName);
                tvName.setText(s);
                flowTextViewList.get(position).setTextColor(Color.parseColor(position == 0 ? "#F31E3A" : "#333333"));
                flowTextViewList.get(position).setBackgroundResource(position == 0 ? R.drawable.shape_border_circle_red : 0);
                return itemView;
            }
        });

        // The WebView is created in code and appended to llContainer instead of coming from the
        // layout.
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        //让网页宽度自适应屏幕宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Every "<img" tag gets an inline style of full width and auto height, so images scale to
        // the screen width; the base URL is null.
        webView.loadDataWithBaseURL(null, goodsDetailsBean.detail.replace("<img", "<img style=\"width:100%;max-width:100%;height:auto\" "), "text/html", "utf-8", null);
        llContainer.addView(webView);
    }

    @Override
    public void getProductShareSuccess(ProductShareBean productShareBean) {

    }

    @Override
    protected void initListener() {
        // An empty listener makes llClick clickable, so it consumes its taps instead of passing
        // them to views behind it.
        llClick.setOnClickListener(v -> {});
        // Tapping rlBuy hides the panel without confirming anything.
        rlBuy.setOnClickListener(v -> rlBuy.setVisibility(View.GONE));
        tvAddShoppingCar.setOnClickListener(v -> {
            buyType = 0;
            rlBuy.setVisibility(View.VISIBLE);
        });
        tvToBuy.setOnClickListener(v -> {
            buyType = 1;
            rlBuy.setVisibility(View.VISIBLE);
        });

        // The quantity is parsed from tvCount each time and never drops below 1: from 3 a tap
        // gives 2, from 1 nothing changes.
        findViewById(R.id.tvSub).setOnClickListener(v -> {
            int count = Integer.parseInt(tvCount.getText().toString());
            if(count > 1){
                tvCount.setText((count - 1) + "");
            }
        });
        // There is no upper bound on the quantity.
        findViewById(R.id.tvAdd).setOnClickListener(v -> {
            int count = Integer.parseInt(tvCount.getText().toString());
            tvCount.setText((count + 1) + "");
        });
        // The toast appears and the share request is still sent, but getProductShareSuccess does
        // nothing with the result.
        llShare.setOnClickListener(v -> {
            Toast.makeText(this,"敬请期待",Toast.LENGTH_SHORT).show();
            sharePresenter.getProductShare(goodsDetailsBean.id);
        });
        // The chat helper is created and the request base is set before the login check. With no
        // stored user, LoginActivity opens instead; otherwise the chat is started with the stored
        // telephone and userId.
        llService.setOnClickListener(v -> {
            KfStartHelper helper = new KfStartHelper(this);
            RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
            LoginResultBean bean = SharePreferenceUtils.getUserInfo();
            if(bean == null){
                LoginActivity.startThisActivity(this);
                return;
            }
            helper.initSdkChat("YOUR_KF_ACCESS_ID",bean.telephone,bean.userId + "");
        });
        // Acts only when exactly one tag is selected, so an empty selection leaves currentSelect
        // and the highlight as they were. The loop resets every label to gray with no background,
        // then re-highlights position p. For example, choosing p = 2 sets currentSelect to
        // spec1List entry 2 and shows its spec and vipPrice in the panel.
        flowLayout.setOnSelectListener(selectPosSet -> {
            if(selectPosSet.size() == 1){
                Integer p = selectPosSet.iterator().next();
                for(int i = 0;i < flowTextViewList.size();i++){
                    flowTextViewList.get(i).setTextColor(Color.parseColor("#333333"));
                    flowTextViewList.get(i).setBackground(null);
                    // p is an Integer, so this comparison unboxes it to compare by value.
                    if(i == p){
                        currentSelect = goodsDetailsBean.spec1List.get(i);
                        flowTextViewList.get(i).setTextColor(Color.parseColor("#F31E3A"));
                        flowTextViewList.get(i).setBackgroundResource(R.drawable.shape_border_circle_red);
                        tvDialogSpec.setText(currentSelect.spec);
                        tvDialogPrice.setText("￥" + currentSelect.vipPrice);
                    }
                }
            }
        });
        // The panel is hidden first in both cases. Until the details have loaded there is nothing
        // to add or buy. Adding to the cart does not check login, but buying now does.
        tvConfirm.setOnClickListener(v -> {
            rlBuy.setVisibility(View.GONE);
            if (currentSelect == null) return;
            //加入购物车
            if(buyType == 0){
                addToShoppingCar();
            }else{
                if(SharePreferenceUtils.getUserInfo() == null){
                    LoginActivity.startThisActivity(this);
                    return;
                }
                toBuy();
            }
        });
    }

    /**
     * Builds a cart entry from the first image, the current spec's vipPrice, the quantity shown in
     * tvCount and a checked state, then stores it with SharePreferenceUtils.addShoppingCar.
     */
    private void addToShoppingCar(){
        ShoppingGoodsBean bean = new ShoppingGoodsBean();
        bean.id = goodsDetailsBean.id;
        bean.imgUrl = goodsDetailsBean.productImg.split(",")[0];
        bean.name = goodsDetailsBean.name;
        bean.price = currentSelect.vipPrice;
        bean.count = Integer.parseInt(tvCount.getText().toString());
        bean.isCheck = true;
        bean.spec = currentSelect;
        SharePreferenceUtils.addShoppingCar(bean);
        Toast.makeText(this,"加入购物车成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the cart entry, goodsImg receives the whole comma-separated productImg string. The
     * item sets no price of its own and carries the spec in currentSelect instead.
     */
    private void toBuy(){
        BuyBean buyBean = new BuyBean();
        BuyBean.GoodsItem item = new BuyBean.GoodsItem();
        item.goodsId = goodsDetailsBean.id;
        item.goodsName = goodsDetailsBean.name;
        item.goodsImg = goodsDetailsBean.productImg;
        item.count = Integer.parseInt(tvCount.getText().toString());
        item.spec = currentSelect;
        buyBean.goodsList.add(item);
        BuyDetailsActivity.startThisActivity(GoodsDetailsActivity.this,buyBean);
    }


    /**
     * The event is delivered on the main thread and simply closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent payResultEvent) {
        finish();
    }

    /**
     * Stops the image carousel with the screen, as each of its messages schedules the next.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
