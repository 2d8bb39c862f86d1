/*
 * Wraps the wallet server calls: withdrawal history, withdrawing funds, managing withdrawal bank
 * cards and listing coupons. Each method sends one request and, on success, notifies the view with
 * a string tag. submitToken fetches a token from the server and hands it to the view. The
 * WithdrawalParamsBean type serves as the body both for withdrawal and for adding or editing a
 * bank card. withdrawal passes the whole BaseBean to the view rather than its data.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.CouponListBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalBankListBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalOrderListBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalParamsBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

/**
 * 钱包相关控制器
 */
public class WalletPresenter extends BasePresenter {

    public WalletPresenter(BaseView callback) {
        super(callback);
    }

    /**
     * 获取提现记录列表
     * @param page 页码
     */
    public void getWithdrawalOrder(int page){
        Map<String, Object> params = new HashMap<>();
        // Ten records per page.
        params.put("limit",10);
        params.put("page",page);
        HttpRequest.post("sys/user/lstWithdrawalOrder", params,new CallbackResult<WithdrawalOrderListBean>() {
            @Override
            public void onSuccess(BaseBean<WithdrawalOrderListBean> response, String message) {
                callViewNotification("getWithdrawalOrderSuccess",response.data);
            }
        });
    }

    /**
     * 从后台获取提交用的token
     */
    public void submitToken(){
        // The tag SubmitTokenSuccess starts with a capital S, unlike the other tags, and the view
        // has to match it exactly.
        HttpRequest.post("sys/user/submitToken", new HashMap<String, Object>(),new CallbackResult<String>() {
            @Override
            public void onSuccess(BaseBean<String> response, String message) {
                callViewNotification("SubmitTokenSuccess",response.data);
            }
        });
    }

    /**
     * 提现
     * @param withdrawalParamsBean 提现参数
     */
    public void withdrawal(WithdrawalParamsBean withdrawalParamsBean){
        // The bean is posted as given; nothing here fills in or checks its fields.
        HttpRequest.post("sys/user/withdrawal", withdrawalParamsBean,new CallbackResult<WithdrawalBean>() {
            @Override
            public void onSuccess(BaseBean<WithdrawalBean> response, String message) {
                // Unlike the other methods, the full response is passed instead of response.data,
                // so the view receives code and message along with the WithdrawalBean.
                callViewNotification("withdrawalSuccess",response);
            }
        });
    }

    /**
     * 提现银行卡列表
     */
    public void withdrawalBankList(){
        HttpRequest.get("user/withdrawal-bank/list", null,new CallbackResult<List<WithdrawalBankListBean>>() {
            @Override
            public void onSuccess(BaseBean<List<WithdrawalBankListBean>> response, String message) {
                callViewNotification("withdrawalBankListSuccess",response.data);
            }
        });
    }

    /**
     * 添加或修改提现银行卡
     * @param withdrawalParamsBean 提现参数
     */
    public void addOrEditBankCard(WithdrawalParamsBean withdrawalParamsBean){
        // The response is typed as a bank list, but only the tag addBankCardSuccess reaches the
        // view, with no data.
        HttpRequest.post("user/withdrawal-bank/add", withdrawalParamsBean,new CallbackResult<List<WithdrawalBankListBean>>() {
            @Override
            public void onSuccess(BaseBean<List<WithdrawalBankListBean>> response, String message) {
                callViewNotification("addBankCardSuccess");
            }
        });
    }

    /**
     * 删除提现银行卡
     * @param bankCardId 卡的id
     */
    public void removeBankCard(int bankCardId){
        // The card id goes into the path and the request has no body.
        HttpRequest.delete("user/withdrawal-bank/" + bankCardId, null,new CallbackResult<Object>() {
            @Override
            public void onSuccess(BaseBean<Object> response, String message) {
                callViewNotification("removeBankCardSuccess");
            }
        });
    }

    /**
     * 获取优惠卷列表
     * @param status 优惠卷状态
     */
    public void getCouponList(int status){
        Map<String, Object> params = new HashMap<>();
        // enabled is always sent as true; status selects which coupons the server returns.
        params.put("enabled",true);
        params.put("status",status);
        HttpRequest.post("user/user-coupon/listByStatus", params,new CallbackResult<CouponListBean>() {
            @Override
            public void onSuccess(BaseBean<CouponListBean> response, String message) {
                callViewNotification("getCouponListSuccess",response.data);
            }
        });
    }
}
