/*
 * One page of user records with names, phone, avatar, and bind and upgrade times.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class QuantityListBean {

    public int total;
    public List<Records> records = new ArrayList<Records>();

    /**
     * Not static, so each Records needs an enclosing QuantityListBean instance before it can be
     * created.
     */
    public class Records {
        public int adCoupon;

        public long bindTime;
        public String headImg;
        public String inviterName;
        public String nickName;
        public String telephone;
        public long upgradeTime;
    }
}
