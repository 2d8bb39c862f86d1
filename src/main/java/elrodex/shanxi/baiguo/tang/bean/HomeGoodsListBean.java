/*
 * One page of product records with a total, page size and current page number; each record also
 * carries an int ad marker set only through its constructor.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsListBean {

    /**
     * total : 1
     * size:1,//当前页大小
     * current:1,当前页
     */
    public int total;
    public int size;
    public int current;
    public List<Records> records = new ArrayList<Records>();

    public static class Records {
        /**
         * adCoupon : 1
         * productId:1,//产品ID
         * fileUrl:source
         * name:奶油泡芙
         * originPrice:原价
         * vipPrice:会员价
         * stock:库存
         * promotionFee:推广费（单位分）
         * virtualQuantity:500,//虚拟的销量
         */
        public int adCoupon;
        public int productId;
        public String fileUrl;
        public String name;
        public String originPrice;
        public String vipPrice;
        public int stock;
        public String promotionFee;
        public boolean specialProduct;
        public int virtualQuantity;
        public int salesQuantity;
        /**
         * Initialized to 0, but the only constructor always overwrites it with its argument.
         */
        public int ad = 0;

        /**
         * This is the only constructor, so every Records built in code must pass an ad value;
         * there is no no-argument form.
         */
        public Records(int ad) {
            this.ad = ad;
        }
    }
}
