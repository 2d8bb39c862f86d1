/*
 * Task center: a five-day sign-in strip with today in the middle, a paged task list, and
 * reward-video ads that complete accepted tasks. onResume reloads page 1 and the sign status each
 * time the screen shows. Loading more pages appends to one TaskBean. A row click either takes the
 * task or starts an ad. The ad then runs through the RewardVideoADListener callbacks: loadAD, then
 * onVideoCached shows it, then onADShow stores the watch time, then onReward reports completion
 * for currRecord through TaskPresenter.videoPlayEnd.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.TaskNewAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.TaskBean;
import elrodex.shanxi.baiguo.tang.bean.TaskSignBean;
import elrodex.shanxi.baiguo.tang.bean.VideoListBean;
import elrodex.shanxi.baiguo.tang.business.contract.TaskContract;
import elrodex.shanxi.baiguo.tang.business.presenter.TaskPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.TaskADDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.business.view.widget.view.TaskSignView;
import elrodex.shanxi.baiguo.tang.utils.DateUtils;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class TaskActivity extends BaseActivity<CustomTitleView> implements TaskContract.TaskView, TaskContract.VideoPlayView, RewardVideoADListener {
    private static final String TAG = TaskActivity.class.getSimpleName();
    private LinearLayout llTask;
    /**
     * Five views in display order. Index 2 is today and is the only one that accepts clicks.
     */
    private List<TaskSignView> taskSignViews;
    private final TaskPresenter taskPresenter = new TaskPresenter(this);
    private RecyclerView rvList;
    private TaskNewAdapter taskAdapter;
    private BaseLoadMoreModule loadMoreModule;
    /**
     * The last page number requested; onLoadMoreListener pre-increments it, so the first extra
     * load asks for page 2.
     */
    private int page = 1;
    /**
     * Holds every row loaded since the last reset. The adapter shows its records list, and row
     * clicks index into the same list.
     */
    private TaskBean taskBean;
    private LinearLayout llIsNot;
    /**
     * The task that the ad being played belongs to. It is set before loading the ad and read in
     * onReward.
     */
    private TaskBean.Records currRecord;
    private RewardVideoAD mRewardVideoAD;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_task);
        rvList = findViewById(R.id.rvList);
        llIsNot = findViewById(R.id.llIsNot);

        llTask = findViewById(R.id.ll_task);
        taskSignViews = new ArrayList<>(5);
        // the middle slot (index 2) is today
        for (int i = 0; i < 5; i++) {
            TaskSignView taskSignView = new TaskSignView(this, i == 2);
            taskSignViews.add(taskSignView);
            llTask.addView(taskSignView);
        }
        // Only today's slot gets a sign state and a click handler. Tapping it calls doSign, and
        // success is shown in doSignSuccess.
        taskSignViews.get(2).setSigned(false);
        taskSignViews.get(2).setOnClickListener(v -> {
            taskPresenter.doSign();
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TaskNewAdapter();
        rvList.setAdapter(taskAdapter);
        loadMoreModule = taskAdapter.getLoadMoreModule();
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "任务");
    }

    @Override
    protected void initData() {
        mRewardVideoAD = getRewardVideoAD();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        GregorianCalendar calendar = new GregorianCalendar();
        // The date starts three days back and each pass adds one before formatting, so the slots
        // show D-2, D-1, D, D+1 and D+2, putting today in slot 2.
        calendar.add(Calendar.DATE, -3);
        for (int i = 0; i < 5; i++) {
            calendar.add(Calendar.DATE, 1);
            String date = simpleDateFormat.format(calendar.getTime());
            taskSignViews.get(i).setDate(DateUtils.getWeekDay(calendar), date);
        }
    }

    protected RewardVideoAD getRewardVideoAD() {
        // Reuses the existing ad object when there is one, so repeated calls do not create new
        // ones. A new ad reports to this activity as its listener.
        return mRewardVideoAD == null ? new RewardVideoAD(this, "YOUR_REWARD_VIDEO_POS_ID", this) : mRewardVideoAD;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets paging, the stored rows and the adapter before requesting page 1, so coming back
        // to the screen never appends to an old list.
        page = 1;
        taskBean = null;
        taskAdapter.setNewInstance(null);
        taskPresenter.getTaskList(page);
        taskPresenter.getSignList();
    }

    @Override
    protected void initListener() {
        loadMoreModule.setOnLoadMoreListener(() -> {
            taskPresenter.getTaskList(++page);
        });

        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskBean.Records records = taskBean.records.get(position);
            // The checks run in order: finished (flag 1), then expired (status 2), then a take
            // request if the task has flag -1 or no legal userTaskId. Only a taken, unfinished,
            // unexpired task reaches the ad.
            if (records.taskFinishFlag==1) {
                Toast.makeText(this, "该任务已完成", Toast.LENGTH_SHORT).show();
                return;
            }
            if (records.status == 2) {
                Toast.makeText(this, "该任务已过期", Toast.LENGTH_SHORT).show();
                return;
            }

            if (records.taskFinishFlag == -1 || !StringUtils.isLegal(records.userTaskId)) {
                taskPresenter.takeTask(records.id);
            } else {
                //去看广告
                long lastWatchAD = SharePreferenceUtils.getLastWatchADTs();
                // Cooldown of 60 * 1000 = 60000 ms, measured from the time saved in onADShow. A
                // click 45 s after the last ad gives 45000 < 60000 and only shows the toast.
                if (System.currentTimeMillis() - lastWatchAD < 60 * 1000) {
                    Toast.makeText(this, "观看广告间隔60秒", Toast.LENGTH_SHORT).show();
                    return;
                }
                currRecord = records;
                showRewardVideoAD();
            }
        });
    }

    @Override
    public void getSignListSuccess(TaskSignBean taskSignBean) {
        Log.e(TAG, "");
        List<Long> signDateList = taskSignBean.signDateList;
        if (signDateList==null){
            return;
        }
        // Each sign timestamp is turned into a value by DateUtils.getDay and compared with
        // DateUtils.currentDate(). Today's slot is marked signed only if one of them matches. A
        // null list leaves the slot as it was.
        List<Integer> list = new ArrayList<>(signDateList.size());
        for (int i = 0; i < signDateList.size(); i++) {
            list.add(DateUtils.getDay(signDateList.get(i)));
        }
        if (list.contains(DateUtils.currentDate())) {
            taskSignViews.get(2).setSigned(true);
        }else {
            taskSignViews.get(2).setSigned(false);
        }
    }

    @Override
    public void doSignSuccess() {
        taskSignViews.get(2).setSigned(true);
        // After a successful sign, today's slot is marked signed and TaskADDialog is shown.
        new TaskADDialog(this).show();
    }

    @Override
    public void getTaskListSuccess(TaskBean taskBean) {
        llIsNot.setVisibility(View.GONE);
        // A total of zero shows the empty view and returns before the adapter or the load-more
        // state is touched.
        if (taskBean.total == 0) {
            llIsNot.setVisibility(View.VISIBLE);
            return;
        }
        // The first page becomes the stored bean, and later pages only add their records to it, so
        // total always comes from the newest response.
        if (this.taskBean == null) {
            this.taskBean = taskBean;
        } else {
            this.taskBean.records.addAll(taskBean.records);
        }
        taskAdapter.setNewData(this.taskBean.records);
        // setNewData skips the list it already holds; this shows the rows of later pages.
        taskAdapter.notifyDataSetChanged();
        // Paging ends once the rows held reach the server's total: for example, 25 rows held with
        // total 25 calls loadMoreEnd, while 20 rows calls loadMoreComplete so another page can
        // load.
        if (this.taskBean.records.size() >= taskBean.total) {
            loadMoreModule.loadMoreEnd();
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }

    @Override
    public void takeTaskSuccess() {
        // Taking a task changes that row's state, so the list is reloaded from page 1 instead of
        // patching one row. loadMoreComplete lets load-more trigger again.
        page = 1;
        taskBean = null;
        taskAdapter.setNewData(null);
        taskPresenter.getTaskList(page);
        loadMoreModule.loadMoreComplete();
        Toast.makeText(this, "成功接取任务", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void videoPlayEndSuccess() {
        Toast.makeText(this, "任务完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onADLoad() {}

    @Override
    public void onVideoCached() {
        // Shows the ad only once its video is cached, so the ad appears only after loadAD has
        // finished caching.
        mRewardVideoAD.showAD();
    }

    @Override
    public void onADShow() {
        // Stores the moment the ad appears; the 60-second cooldown in the row click is measured
        // from it.
        SharePreferenceUtils.saveLastWatchAD();
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward's transId is sent as videoFileId for the task in currRecord, and watchTime is
        // the ad's video duration. The server call runs in TaskPresenter.videoPlayEnd, and its
        // success shows in videoPlayEndSuccess.
        Log.i(TAG, "onReward " + map.get("transId"));
        VideoListBean videoListBean = new VideoListBean();
        videoListBean.taskId = currRecord.id;
        videoListBean.userTaskId = currRecord.userTaskId;
        videoListBean.videoFileId = (String) map.get("transId");
        videoListBean.watchFlag = 1;
        videoListBean.watchTime = mRewardVideoAD.getVideoDuration();
        taskPresenter.videoPlayEnd(videoListBean);
        Toast.makeText(this, "看完视频，请求添加星豆", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onError(AdError adError) {
        // Shows the ad error's code and message in a toast; nothing else is retried or reset.
        Toast.makeText(this, String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()), Toast.LENGTH_SHORT).show();
    }

    private void showRewardVideoAD() {
        // Only starts loading. The ad is shown later, from onVideoCached.
        mRewardVideoAD.loadAD();
    }
}
