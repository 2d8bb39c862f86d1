/*
 * Serializable list of goods picked for purchase, where each item has an id, count, name, image
 * and the spec chosen for it.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyBean implements Serializable {
    public List<GoodsItem> goodsList = new ArrayList<>();
    /**
     * Must stay Serializable, and so must its spec type, GoodsDetailsBean.Spec1List, for the outer
     * bean to serialize.
     */
    public static class GoodsItem implements Serializable{
        /**
         * goodsId : 1
         * count : 1
         */
        public int goodsId;
        public int count;
        /**
         * Name and image are stored on the item itself, next to the ids, count and spec.
         */
        public String goodsName;
        public String goodsImg;
        /**
         * id : 1
         * spec : 规格
         * stock : 1
         * originPrice : 商品原价
         * vipPrice : 商品vip价
         */
        public GoodsDetailsBean.Spec1List spec = new GoodsDetailsBean.Spec1List();
    }
}
