/*
 * Holds only an order id, kept as a string rather than a number.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class CreateOrderResultBean {
    public String orderId;
}
