/*
 * Holds an int facadeType and a cover image URL string.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class HomeGuide2ResultBean {
    /**
     *  facadeType : 1,
     coverImgUrl:coverImgUrl
     */
    public int facadeType;
    public String coverImgUrl;
}
