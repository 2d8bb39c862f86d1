/*
 * Declares the callbacks of the order screens: order counts, order lists, order details with
 * logistics tracking, and checkout with order creation and freight cost. Every screen interface
 * extends the nested View, whose constants are the @ViewContract keys. OrderListAdapterView is the
 * one interface aimed at a list adapter rather than a page, and its only callback carries no
 * payload.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.CreateOrderResultBean;
import elrodex.shanxi.baiguo.tang.bean.FreightTemplateMoneyBean;
import elrodex.shanxi.baiguo.tang.bean.OrderCountResultBean;
import elrodex.shanxi.baiguo.tang.bean.OrderDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.OrderListResultBean;
import elrodex.shanxi.baiguo.tang.bean.OrderPackageBean;

public interface OrderContract {

    //我的订单
    interface MyOrderView extends View {

        @ViewContract(getOrderCountSuccess)
        void getOrderCountSuccess(OrderCountResultBean orderCount);
    }


    //订单列表Fragment
    interface MyOrderViewPagerView extends View {

        @ViewContract(getOrderListSuccess)
        void getOrderListSuccess(OrderListResultBean orderList);
    }


    //订单列表 Adapter接口回调
    interface OrderListAdapterView extends View {

        /**
         * No payload is passed, so this callback signals completion only.
         */
        @ViewContract(packageWaySuccess)
        void packageWaySuccess();
    }

    //支付完成详情、运输轨迹
    interface OrderDetailsView extends View {

        //获取物流轨迹信息
        @ViewContract(getOrderPackageSuccess)
        void getOrderPackageSuccess(OrderPackageBean orderPackage);

        //获取订单详情信息
        @ViewContract(getOrderDetailsSuccess)
        void getOrderDetailsSuccess(OrderDetailsBean orderDetails);

    }

    //购买详情：创建订单接口
    interface BuyDetailsView extends View {

        /**
         * This BuyDetailsView is distinct from ReceiveAddressContract.BuyDetailsView, which
         * delivers the address list for a purchase screen. A screen must implement both to receive
         * order creation, freight cost and addresses.
         */
        @ViewContract(createOrderSuccess)
        void createOrderSuccess(CreateOrderResultBean createOrderResult);

        //运费视图
        @ViewContract(getFreightTemplateMoneySuccess)
        void getFreightTemplateMoneySuccess(FreightTemplateMoneyBean freightTemplateMoney);

    }


    interface View extends BaseView {
        String getOrderCountSuccess = "getOrderCountSuccess";
        String getOrderListSuccess = "getOrderListSuccess";
        String packageWaySuccess = "packageWaySuccess";
        String createOrderSuccess = "createOrderSuccess";
        String getFreightTemplateMoneySuccess = "getFreightTemplateMoneySuccess";
        String getOrderPackageSuccess = "getOrderPackageSuccess";
        String getOrderDetailsSuccess = "getOrderDetailsSuccess";


    }
}
