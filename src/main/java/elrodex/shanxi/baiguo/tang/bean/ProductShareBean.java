/*
 * Holds one qrCode string, which the trailing comment shows as base64 text.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class ProductShareBean {

    public String qrCode;

    /*{
        "qrCode": "base64qrCode"
}*/

}
