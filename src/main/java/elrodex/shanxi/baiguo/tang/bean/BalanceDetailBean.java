/*
 * Holds a bill amount and a list of dated records, each with a month label and a total amount kept
 * as text.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailBean {
    public String billAmount;//账单佣金
    public List<Records> promotionDetail = new ArrayList<>();//下线佣金详情 || 账单佣金月份列表

    public static class Records {
        public long date;//时间
        public String month;//月份
        public String totalAmount;//账单佣金
    }
}
