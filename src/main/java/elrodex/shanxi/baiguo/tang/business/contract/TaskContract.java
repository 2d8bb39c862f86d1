/*
 * Declares the task screen's four callbacks (task list, taking a task, signing, and the sign list)
 * plus a video task callback for when playback ends, all keyed by constants in the nested View.
 * Only the two list results carry a payload. The other three report completion alone.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.TaskBean;
import elrodex.shanxi.baiguo.tang.bean.TaskSignBean;

public interface TaskContract {

    //任务
    interface TaskView extends View {

        @ViewContract(getTaskListSuccess)
        void getTaskListSuccess(TaskBean taskList);

        @ViewContract(takeTaskSuccess)
        void takeTaskSuccess();

        @ViewContract(doSignSuccess)
        void doSignSuccess();

        @ViewContract(getSignListSuccess)
        void getSignListSuccess(TaskSignBean signList);


    }


    //视频任务
    interface VideoPlayView extends View {

        @ViewContract(videoPlayEndSuccess)
        void videoPlayEndSuccess();
    }

    interface View extends BaseView {
        String getTaskListSuccess = "getTaskListSuccess";
        String takeTaskSuccess = "takeTaskSuccess";
        String doSignSuccess = "doSignSuccess";
        String getSignListSuccess = "getSignListSuccess";

        String videoPlayEndSuccess = "videoPlayEndSuccess";


    }
}
