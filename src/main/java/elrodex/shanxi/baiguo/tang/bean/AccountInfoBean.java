/*
 * Carries a user's profile and bank account details as public string fields, with amounts and fees
 * all held as text rather than numbers.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class AccountInfoBean {
    public String bank;
    public String bankAccount;
    public String bankBranch;
    public String cardholder;
    public String headImg;
    public String idCard;
    public String levelName;
    public String minAmount;
    public String nickName;
    public String phone;
    public String serviceCharge;
    public String settledAmount;
}
