/*
 * One page of product records with a total. Each record has an id, a name, an image and label URL,
 * cost, original and member prices, a commission range, and sales and stock counts.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsListBean {

    /**
     * records : [{"adCoupon":1,"fileUrl":"产品图","id":1,"maxCommission":1000,"minCommission":500,"name":"奶油油画冰激凌","originPrice":52,"salesQuantity":0,"stock":1,"vipPrice":999,"costPrice":"123"}]
     * total : 1
     */
    public int total;
    /**
     * Starts empty, so a new instance holds no null list.
     */
    public List<Records> records = new ArrayList<Records>();

    public static class Records {
        /**
         * adCoupon : 1
         * fileUrl : 产品图
         * id : 1
         * maxCommission : 1000
         * minCommission : 500
         * name : 奶油油画冰激凌
         * originPrice : 52.00
         * salesQuantity : 0
         * stock : 1
         * vipPrice : 999.00
         * costPrice : 123
         */
        public int adCoupon;
        public String fileUrl;
        public int id;
        public String name;
        /**
         * labelUrl does not appear in the sample record above, so it may stay null.
         */
        public String labelUrl;
        public String costPrice;
        public String originPrice;
        /**
         * Declared as a String, so a numeric value such as the sample's 1000 is handled as text
         * and must be parsed before any arithmetic.
         */
        public String maxCommission;
        public String minCommission;
        public int salesQuantity;
        public int stock;
        public String vipPrice;
    }
}
