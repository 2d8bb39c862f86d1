/*
 * One serializable shipping address with its receiver, phone, area id, address text, int id and a
 * default flag.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.io.Serializable;

public class ReceiveAddressListBean implements Serializable {

    public String areaId;
    public String detailAddress;
    public boolean defaultAddress;
    public String receiver;
    public String shippingAddress;
    public String phone;
    public int id;
}
