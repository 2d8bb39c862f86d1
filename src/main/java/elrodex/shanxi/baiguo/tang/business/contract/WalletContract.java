/*
 * Describes wallet callbacks for listing, adding and removing bank cards, withdrawing, withdrawal
 * history and coupons. Every screen interface extends the nested View, whose constants are the
 * @ViewContract keys. The withdrawal screen and the bank card list share withdrawalBankListSuccess
 * and its List payload.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.CouponListBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalBankListBean;
import elrodex.shanxi.baiguo.tang.bean.WithdrawalOrderListBean;

public interface WalletContract {


    //银行卡列表
    interface BankCardListView extends View {

        @ViewContract(withdrawalBankListSuccess)
        void withdrawalBankListSuccess(List<WithdrawalBankListBean> bankList);
    }

    //添加银行卡
    interface AddBankCardView extends View{

        @ViewContract(addBankCardSuccess)
        void addBankCardSuccess();

        @ViewContract(removeBankCardSuccess)
        void  removeBankCardSuccess();
    }

    //提现
    interface WithdrawalView extends View{

        /**
         * The whole BaseBean response is passed through, not an unwrapped bean.
         */
        @ViewContract(withdrawalSuccess)
        void  withdrawalSuccess(BaseBean result);

        @ViewContract(withdrawalBankListSuccess)
        void withdrawalBankListSuccess(List<WithdrawalBankListBean> bankList);

        /**
         * SubmitTokenSuccess begins with a capital letter in both the key and the method name. The
         * key text and the method name are separate, so renaming one does not rename the other.
         */
        @ViewContract(SubmitTokenSuccess)
        void SubmitTokenSuccess(String token);

    }


    //提现记录
    interface WalletView extends View{

        @ViewContract(getWithdrawalOrderSuccess)
        void getWithdrawalOrderSuccess(WithdrawalOrderListBean withdrawalOrderList);
    }

    interface CouponView extends View{

        @ViewContract(getCouponListSuccess)
        void getCouponListSuccess(CouponListBean couponList);
    }


    /**
     * Fields declared in an interface are implicitly static and final, which is what lets the
     * annotations above use them as constant values.
     */
    interface View extends BaseView {
        String withdrawalBankListSuccess = "withdrawalBankListSuccess";
        String withdrawalSuccess = "withdrawalSuccess";
        String getWithdrawalOrderSuccess = "getWithdrawalOrderSuccess";
        String addBankCardSuccess = "addBankCardSuccess";
        String SubmitTokenSuccess = "SubmitTokenSuccess";
        String removeBankCardSuccess = "removeBankCardSuccess";
        String getCouponListSuccess = "getCouponListSuccess";


    }
}
