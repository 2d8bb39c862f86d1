/*
 * One page of serializable product records plus a total count; prices and fees are strings, while
 * stock and sales counts are ints.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveGoodsListBean implements Serializable {
    public int total;
    /**
     * Starts as an empty list, so a new instance holds no null list until another is assigned.
     */
    public List<Records> records = new ArrayList<>();

    /**
     * Must stay Serializable as well, since the records list is written out together with the
     * bean.
     */
    public static class Records implements Serializable {
        public int adCoupon;
        public String fileUrl;
        public String minCommission;
        public String name;
        public String originPrice;
        public int productId;
        public String promotionFee;
        public int salesQuantity;
        public boolean specialProduct;
        public int stock;
        public String vipPrice;
        public int virtualQuantity;
    }
}
