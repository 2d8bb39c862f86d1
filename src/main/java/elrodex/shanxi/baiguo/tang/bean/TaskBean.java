package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskBean {

    /**
     * total : 1
     * records : [{"taskName":"测试任务22-11","taskTypeName":"每日任务","profitRate":null,"effectiveDays":189,"taskLevel":null,"watchTime":2,"id":"b9792915-4132-44f9-9168-7c2ba5ffc7b8","userTaskId":"fcc24d07-6a2a-4788-a2e9-bbcc6ffd9d43","userId":200000006,"watchVideoAmount":1,"videoAmount":1,"status":0,"taskFinishFlag":1,"receiveTime":1562723886438}]
     */

    public int total;
    /**
     * Starts empty, so callers can iterate it without a null check when it is never assigned.
     */
    public List<Records> records = new ArrayList<Records>();

    public static class Records {
        /**
         * taskName : 测试任务22-11
         * taskTypeName : 每日任务
         * profitRate : null
         * effectiveDays : 189
         * taskLevel : null
         * watchTime : 2
         * id : b9792915-4132-44f9-9168-7c2ba5ffc7b8
         * userTaskId : fcc24d07-6a2a-4788-a2e9-bbcc6ffd9d43
         * userId : 200000006
         * watchVideoAmount : 1
         * videoAmount : 1
         * status : 0
         * taskFinishFlag : 1
         * receiveTime : 1562723886438
         */

        public String id;
        public String taskName;//任务名称
        public String taskTypeName;//任务类型名称
        /**
         * This is a String, so the null shown in the sample stays null.
         */
        public String taskLevel;//任务级别 v1、v2、v3
        public int effectiveDays;//有效天数
        public int watchTime;//观看时间（多少天)
        public String userTaskId;
        public int userId;
        public int watchVideoAmount;//视频已看数
        public int videoAmount;//视频总数
        public int status;//任务状态
        /**
         * Note that 0 means finished here, so a default 0 reads as finished.
         */
        public int taskFinishFlag;//完成状态：0已完成，1未完成，2已过期
        /**
         * A primitive double cannot hold the null shown in the sample, so a missing rate is
         * indistinguishable from 0.
         */
        public double profitRate;//礼券任务比例（单位%）
        /**
         * This is a long because millisecond times like 1562723886438 exceed the int range.
         */
        public long receiveTime;//任务接收时间
    }
}
