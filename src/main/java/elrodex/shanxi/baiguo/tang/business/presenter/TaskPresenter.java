/*
 * Backs the task centre: listing tasks, accepting one, loading and submitting the daily check-in,
 * and reporting a finished video. Each method sends one request through HttpRequest and notifies
 * the view with a string tag on success. takeTask and doSign also check response.code inside
 * onSuccess. When that code is not 200 they show the server message as a toast instead of
 * notifying the view, so for those two a successful callback alone does not mean the action
 * succeeded.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.TaskBean;
import elrodex.shanxi.baiguo.tang.bean.TaskSignBean;
import elrodex.shanxi.baiguo.tang.bean.VideoListBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

public class TaskPresenter extends BasePresenter {
    public TaskPresenter(BaseView callback) {
        super(callback);
    }


    /**
     * 获取任务列表
     * @param page 页数
     */
    public void getTaskList(int page) {
        Map<String, Object> params = new HashMap<>();
        // Ten tasks per page.
        params.put("limit",10);
        params.put("page",page);


        HttpRequest.post("xd-task/list", params,new CallbackResult<TaskBean>() {
            @Override
            public void onSuccess(BaseBean<TaskBean> response, String message) {
                callViewNotification("getTaskListSuccess",response.data);
            }
        });
    }

    /**
     * 领取任务
     * @param taskId 任务id
     */
    public void takeTask(String taskId){
        // taskId goes into the path and the PUT carries no body.
        HttpRequest.put("xd-user-task/" + taskId + "/receive-task", null,new CallbackResult<Object>() {
            @Override
            public void onSuccess(BaseBean<Object> response, String message) {
                // takeTaskSuccess fires only on code 200; for example, a response with code 400
                // shows its message text as a toast and the view hears nothing.
                if (response.code != 200){
                    Toast.makeText(BaseApplication.getInstance(), response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                callViewNotification("takeTaskSuccess");
            }
        });
    }

    /**
     * 获取签到列表
     */
    public void getSignList(){
        // The GET is sent with an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        HttpRequest.get("user/sign-log/sign-list", params,new CallbackResult<TaskSignBean>() {
            @Override
            public void onSuccess(BaseBean<TaskSignBean> response, String message) {
                callViewNotification("getSignListSuccess",response.data);
            }
        });
    }

    /**
     * 签到
     */
    public void doSign(){
        HttpRequest.post("user/sign-log/daily-sign", null,new CallbackResult<Object>() {
            @Override
            public void onSuccess(BaseBean<Object> response, String message) {
                // Same check as takeTask: doSignSuccess fires only when the code is 200.
                if (response.code != 200){
                    Toast.makeText(BaseApplication.getInstance(), response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                callViewNotification("doSignSuccess");
            }
        });
    }

    /**
     * 视频播放结束，上传部分参数
     * @param videoListBean videoListBean
     */
    public void videoPlayEnd(VideoListBean videoListBean){
        // The ids and watchTime come from the VideoListBean passed in, the type returned by
        // QuantityPresenter.videoList; watchFlag is always the string "1".
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", videoListBean.taskId);
        params.put("userTaskId", videoListBean.userTaskId);
        params.put("videoFileId", videoListBean.videoFileId);
        params.put("watchFlag", "1");
        params.put("watchTime", videoListBean.watchTime);
        HttpRequest.post("xk-video-watch-log/add", params,new CallbackResult<Object>() {
            @Override
            public void onSuccess(BaseBean<Object> response, String message) {
                callViewNotification("videoPlayEndSuccess");
            }
        });
    }

}
