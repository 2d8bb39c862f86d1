package elrodex.shanxi.baiguo.tang.bean;

/**
 * spec starts as an empty Spec1List, never null unless it is reassigned.
 */
public class ShoppingGoodsBean {
    public String name;
    public String price;
    public int id;
    public int count;//数量
    public String imgUrl;
    public boolean isCheck;
    /**
     * id : 1
     * spec : 规格
     * stock : 1
     * originPrice : 商品原价
     * vipPrice : 商品vip价
     */
    public GoodsDetailsBean.Spec1List spec = new GoodsDetailsBean.Spec1List();
}
