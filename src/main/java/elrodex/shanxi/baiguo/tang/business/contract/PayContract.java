/*
 * Defines the payment screen's callbacks. Two of them receive the parameters for starting a WeChat
 * or Alipay payment, and two report the Alipay outcome with no payload. All four are keyed through
 * @ViewContract by constants in the nested View.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.AliPayBean;
import elrodex.shanxi.baiguo.tang.bean.WechatBean;

public interface PayContract {

    interface PayView extends View {

        //微信支付参数
        @ViewContract(getWechatParamsSuccess)
        void getWechatParamsSuccess(WechatBean wechatParams);

        //支付宝支付参数
        @ViewContract(getAliPayParamsSuccess)
        void getAliPayParamsSuccess(AliPayBean aliPayParams);

        //支付宝支付成功
        @ViewContract(aliPaySuccess)
        void aliPaySuccess();

        //取消支付宝支付
        @ViewContract(aliPayCancel)
        void aliPayCancel();
    }


    /**
     * Only Alipay has success and cancel keys; no WeChat outcome key is declared here.
     */
    interface View extends BaseView {
        String getWechatParamsSuccess = "getWechatParamsSuccess";
        String getAliPayParamsSuccess = "getAliPayParamsSuccess";

        String aliPaySuccess = "aliPaySuccess";
        String aliPayCancel = "aliPayCancel";
    }
}
