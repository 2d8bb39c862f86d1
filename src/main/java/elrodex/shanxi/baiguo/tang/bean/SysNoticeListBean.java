/*
 * One page of notice records, each with the same fields as NoticeDetailsBean: an enabled flag, id,
 * creation time, name, text and type.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class SysNoticeListBean {

    public int total;
    public List<Records> records = new ArrayList<Records>();

    public static class Records {
        public boolean enabled;
        public int id;
        public long createdTime;
        public String name;
        public String notice;
        public int noticeType;
    }
}
