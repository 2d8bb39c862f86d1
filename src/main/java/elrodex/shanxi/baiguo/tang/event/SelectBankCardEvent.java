/*
 * Carries a chosen withdrawal bank card entry in a public field that is not final.
 */
package elrodex.shanxi.baiguo.tang.event;

import elrodex.shanxi.baiguo.tang.bean.WithdrawalBankListBean;

public class SelectBankCardEvent {

    public WithdrawalBankListBean bean;

    public SelectBankCardEvent(WithdrawalBankListBean bean) {
        this.bean = bean;
    }
}
