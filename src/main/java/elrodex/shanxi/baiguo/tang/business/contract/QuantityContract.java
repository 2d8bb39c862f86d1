/*
 * Collects one-result screen interfaces for video lists, quantity data, promotion fees, balance
 * and retail profit details, promotion lists and ad coupon lists. Each method is tagged with a key
 * from the local View. Only videoListSuccess delivers a List; the others take a single bean. No
 * two screens here share a key, so each constant belongs to exactly one method.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.AdCouponListBean;
import elrodex.shanxi.baiguo.tang.bean.BalanceDetailBean;
import elrodex.shanxi.baiguo.tang.bean.PromotionFeeBean;
import elrodex.shanxi.baiguo.tang.bean.PromotionListBean;
import elrodex.shanxi.baiguo.tang.bean.QuantityBean;
import elrodex.shanxi.baiguo.tang.bean.QuantityListBean;
import elrodex.shanxi.baiguo.tang.bean.RetailProfitBean;
import elrodex.shanxi.baiguo.tang.bean.VideoListBean;

public interface QuantityContract {


    interface VideoListView extends View {

        @ViewContract(videoListSuccess)
        void videoListSuccess(List<VideoListBean> videoList);
    }


    /**
     * Despite its name, this is an interface like the others. It receives the quantity list, while
     * MyVipView receives a single quantity.
     */
    interface MyVipFragment extends View {

        @ViewContract(getQuantityListSuccess)
        void getQuantityListSuccess(QuantityListBean quantityList);
    }

    interface MyVipView extends View {

        @ViewContract(getQuantitySuccess)
        void getQuantitySuccess(QuantityBean quantity);
    }


    interface ProfitView extends View {

        /**
         * getPromotionFee lacks the Success suffix used by the other keys, and the method name
         * repeats the key text exactly.
         */
        @ViewContract(getPromotionFee)
        void getPromotionFee(PromotionFeeBean promotionFee);
    }

    interface ProfitDetailsView extends View {

        @ViewContract(balanceDetailSuccess)
        void balanceDetailSuccess(BalanceDetailBean balanceDetail);

    }

    /**
     * Receives the retail profit bean, while ProfitDetailsView receives the balance detail.
     */
    interface ProfitDetailsDetailsView extends View {

        @ViewContract(retailProfitSuccess)
        void retailProfitSuccess(RetailProfitBean retailProfit);
    }


    interface PromotionListView extends View {

        @ViewContract(getPromotionListSuccess)
        void getPromotionListSuccess(PromotionListBean promotionList);
    }

    interface CapitalDetailsView extends View {

        @ViewContract(getAdCouponListSuccess)
        void getAdCouponListSuccess(AdCouponListBean adCouponList);

    }


    /**
     * Annotation values must be compile-time constants, so these fields must remain constant
     * strings for the tags above to compile.
     */
    interface View extends BaseView {

        String getQuantityListSuccess = "getQuantityListSuccess";
        String getQuantitySuccess = "getQuantitySuccess";
        String getPromotionFee = "getPromotionFee";
        String balanceDetailSuccess = "balanceDetailSuccess";
        String retailProfitSuccess = "retailProfitSuccess";
        String getPromotionListSuccess = "getPromotionListSuccess";
        String getAdCouponListSuccess = "getAdCouponListSuccess";
        String videoListSuccess = "videoListSuccess";


    }
}
