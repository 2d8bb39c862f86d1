/*
 * A user's profile and earnings summary: inviter details, join time, two level codes and several
 * amounts kept as strings.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class UserInfoResultBean {
    public String nickName;
    public String headImg;
    public int userId;
    public String inviterCode;//邀请码
    public String inviterUser;//邀请人name
    public String inviterUserHeadImg;//我的推荐人头像
    public String joinTime;//入会时间
    public int levelId;// 2：YRB无挂单，3：YRB +无挂单，4：YRB有挂单，5：K1，6：K2， 7：K3，8：VIP
    /**
     * An int level kept apart from levelId; nothing in this bean links the two.
     */
    public int adCouponLevel;
    public String monthAmount;//月佣金统计（元）
    public String dayAmount; //已发收益（元）
    public String sumAmount;
    public String balance;
    public String billAmount;
    public String settledAmount;
}
