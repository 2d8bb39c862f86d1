/*
 * One page of orders with a total; each order carries status codes, amounts as strings, a planned
 * cancel time and its product lines with specs and return flags.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderListResultBean {

    public int total;
    public List<Item> records = new ArrayList<>();

    public static class Item {
        public String orderId;
        public int orderType;
        public int status;
        public int settlementType;//结算类型
        public String totalAmount;
        public String payAmount;
        public String preferentialAmount;//优惠金额
        /**
         * Holds Integer ids here but strings in OrderDetailsBean; it has no initializer, so it is
         * null until assigned.
         */
        public List<Integer> packageIds;
        public boolean enableReturn;
        public long planCancelTime;
        public List<OrderDetailVO> orderDetailVOList = new ArrayList<>();

        /**
         * Has the same fields as OrderDetailsBean.OrderDetailVOList, held in a separate nested
         * type.
         */
        public static class OrderDetailVO {
            public String productName;
            public String price;
            public String originPrice;//原价
            public String vipPrice;//会员价
            public String spec1;
            public String spec2;
            public int subStatus;
            public String templateName;
            public int quantity;
            public String iconFileUrl;
            public int lineNo;
            public boolean enableReturn;
        }
    }
}
