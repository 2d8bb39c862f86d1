/*
 * Holds one notice: its id, name, text, type and an enabled flag.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class NoticeBean {
    public boolean enabled;
    public int id;
    public String name;
    public String notice;
    public int noticeType;
}
