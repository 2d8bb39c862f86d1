/*
 * One page of search result products, with prices kept as strings.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchListBean {

    public int total;
    public List<Records> records = new ArrayList<Records>();

    public static class Records {

        public int adCoupon;
        public String fileUrl;
        public String name;
        public String originPrice;
        public int productId;
        public int salesQuantity;
        /**
         * Typed as a String here, though stock is an int in the other product list beans.
         */
        public String stock;
        public String vipPrice;
        public int virtualQuantity;
    }
}
