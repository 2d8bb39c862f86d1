/*
 * Holds a single body string used in the Alipay payment flow.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class AliPayBean {

    public String body;
}
