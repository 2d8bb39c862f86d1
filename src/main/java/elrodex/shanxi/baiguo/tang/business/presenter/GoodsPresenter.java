/*
 * Fetches product data for the home, category, activity, detail and search screens; every method
 * posts to or gets from one path and forwards only bean.data to the view under its own tag. When
 * user info is stored in SharePreferenceUtils, the home, activity and detail requests add that
 * user's levelId, so what is sent depends on whether someone is logged in. The only shared state
 * is goodsListRequest, which lets just the newest category request reach the view.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import java.util.HashMap;
import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.ActiveGoodsListBean;
import elrodex.shanxi.baiguo.tang.bean.CategoryListBean;
import elrodex.shanxi.baiguo.tang.bean.GoodsDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.GoodsListBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGoodsListBean;
import elrodex.shanxi.baiguo.tang.bean.SearchListBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

/**
 * @desc :  商品相关
 */
public class GoodsPresenter extends BasePresenter {

    public GoodsPresenter(BaseView view) {
        super(view);
    }

    /**
     * 请求首页商品列表
     */
    public void getHomeGoodsList(int facadeType,int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("facadeType",facadeType);
        // levelId is sent only when user info is stored; a logged-out request leaves the key out
        // rather than sending null.
        if (SharePreferenceUtils.getUserInfo() != null){
            map.put("levelId",SharePreferenceUtils.getUserInfo().levelId);
        }
        // Home pages hold 16 items, against 20 in getActiveGoodsList, which posts to the same
        // bd/product path but parses a different bean and reports under a different tag.
        map.put("limit",16);
        map.put("page",page);

        HttpRequest.post("bd/product", map, new CallbackResult<HomeGoodsListBean>() {
            @Override
            public void onSuccess(BaseBean<HomeGoodsListBean> bean, String msg) {
                callViewNotification("getHomeProductSuccess", bean.data);
            }
        });
    }


    /**
     * 请求商品分类列表
     */
    public void getCategoryList() {

        HttpRequest.get("bd/product-category/productCategoryList", null, new CallbackResult<List<CategoryListBean>>() {
            @Override
            public void onSuccess(BaseBean<List<CategoryListBean>> bean, String msg) {
                callViewNotification("getCategoryListSuccess", bean.data);
            }
        });
    }

    /**
     * Counts category goods requests. Only the answer to the latest one reaches the view, so a page
     * of a category that the user has since left is dropped.
     */
    private int goodsListRequest;

    /**
     * 请求分类下的商品
     */
    public void getGoodsList(int id,int page) {
        // Example: opening category 3 takes request 1, and switching to category 5 before that
        // answers takes request 2; when category 3's page then arrives, 1 differs from 2 and the
        // page is dropped.
        int request = ++goodsListRequest;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",id);
        map.put("limit",10);
        map.put("page",page);
        HttpRequest.post("bd/product-category/productList", map, new CallbackResult<GoodsListBean>() {
            @Override
            public void onSuccess(BaseBean<GoodsListBean> bean, String msg) {
                if (request == goodsListRequest)
                    callViewNotification("getGoodsListSuccess", bean.data);
            }
        });
    }

    /**
     * 请求活动商品
     */
    public void getActiveGoodsList(int facadeType,int page) {
        HashMap<String, Object> map = new HashMap<>();
        if (SharePreferenceUtils.getUserInfo() != null){
            map.put("levelId",SharePreferenceUtils.getUserInfo().levelId);
        }
        map.put("page",page);
        map.put("limit",20);
        map.put("facadeType",facadeType);
        HttpRequest.post("bd/product", map, new CallbackResult<ActiveGoodsListBean>() {
            @Override
            public void onSuccess(BaseBean<ActiveGoodsListBean> bean, String msg) {
                callViewNotification("getActiveGoodsListSuccess", bean.data);
            }
        });
    }

    /**
     * 请求商品详情
     */
    public void getGoodsDetails(int productId) {
        HashMap<String, Object> map = new HashMap<>();
        if (SharePreferenceUtils.getUserInfo() != null){
            map.put("levelId",SharePreferenceUtils.getUserInfo().levelId);
        }
        // productId goes in the body next to the optional levelId.
        map.put("productId",productId);
        HttpRequest.post("bd/product/productDetail", map, new CallbackResult<GoodsDetailsBean>() {
            @Override
            public void onSuccess(BaseBean<GoodsDetailsBean> bean, String msg) {
                callViewNotification("getGoodsDetailsSuccess", bean.data);
            }
        });
    }

    /**
     * 搜索商品
     */
    public void getSearchGoods(String name,int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name",name);
        map.put("page",page);
        map.put("limit",20);
        // flag is always sent as false, with 20 results per page.
        map.put("flag",false);
        HttpRequest.post("bd/product/search", map, new CallbackResult<SearchListBean>() {
            @Override
            public void onSuccess(BaseBean<SearchListBean> bean, String msg) {
                callViewNotification("getSearchGoodsSuccess", bean.data);
            }
        });
    }

}
