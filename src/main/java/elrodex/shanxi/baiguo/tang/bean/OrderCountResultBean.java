/*
 * Holds three int order counts, one for each listed order state.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class OrderCountResultBean {
    public int unpaid;//待付款
    public int waitToSend;//待发货
    public int waitToReceive;//待收货
}
