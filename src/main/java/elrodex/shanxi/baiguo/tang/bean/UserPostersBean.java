/*
 * Holds a poster file name, its URL and an inviter code.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class UserPostersBean {
    public String fileName;
    public String inviterCode;
    public String fileUrl;
}
