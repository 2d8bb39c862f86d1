/*
 * Plays the video whose bean arrives in the launching intent and mirrors the playback position on
 * a progress bar. When the video ends, it shows a full-screen splash ad in the container and then
 * reports the watch to the task presenter. Once the player is prepared, a main-looper handler
 * redraws the progress by re-posting message 0 to itself every 200 ms, and onDestroy removes that
 * pending message. A successful report shows a toast and closes the screen.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.Random;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.SplashADListenerAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.bean.VideoListBean;
import elrodex.shanxi.baiguo.tang.business.contract.TaskContract;
import elrodex.shanxi.baiguo.tang.business.presenter.TaskPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class VideoPlayActivity extends BaseActivity<CustomTitleView> implements TaskContract.VideoPlayView {

    private RelativeLayout container;

    VideoView videoView;

    private ProgressBar progressBar;

    VideoListBean videoListBean;

    TaskPresenter taskPresenter = new TaskPresenter(this);

    /**
     * Ad placement ids for the completion ad. One is picked with equal chance each time:
     * nextInt(4) returning 2 selects the third entry.
     */
    private String[] posIds = {"2001447730515391", "4091948740215333", "3071604182864574", "2091501132563573"};

    /**
     * The bean goes in as a Serializable extra under the key that initData reads back, so the key
     * string must match in both places.
     */
    public static void startThisActivity(Context context, VideoListBean videoListBean) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoListBean", videoListBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.videoView);
        container = this.findViewById(R.id.container);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "广告");
    }

    @Override
    protected void initData() {
        // Expects the extra set by startThisActivity, because the next line dereferences
        // video.videoUrl.
        videoListBean = (VideoListBean) getIntent().getSerializableExtra("videoListBean");

        videoView.setVideoPath(videoListBean.video.videoUrl);
        //1.创建MediaController对象
        MediaController mediaController = new MediaController(this);

        //设置系统自带的控制条不显示
        mediaController.setVisibility(View.INVISIBLE);
        //2.vv与mediaController建立关联
        videoView.setMediaController(mediaController);
        //3.mediaController与vv建立关联
        mediaController.setMediaPlayer(videoView);
        //4.让VideoView获取焦点
        videoView.requestFocus();
        //5.开始播放
        videoView.start();

        // The bar's max is the duration in milliseconds, so getCurrentPosition values map onto it
        // directly. The first empty message starts the polling loop.
        videoView.setOnPreparedListener(mp -> {
            progressBar.setMax(videoView.getDuration());
            progressBar.setProgress(videoView.getCurrentPosition());
            handler.sendEmptyMessage(0);
        });

        // On completion a new splash ad is fetched into the container, so the watch report waits
        // until the ad closes or fails to load.
        videoView.setOnCompletionListener(mp -> new SplashAD(VideoPlayActivity.this, posIds[new Random().nextInt(posIds.length)], new SplashADListenerAdapter() {
            @Override
            public void onADDismissed() {
                // watchTime is whole seconds, and integer division truncates: a duration of 65400
                // ms gives 65.
                videoListBean.watchTime = videoView.getDuration() / 1000;
                taskPresenter.videoPlayEnd(videoListBean);
            }

            @Override
            public void onNoAD(AdError adError) {
                // Same report as the dismissal path, so a watch is still recorded when no ad can
                // be served.
                videoListBean.watchTime = videoView.getDuration() / 1000;
                taskPresenter.videoPlayEnd(videoListBean);
            }
        }, 0).fetchAndShowIn(container));
    }

    /**
     * Called back by the presenter once videoPlayEnd succeeds.
     */
    @Override
    public void videoPlayEndSuccess() {
        Toast.makeText(this, "播放成功", Toast.LENGTH_SHORT).show();
        VideoPlayActivity.this.finish();
    }

    /**
     * Bound to the main looper so handleMessage runs on the UI thread, where the progress bar may
     * be touched. Each message schedules the next one 200 ms later, so at most one tick is pending
     * at a time.
     */
    private Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setProgress(videoView.getCurrentPosition());
            handler.sendEmptyMessageDelayed(0, 200);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the loop stops reading the views after the activity is
        // destroyed.
        handler.removeMessages(0);
    }
}
