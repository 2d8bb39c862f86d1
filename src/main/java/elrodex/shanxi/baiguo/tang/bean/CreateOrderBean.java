/*
 * Request body for creating an order: receiver and address details, money amounts kept as strings,
 * coupon ids, and one entry per product line with its SKU id and quantity.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderBean {

    public int orderType;
    public String receiver;
    public String phone;
    public String areaId;
    public String detailAddress;
    public String remark;
    public String totalAmount;
    public String preferentialAmount;
    public String payAmount;
    public String couponId;
    public String expressFee;
    public String costPrice;
    public String userCouponId;

    /**
     * Starts empty, and each product line is appended as its own entry.
     */
    public List<ProductFormList> productFormList = new ArrayList<>();

    public static class ProductFormList {
        public int productId;
        public String productName;
        public String costPrice;
        public String price;
        public int quantity;
        public int productSkuId;
    }
}
