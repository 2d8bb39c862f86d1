/*
 * Describes one banner by its name, image URL, jump URL and int seq.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class HomeBannerResultBean {

    public String name;
    public String jumpUrl;
    public int seq;
    public String fileUrl;
}
