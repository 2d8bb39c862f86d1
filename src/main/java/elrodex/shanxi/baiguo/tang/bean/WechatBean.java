/*
 * Plain holder for the WeChat payment parameters; each field is a public string, read and written
 * directly with no checks.
 */
package elrodex.shanxi.baiguo.tang.bean;

/**
 * 微信支付参数，原样填入 PayReq
 */
public class WechatBean {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
