/*
 * Holds one freight amount, kept as a string rather than a number.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class FreightTemplateMoneyBean {
    public String freightAmount;//模板实收运费总额（刚需）（单位分）
}
