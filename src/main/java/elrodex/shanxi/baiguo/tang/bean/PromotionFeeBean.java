/*
 * Holds a promotion fee amount and an unsettled amount, both as strings.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class PromotionFeeBean {
    /**
     *  promotionFeeAmount : 4600,
     unsettledAmount : 0
     */

    public String promotionFeeAmount;
    public String unsettledAmount;
}
