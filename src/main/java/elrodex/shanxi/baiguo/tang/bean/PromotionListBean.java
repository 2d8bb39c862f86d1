/*
 * One page of amount records, each with its amount as text, a long creation time and a remark.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class PromotionListBean {

    /**
     * records : [{"amount":50,"createdTime":1554190092,"remark":"佣金提现（手续费：50）"}]
     * total : 1
     */
    public int total;
    public List<Records> records = new ArrayList<Records>();

    public static class Records {
        /**
         * amount : 50
         * createdTime : 1554190092
         * remark : 佣金提现（手续费：50）
         */
        public String amount;
        /**
         * The sample value here has 10 digits, unlike the 13-digit times in other beans, so check
         * the unit before converting it.
         */
        public long createdTime;
        public String remark;
    }
}
