/*
 * Holds one notice with its creation time, enabled flag, id, name, text and type.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class NoticeDetailsBean {
    public long createdTime;
    public boolean enabled;
    public int id;
    public String name;
    public String notice;
    public int noticeType;
}
