/*
 * Serializable video task entry: watch time and flag, task and user task ids, and a nested video
 * with its name, id and URL.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable{

    /**
     * watchTime : 10
     * userTaskId : 1232432542
     * taskId : dfd332
     * watchFlag : 0
     * video : {"fileName":"课程视频介绍","fileId":"sf111","videoUrl":"jjh:/fsdsfs","playTime":16}
     */

    public int watchTime;
    public String userTaskId;
    public String taskId;
    public int watchFlag;
    /**
     * videoFileId and watchFixTime do not appear in the sample above, and Video has no field for
     * the sample's playTime key.
     */
    public String videoFileId;
    public String watchFixTime;
    public Video video;

    public static class Video implements Serializable {
        /**
         * fileName : 课程视频介绍
         * fileId : sf111
         * videoUrl : jjh:/fsdsfs
         */

        public String fileName;
        public String fileId;
        public String videoUrl;
    }
}
