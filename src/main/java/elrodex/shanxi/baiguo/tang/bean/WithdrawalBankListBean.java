/*
 * One serializable bank card entry for withdrawals: holder, account, bank, branch, address, phone,
 * id card and an int id.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.io.Serializable;

public class WithdrawalBankListBean implements Serializable {

    public int id;
    public String cardholder;
    public String bankAccount;
    public String bank;
    public String bankBranch;
    public String phone;
    public String idCard;
    public String bankAddress;
}
