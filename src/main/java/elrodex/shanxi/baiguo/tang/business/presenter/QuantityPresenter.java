/*
 * Wraps the server calls behind the upgrade-package and promotion-dividend screens. Each public
 * method builds its query or body map, sends one GET or POST through HttpRequest and, on success,
 * passes response.data to the view under its own string tag. The methods share no state and can be
 * called in any order; the view tells the results apart only by those tags. Paged lists send page
 * with a fixed limit of 10 or 20, while retailProfit sends no limit and leaves the page size to
 * the server.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.AdCouponListBean;
import elrodex.shanxi.baiguo.tang.bean.BalanceDetailBean;
import elrodex.shanxi.baiguo.tang.bean.PromotionFeeBean;
import elrodex.shanxi.baiguo.tang.bean.PromotionListBean;
import elrodex.shanxi.baiguo.tang.bean.QuantityBean;
import elrodex.shanxi.baiguo.tang.bean.QuantityListBean;
import elrodex.shanxi.baiguo.tang.bean.RetailProfitBean;
import elrodex.shanxi.baiguo.tang.bean.VideoListBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

/**
 * 升级包和推广分红控制器
 */
public class QuantityPresenter extends BasePresenter {

    public QuantityPresenter(BaseView callback) {
        super(callback);
    }

    /**
     * 获取升级包信息
     */
    public void getQuantity(){
        // An empty map is sent here, while getPromotionFee passes null; both are GET requests with
        // no parameters.
        Map<String, Object> params = new HashMap<>();

        HttpRequest.get("sys/user/gradeQuantity", params,new CallbackResult<QuantityBean>() {
            @Override
            public void onSuccess(BaseBean<QuantityBean> response, String message) {
                callViewNotification("getQuantitySuccess",response.data);
            }
        });
    }

    /**
     * 获取升级包列表
     * @param level 等级
     * @param page 页码
     */
    public void getQuantityPage(int level,int page){
        Map<String, Object> params = new HashMap<>();
        params.put("level",level);
        // Ten items per page; the caller's page number is passed through unchanged.
        params.put("limit",10);
        params.put("page",page);
        HttpRequest.post("sys/user/gradeQuantityPage", params,new CallbackResult<QuantityListBean>() {
            @Override
            public void onSuccess(BaseBean<QuantityListBean> response, String message) {
                callViewNotification("getQuantityListSuccess",response.data);
            }
        });
    }

    /**
     * 获取推广分红汇总
     */
    public void getPromotionFee(){
        // The tag here is getPromotionFee with no Success suffix, unlike the other methods, so the
        // view has to match that exact string.
        HttpRequest.get("sys/user/promotionFee", null,new CallbackResult<PromotionFeeBean>() {
            @Override
            public void onSuccess(BaseBean<PromotionFeeBean> response, String message) {
                callViewNotification("getPromotionFee",response.data);
            }
        });
    }


    /**
     * 获取收益月明细
     * @param year 哪年
     * @param month 哪个月
     */
    public void balanceDetail(String year,String month){
        // year and month are sent as the strings the caller gives, with no format check here.
        Map<String, Object> params = new HashMap<>();
        params.put("year",year);
        params.put("month",month);
        HttpRequest.post("sys/user/balanceDetail", params,new CallbackResult<BalanceDetailBean>() {
            @Override
            public void onSuccess(BaseBean<BalanceDetailBean> response, String message) {
                callViewNotification("balanceDetailSuccess",response.data);
            }
        });

    }

    /**
     * 获取零售利润列表
     * @param settlementType 结算状态
     * @param page 页码
     */
    public void retailProfit(int settlementType,int page){
        Map<String, Object> params = new HashMap<>();
        // settlementType filters by settlement state; no limit is sent, so the page size is
        // whatever the server uses by default.
        params.put("settlementType",settlementType);
        params.put("page",page);
        HttpRequest.post("sys/user/retailProfit", params,new CallbackResult<RetailProfitBean>() {
            @Override
            public void onSuccess(BaseBean<RetailProfitBean> response, String message) {
                callViewNotification("retailProfitSuccess",response.data);
            }
        });
    }


    /**
     * 获取推广分红列表
     * @param month 月
     * @param page 页码
     */
    public void getPromotionList(long month, int page) {
        Map<String, Object> params = new HashMap<>();
        // month is a long here, unlike the string month in balanceDetail, and is sent as given;
        // each page holds 20 items.
        params.put("month",month);
        params.put("limit",20);
        params.put("page",page);
        HttpRequest.post("sys/user/promotionList", params,new CallbackResult<PromotionListBean>() {
            @Override
            public void onSuccess(BaseBean<PromotionListBean> response, String message) {
                callViewNotification("getPromotionListSuccess",response.data);
            }
        });
    }

    /**
     * 广告值收益列表
     * @param page 页码
     */
    public void getAdCouponList(int page) {
        Map<String, Object> params = new HashMap<>();
        // Twenty items per page.
        params.put("limit",20);
        params.put("page",page);
        HttpRequest.post("ad-coupon-log/user/ad-coupon-list", params,new CallbackResult<AdCouponListBean>() {
            @Override
            public void onSuccess(BaseBean<AdCouponListBean> response, String message) {
                callViewNotification("getAdCouponListSuccess",response.data);
            }
        });
    }

    /**
     * 获取视频列表
     * @param taskId 任务ID
     */
    public void videoList(String taskId) {
        // taskId is concatenated into the path, so a null taskId becomes the literal text null in
        // the URL; the result is a list of VideoListBean, the type TaskPresenter.videoPlayEnd
        // reports back.
        HttpRequest.get("xk-video-watch-log/" + taskId + "/list", null,new CallbackResult<List<VideoListBean>>() {
            @Override
            public void onSuccess(BaseBean<List<VideoListBean>> response, String message) {
                callViewNotification("videoListSuccess",response.data);
            }
        });
    }
}
