package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponListBean {

    /**
     * records : [{"couponId":1,"couponType":0,"name":"ww","subtitle":"www","status":1,"startTime":0,"endTime":0,"fixedDate":false,"fixedDays":0,"reduce":0,"limitAmount":0,"orderType":"商品金额","couponScope":"productType","userCouponId":0}]
     * total : 0
     */
    /**
     * couponId : 1
     * couponType : 0
     * name : ww
     * subtitle : www
     * status : 1
     * startTime : 0
     * endTime : 0
     * fixedDate : false
     * fixedDays : 0
     * reduce : 0
     * limitAmount : 0
     * orderType : 商品金额
     * couponScope : productType
     * userCouponId : 0
     */
    public int total;
    /**
     * Starts empty, so callers can iterate it without a null check when it is never assigned.
     */
    public List<Records> records = new ArrayList<Records>();

    public static class Records {
        public int couponId;//优惠劵ID
        public int couponType;//优惠劵种类
        public String name;//优惠卷名称
        public String subtitle;//抵扣描述
        public int status;
        public long startTime;//优惠劵开始时间
        public long endTime;//优惠劵结束时间
        public boolean fixedDate;//是否固定日期
        public int fixedDays;//领取后生效
        /**
         * reduce and limitAmount are whole fen. For example, limitAmount 10000 with reduce 1000
         * means 10.00 off once 100.00 is reached.
         */
        public int reduce;//金额（单位分）
        public int limitAmount;//满金额（分）可用
        public String orderType;//限制订单类型
        public String couponScope;//限制商品范围
        /**
         * This is an int here, while CreateOrderBean carries couponId and userCouponId as strings,
         * so convert when copying.
         */
        public int userCouponId;//用户优惠券ID（领取时返回的）
    }
}
