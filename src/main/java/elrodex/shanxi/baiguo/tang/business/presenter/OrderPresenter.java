/*
 * Sends the order flow requests: order counts, freight for a cart, order creation, the paged order
 * list, cancelling, confirming receipt, details and packages. Each method maps its arguments onto
 * one server path and, except cancelOrder, reports the result through callViewNotification under a
 * fixed tag. Freight and creation both work from the cart: getFreightTemplateMoney turns a BuyBean
 * into productId and quantity pairs, while createOrder posts a prepared CreateOrderBean as the
 * body itself.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.BuyBean;
import elrodex.shanxi.baiguo.tang.bean.CancelOrderResultBean;
import elrodex.shanxi.baiguo.tang.bean.ConfirmDeliveryOrderResultBean;
import elrodex.shanxi.baiguo.tang.bean.CreateOrderBean;
import elrodex.shanxi.baiguo.tang.bean.CreateOrderResultBean;
import elrodex.shanxi.baiguo.tang.bean.FreightTemplateMoneyBean;
import elrodex.shanxi.baiguo.tang.bean.FreightTemplateParamBean;
import elrodex.shanxi.baiguo.tang.bean.OrderCountResultBean;
import elrodex.shanxi.baiguo.tang.bean.OrderDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.OrderListResultBean;
import elrodex.shanxi.baiguo.tang.bean.OrderPackageBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

/**
 * @desc :  订单相关
 */
public class OrderPresenter extends BasePresenter {

	public OrderPresenter(BaseView view) {
		super(view);
	}

	/**
	 * 获取订单的数量
	 */
	public void getOrderCount() {
		HttpRequest.get("order/order-header/orderNum", null, new CallbackResult<OrderCountResultBean>() {
			@Override
			public void onSuccess(BaseBean<OrderCountResultBean> bean, String msg) {
				callViewNotification("getOrderCountSuccess", bean.data);
			}
		});
	}

	/**
	 *  计算运费模版金额
	 */
	public void getFreightTemplateMoney(String areaId,BuyBean bean) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("areaId", areaId);
		// Each cart item becomes one FreightTemplateParamBean, in the same order; for example,
		// goods 7 times 2 and goods 9 times 1 give moneyFromList [{7,2},{9,1}] next to the areaId.
		// An empty goodsList sends an empty list.
		List<FreightTemplateParamBean> list = new ArrayList<>();
		for (int i = 0; i < bean.goodsList.size(); i++) {
			BuyBean.GoodsItem item = bean.goodsList.get(i);
			FreightTemplateParamBean paramBean = new FreightTemplateParamBean();
			paramBean.productId = item.goodsId;
			paramBean.quantity = item.count;
			list.add(paramBean);
		}

		map.put("moneyFromList", list);

		HttpRequest.post("order/order-header/freightTemplateMoney", map, new CallbackResult<FreightTemplateMoneyBean>() {
			@Override
			public void onSuccess(BaseBean<FreightTemplateMoneyBean> bean, String msg) {
				callViewNotification("getFreightTemplateMoneySuccess", bean.data);
			}
		});
	}

	/**
	 * 创建订单
	 */
	public void createOrder(CreateOrderBean bean) {
		// The CreateOrderBean itself is the request body rather than a map; inside onSuccess, bean
		// is the response and shadows that argument.
		HttpRequest.post("order/order-header/purchase", bean, new CallbackResult<CreateOrderResultBean>() {
			@Override
			public void onSuccess(BaseBean<CreateOrderResultBean> bean, String msg) {
				// A non-200 answer shows the server message as a toast and returns, so the view
				// only hears of orders the server accepted with code 200.
				if (bean.code != 200){
					Toast.makeText(BaseApplication.getInstance(),bean.message,Toast.LENGTH_SHORT).show();
					return;
				}
				callViewNotification("createOrderSuccess", bean.data);
			}
		});
	}



	/**
	 * 订单列表
	 */
	public void getOrderList(int status,int page) {
		HashMap<String, Object> map = new HashMap<>();
		// desc is always sent as an empty string, and status selects which orders the page lists,
		// twenty per page.
		map.put("desc", "");
		map.put("limit", 20);
		map.put("page", page);
		map.put("status", status);
		HttpRequest.post("order/order-header/list", map, new CallbackResult<OrderListResultBean>() {
			@Override
			public void onSuccess(BaseBean<OrderListResultBean> bean, String msg) {
				callViewNotification("getOrderListSuccess", bean.data);
			}
		});
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String orderId) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);
		HttpRequest.post("order/order-header/cancel/", map, new CallbackResult<CancelOrderResultBean>() {
			@Override
			public void onSuccess(BaseBean<CancelOrderResultBean> bean, String msg) {
			}
		});
	}

	/**
	 * 确认收货
	 */
	public void packageWay(String orderId) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);
		// The orderId travels twice, appended to the path and in the body; the view gets a bare
		// tag with no response data.
		HttpRequest.post("order/order-header/confirmDelivery/" + orderId, map, new CallbackResult<ConfirmDeliveryOrderResultBean>() {
			@Override
			public void onSuccess(BaseBean<ConfirmDeliveryOrderResultBean> bean, String msg) {
				callViewNotification("packageWaySuccess");
			}
		});
	}

	/**
	 * 订单详情
	 */
	public void getOrderDetails(String orderId) {
		// Both lookups put orderId straight into the path and send no parameters.
		HttpRequest.get("order/order-header/" + orderId, null, new CallbackResult<OrderDetailsBean>() {
			@Override
			public void onSuccess(BaseBean<OrderDetailsBean> bean, String msg) {
				callViewNotification("getOrderDetailsSuccess", bean.data);
			}
		});
	}

	/**
	 * 订单包裹
	 */
	public void getOrderPackage(String orderId) {
		HttpRequest.get("order/order-package/" + orderId, null, new CallbackResult<OrderPackageBean>() {
			@Override
			public void onSuccess(BaseBean<OrderPackageBean> bean, String msg) {
				callViewNotification("getOrderPackageSuccess", bean.data);
			}
		});
	}

}
