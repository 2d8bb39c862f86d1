package elrodex.shanxi.baiguo.tang.bean;

public class LoginResultBean {
    public int userId;
    public String token;
    public String telephone;//手机号
    public String userName;//用户名
    /**
     * Values 4 to 8 are listed on UserInfoResultBean.levelId.
     */
    public int levelId; //2：YRB无挂单，3：YRB +无挂单，
    public String wxName;
    public String headImg;//用户头像地址
    public String nickName;//昵称
    public String inviterCode;//邀请码
    public String inviterUser;//邀请人name
    public String inviterUserHeadImg;//我的推荐人头像
    public int inviterUserId;//邀请人id
    /**
     * This is text, so compare it with "1", not the number 1.
     */
    public String firstLogin;//是否首次登陆（=1：未修改密码/手机号码）
}
