/*
 * Retail account totals as strings plus a nested page of orders, each with a double commission and
 * a creation time.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class RetailProfitBean {
    public String retailAccount;//零售账单
    public String unsettledAmount;//未结算金额
    public String settledAmount;//已结算金额
    /**
     * Built up front, so both orderList and its records list start out non-null.
     */
    public OrderList orderList = new OrderList();

    public static class OrderList {
        public int total;
        public List<Records> records = new ArrayList<>();

        public static class Records {
            public String orderId;//订单id
            public double commission;//零售佣金
            public long createdTime;//下单时间
        }
    }
}
