/*
 * One page of withdrawal orders, each with a status code, amounts as strings, bank details, a
 * remark and a reject reason.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalOrderListBean {

    public int total;
    /**
     * Starts empty, so a new instance holds no null list.
     */
    public List<Records> records = new ArrayList<Records>();

    public static class Records {

        public String rejectReason;//拒绝原因
        /**
         * Only codes 0 to 4 are listed in its comment, so any other value must be handled as
         * unknown.
         */
        public int status;//订单状态：0(待审核)||1(已审核)||2(已拒绝)||3(已商家打款)||4(取消)
        public long createdTime;//提现时间
        public String withdrawalAmount;//提现金额
        public String bank;//银行卡名称
        public String bankAccount;//银行账户
        public String commission;//最终到账（包含已返还的手续费）
        public String remark;//操作记录
    }
}
