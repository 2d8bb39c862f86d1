/*
 * Carries a chosen receive address in a public final field, which is set once by the constructor.
 */
package elrodex.shanxi.baiguo.tang.event;

import elrodex.shanxi.baiguo.tang.bean.ReceiveAddressListBean;

/**
 * @描述: 地址选择
 */
public class ReceiveAddressSelectEvent {

    public final ReceiveAddressListBean receiveAddressListBean;

    public ReceiveAddressSelectEvent(ReceiveAddressListBean receiveAddressListBean) {
        this.receiveAddressListBean = receiveAddressListBean;
    }
}
