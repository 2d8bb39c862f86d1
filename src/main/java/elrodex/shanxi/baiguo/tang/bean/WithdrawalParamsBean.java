/*
 * Request fields for a withdrawal: bank card details, payment type, the amount, a submit token and
 * an id, all held as strings.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class WithdrawalParamsBean {
    public String bank;
    public String bankAccount;
    public String cardholder;
    public String paymentType;
    public String bankAddress;
    public String bankBranch;
    public String idCard;
    public String phone;
    public String submitToken;
    public String withdrawalAmount;
    public String id;
}
