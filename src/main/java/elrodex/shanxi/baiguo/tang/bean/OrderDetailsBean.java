/*
 * Full view of one order: type and status codes, created, paid and cancel times, money amounts as
 * strings, receiver and address, package ids, and one line per product with its specs and return
 * flag.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsBean {
    public String orderId;
    public int orderType;
    public int status;
    public long createdTime;
    public long paymentTime;
    public long cancelTime;
    public String totalAmount;
    public String expressFee;
    public String preferentialAmount;
    public String payAmount;
    public String receiver;
    public String phone;
    public String areaId;
    public String detailAddress;
    /**
     * Unlike orderDetailVOList, this list has no initializer, so it is null unless assigned.
     */
    public List<String> packageIds;
    public String couponName;
    public String remark;
    public String packageNum;
    /**
     * Applies to the whole order; each product line also carries its own enableReturn flag.
     */
    public boolean enableReturn;

    /**
     * Starts empty, so a new instance holds no null list.
     */
    public List<OrderDetailVOList> orderDetailVOList = new ArrayList<>();

    public static class OrderDetailVOList {
        public String productName;
        public String originPrice;
        public String price;
        public String vipPrice;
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
