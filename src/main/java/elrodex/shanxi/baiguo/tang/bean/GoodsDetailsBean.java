package elrodex.shanxi.baiguo.tang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The sample sends prices as bare numbers such as 52 and 999, but these fields keep them as
 * strings.
 */
public class GoodsDetailsBean implements Serializable {

    /**
     * id : 1
     * name : 奶油油画冰激凌
     * productImg : 产品图片icon
     * priceRange : ¥52.00-¥999.00
     * brand : 香飘飘
     * place : 北京
     * service : 售前,售中
     * adCoupon : 1
     * detail : 商品详情
     * spec1List : [{"id":1,"spec":"规格","stock":1,"originPrice":52,"vipPrice":999}]
     * productType : 3
     * supplierName : 供应商名字（2或者3）
     */
    public int id;
    public String name;
    public String productImg;
    /**
     * This is an already formatted range such as "¥52.00-¥999.00", not a number to compute with.
     */
    public String priceRange;
    public String brand;
    public String place;
    public String service;
    public int adCoupon;
    public String detail;//内容
    public String supplierName;
    public int productType;
    /**
     * Starts empty, so callers can read specs without a null check when none are sent.
     */
    public List<Spec1List> spec1List = new ArrayList<>();

    /**
     * This must stay Serializable, because BuyBean.GoodsItem embeds one and serializing a BuyBean
     * depends on it.
     */
    public static class Spec1List implements Serializable{
        /**
         * id : 1
         * spec : 规格
         * stock : 1
         * originPrice : 商品原价
         * vipPrice : 商品vip价
         */
        public int id;
        public String spec;
        public int stock;
        public String originPrice;
        public String vipPrice;
    }
}
