/*
 * Pairs a product id with a quantity, both as ints.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class FreightTemplateParamBean {
    public int productId;
    public int quantity;
}
