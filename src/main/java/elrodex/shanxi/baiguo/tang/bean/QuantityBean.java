package elrodex.shanxi.baiguo.tang.bean;

/**
 * Each count stands alone. No total is sent, so sum them when a total is needed.
 */
public class QuantityBean {

    /**
     * vipQuantity : 243
     * k1Quantity : 210
     * k2Quantity : 143
     * k3Quantity : 25
     */

    public int vipQuantity;//直接邀请VIP
    public int k1Quantity;//直接邀请k1
    public int k2Quantity;//直接邀请k2
    public int k3Quantity;//直接邀请k3
}
