/*
 * Details of one message: order times, commission, the user's name and avatar, a total amount, and
 * a list of ordered product lines.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsBean {

    /**
     * aduitTime : 1561619601630
     * cancelTime : 0
     * commission : 0
     * createdTime : 1554021286328
     * nickName : 私人订制
     * orderDetailVOS : [{"price":"8","productName":"测试产品","quantity":7}]
     * totalAmount : 56
     */
    public String aduitTime;
    public long cancelTime;
    public int commission;
    public long createdTime;
    public String headImg;
    public String nickName;
    public String totalAmount;
    /**
     * Each entry gives its price as text and its quantity as an int, so a line total is price
     * times quantity, e.g. 8 × 7 = 56, matching the sample's totalAmount.
     */
    public List<OrderDetailVOS> orderDetailVOS = new ArrayList<>();

    public static class OrderDetailVOS {
        /**
         * price : 8
         * productName : 测试产品
         * quantity : 7
         */

        public String price;
        public String productName;
        public int quantity;
    }
}
