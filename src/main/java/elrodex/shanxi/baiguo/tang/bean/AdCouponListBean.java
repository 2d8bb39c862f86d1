/*
 * One page of coupon change records with a total; each record has a coupon count, an int id, an op
 * type code, a creation time and a remark.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class AdCouponListBean {

    /**
     * total : 30
     * records : [{"adCoupon":1,"createdTime":1554131852892,"id":25,"opType":0,"remark":"非新人默认赠送（普通会员）"}]
     */

    public int total;
    /**
     * Starts empty, so a new instance holds no null list.
     */
    public List<Records> records = new ArrayList<Records>();

    public static class Records {
        /**
         * adCoupon : 1
         * createdTime : 1554131852892
         * id : 25
         * opType : 0
         * remark : 非新人默认赠送（普通会员）
         */

        public int adCoupon;
        /**
         * Held as a long because the sample's 13-digit value would overflow an int.
         */
        public long createdTime;
        public int id;
        public int opType;
        public String remark;
    }
}
