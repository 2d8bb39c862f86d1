/*
 * Lists the videos for one task and opens the chosen one in VideoPlayActivity. Two extras come in:
 * taskId and id. initData reads them and asks QuantityPresenter for the list. Because onResume
 * calls initData again, the list is requested again whenever the screen comes back into view, for
 * example after playing a video. Results land in videoListSuccess, which keeps the list for row
 * clicks and gives it to the adapter.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.VideoListAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.VideoListBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class VideoListActivity extends BaseActivity<CustomTitleView> implements QuantityContract.VideoListView {
    private RecyclerView rvList;
    private VideoListAdapter videoListAdapter;
    private String taskId;
    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);
    private List<VideoListBean> videoListBeanList;
    private String id;

    /**
     * taskId is what the video list is requested with. Both values are copied onto the chosen
     * video before it is played.
     */
    public static void startThisActivity(Context context,String taskId,String id) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("taskId",taskId);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_list);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        videoListAdapter = new VideoListAdapter();
        rvList.setAdapter(videoListAdapter);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this,"视频");
    }

    @Override
    protected void initData() {
        taskId = getIntent().getStringExtra("taskId");
        id = getIntent().getStringExtra("id");
        quantityPresenter.videoList(taskId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the extras read and the list request on every resume, which refreshes the list
        // after returning from playback.
        initData();
    }

    @Override
    protected void initListener() {
        videoListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The extra named id goes into the bean's taskId, and the extra named taskId goes into
            // its userTaskId, so callers must pass the values in that sense.
            VideoListBean videoListBean = videoListBeanList.get(position);
            videoListBean.taskId = id;
            videoListBean.userTaskId = taskId;
            VideoPlayActivity.startThisActivity(this,videoListBean);
        });
    }

    @Override
    public void videoListSuccess(List<VideoListBean> videoListBeans) {
        // Keeps the same list the adapter shows, so click positions index it directly.
        videoListBeanList = videoListBeans;
        videoListAdapter.setNewData(videoListBeans);
    }
}
