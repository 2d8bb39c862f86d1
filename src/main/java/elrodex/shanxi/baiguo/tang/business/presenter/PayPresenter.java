/*
 * Drives the two in-app payment flows, Alipay and WeChat Pay, each in two steps. First a
 * get…Params method posts the order id to the server and passes the returned bean to the view
 * under a string tag. Then aliPay or wechatPay takes that server data and opens the payment SDK.
 * The Alipay step runs the SDK call on a new thread and reports back on the UI thread, while the
 * WeChat step only sends the request and handles no result.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.AliPayBean;
import elrodex.shanxi.baiguo.tang.bean.WechatBean;
import elrodex.shanxi.baiguo.tang.event.PayResultEvent;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

/**
 * 支付控制器
 */
public class PayPresenter extends BasePresenter {

    /**
     * App id placed in the WeChat parameter endpoint path; wechatPay registers with the appId from
     * the server bean, not with this constant.
     */
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

    public PayPresenter(BaseView callback) {
        super(callback);
    }

    /**
     * 获取支付宝支付参数
     * @param orderId 订单id
     */
    public void getAliPayParams(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Alipay requests send paymentType 2, while getWechatPayParams sends 1, so the server can
        // tell the two channels apart on one order.
        params.put("paymentType", 2);

        HttpRequest.post("order/order-header/alipay/app-pay", params,new CallbackResult<AliPayBean>() {
            @Override
            public void onSuccess(BaseBean<AliPayBean> response, String message) {
                // Only onSuccess is overridden, so a failed request produces no view notification
                // from this presenter.
                callViewNotification("getAliPayParamsSuccess", response.data);
            }
        });
    }

    /**
     * 支付宝支付
     * @param msg 服务器返回的支付加密字符串
     */
    public void aliPay(Activity activity, String msg) {
        // payV2 blocks until the Alipay flow ends, so it is wrapped in a Runnable and started on
        // its own thread below rather than on the caller's thread.
        final Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(msg, true);
            activity.runOnUiThread(() -> {
                // Example: resultStatus "9000" gives aliPaySuccess, "6001" gives aliPayCancel, and
                // any other value gives no view notification at all.
                if ("9000".equals(result.get("resultStatus"))) {
                    callViewNotification("aliPaySuccess");
                } else if ("6001".equals(result.get("resultStatus"))) {
                    callViewNotification("aliPayCancel");
                }
                // Posted for every outcome, including those with no view notification; the event
                // carries no status, so subscribers learn only that the flow ended.
                EventBus.getDefault().post(new PayResultEvent());
            });
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取微信支付参数
     * @param orderId 订单id
     */
    public void getWechatPayParams(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("tradeType", "APP");
        params.put("paymentType", 1);
        // Unlike the Alipay call, this endpoint embeds wechatAppId in the path and also sends
        // tradeType APP.
        HttpRequest.post("order/order-header/pay/" + wechatAppId, params,new CallbackResult<WechatBean>() {
            @Override
            public void onSuccess(BaseBean<WechatBean> response, String message) {
                callViewNotification("getWechatParamsSuccess", response.data);
            }
        });
    }

    /**
     * 微信支付
     * @param wechatBean 服务器返回的支付参数
     */
    public void wechatPay(WechatBean wechatBean) {
        // The API is created with a null app id and then registered with the appId from the
        // server; sendReq opens WeChat, and no result is returned or handled here.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), null);
        iwxapi.registerApp(wechatBean.appId);
        // Every PayReq field is copied unchanged from the server bean, because the server computed
        // sign over these values and any client change would break it.
        PayReq payReq = new PayReq();
        payReq.appId = wechatBean.appId;
        payReq.partnerId = wechatBean.partnerId;
        payReq.prepayId = wechatBean.prepayId;
        payReq.packageValue = wechatBean.packageValue;
        payReq.nonceStr = wechatBean.nonceStr;
        payReq.timeStamp = wechatBean.timeStamp;
        payReq.sign = wechatBean.sign;
        iwxapi.sendReq(payReq);
    }
}
