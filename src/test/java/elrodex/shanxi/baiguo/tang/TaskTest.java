/*
 * Checks three task flows, each with a freshly registered, logged-in user. The sign-in strip shows
 * five days with today in the middle: signing today opens an ad dialog, and signing again on a new
 * screen only gives a toast. The task list holds three rows; taking the first one and watching
 * reward ads raises its watch count on the server, with a 60 second gap enforced through a stored
 * timestamp that the test moves back. A video task is taken through the presenter, one video is
 * played to its end and its row turns complete. The server's task list is read directly to confirm
 * each count.
 */
package elrodex.shanxi.baiguo.tang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.presenter.TaskPresenter;
import elrodex.shanxi.baiguo.tang.business.view.activity.TaskActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.VideoListActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.VideoPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 daily sign-in, J33 tasks with the reward ad, J40 task videos. */
public class TaskTest extends ShopTest {

    @Test
    public void signInTodayOnceOpensTheAdDialog() {
        login();
        TaskActivity activity = start(TaskActivity.class);
        ViewGroup strip = activity.findViewById(R.id.ll_task);
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // The calendar starts two days back, so cells 0 to 4 cover today minus two to today plus
        // two, and cell 2 is today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        for (int i = 0; i < 5; i++, day.add(Calendar.DATE, 1)) {
            // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the week
            // array, which starts with Sunday.
            assertEquals(week[day.get(Calendar.DAY_OF_WEEK) - 1], cell(strip, i, R.id.tv_week));
            assertEquals(new SimpleDateFormat("MM.dd").format(day.getTime()), cell(strip, i, R.id.tv_date));
        }
        assertEquals("今日签到", cell(strip, 2, R.id.tv_sign));

        strip.getChildAt(2).performClick();
        // The sign-in reply arrives on the main looper, so the cell's label is polled until it
        // reads signed.
        waitUntil("signed", () -> "已签到".equals(cell(strip, 2, R.id.tv_sign)));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The banner container must hold exactly one child, the ad view put into the dialog.
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.ad_banner_container)).getChildCount());
        ad.findViewById(R.id.close).performClick();
        assertFalse(ad.isShowing());

        // A new activity loads the sign list from the server again, so the signed state comes from
        // the stored record, not from the first screen.
        TaskActivity again = start(TaskActivity.class);
        ViewGroup strip2 = again.findViewById(R.id.ll_task);
        waitUntil("sign list", () -> "已签到".equals(cell(strip2, 2, R.id.tv_sign)));
        strip2.getChildAt(2).performClick();
        waitForToast("今日已签到");
    }

    @Test
    public void takeTaskAndWatchRewardAdsUntilDone() {
        LoginResultBean user = login();
        ActivityController<TaskActivity> controller = open(TaskActivity.class);
        TaskActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // rowCount idles the looper on each poll until the three task rows have arrived.
        waitUntil("tasks", () -> rowCount(list) == 3);
        assertEquals("每日任务（0/2）", rowText(list, 0, R.id.tvType));
        assertEquals("未领取", rowText(list, 0, R.id.tvStatus));
        assertEquals("今日观看3次激励视频视为完成任务", rowText(list, 1, R.id.tvDesc));
        assertEquals("今日没有视频", rowText(list, 2, R.id.tvDesc));

        click(list, 0);
        waitForToast("成功接取任务");
        waitUntil("taken", () -> rowCount(list) == 3 && "未完成".equals(rowText(list, 0, R.id.tvStatus)));

        click(list, 0);
        waitForToast("任务完成");
        // The first ad watch is counted on the server: row 0 of the server's list reports one
        // watch.
        assertEquals(1, taskRow(user, 0).get("watchVideoAmount").getAsInt());
        click(list, 0);
        // A click straight after a watch is refused with the interval toast, and that toast is
        // shown at once, so no waiting is needed.
        assertEquals("观看广告间隔60秒", ShadowToast.getTextOfLatestToast());

        // The stored last-watch time is set 61 seconds back, just past the 60 second gap; commit
        // writes it before the next click reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("DaQian_UserData", Context.MODE_PRIVATE).edit()
                .putLong("lastWatchAD", System.currentTimeMillis() - 61_000).commit();
        // The earlier completion toast is cleared so that the wait below can match only the new
        // one.
        ShadowToast.reset();
        click(list, 0);
        waitForToast("任务完成");
        // Pausing and resuming the screen is followed by a wait for the refreshed row, which must
        // then show the task as finished.
        controller.pause().resume();
        waitUntil("finished", () -> rowCount(list) == 3 && "已完成".equals(rowText(list, 0, R.id.tvStatus)));
        assertEquals("每日任务（2/2）", rowText(list, 0, R.id.tvType));
        click(list, 0);
        assertEquals("该任务已完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskVideoPlaysToTheEndAndIsRecorded() {
        LoginResultBean user = login();
        // The task with id 2 is taken through the presenter with an empty view, with no screen
        // open; its reply is asynchronous, hence the wait on the server row.
        new TaskPresenter(new BaseView() {}).takeTask("2");
        // userTaskId is JSON null on the server row until the task is taken.
        waitUntil("task taken", () -> !taskRow(user, 1).get("userTaskId").isJsonNull());
        String userTaskId = taskRow(user, 1).get("userTaskId").getAsString();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("taskId", userTaskId).putExtra("id", "2");
        VideoListActivity videos = start(VideoListActivity.class, intent);
        RecyclerView list = videos.findViewById(R.id.rvList);
        waitUntil("videos", () -> rowCount(list) == 3);
        assertEquals("会员权益", rowText(list, 0, R.id.tvName));
        assertEquals("星豆用法", rowText(list, 2, R.id.tvName));
        assertEquals("未完成", rowText(list, 0, R.id.tvStatus));

        click(list, 2);
        Intent play = nextStarted(videos);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        VideoView view = player.findViewById(R.id.videoView);
        assertTrue(shadowOf(view).getVideoPath().endsWith("/files/v23.mp4"));
        // The completion listener captured by the shadow is fired by hand, as if playback reached
        // the end; the player then shows its toast and finishes.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        waitForToast("播放成功");
        assertTrue(player.isFinishing());
        assertEquals(1, taskRow(user, 1).get("watchVideoAmount").getAsInt());
        RecyclerView again = start(VideoListActivity.class, intent).findViewById(R.id.rvList);
        waitUntil("videos", () -> rowCount(again) == 3);
        // Only the third video, the one played, turns complete on the reopened list.
        assertEquals("未完成 未完成 已完成", rowText(again, 0, R.id.tvStatus) + " " + rowText(again, 1, R.id.tvStatus) + " "
                + rowText(again, 2, R.id.tvStatus));
    }

    /**
     * Reads one text view of strip child i, the cell for one day.
     */
    private static String cell(ViewGroup strip, int i, int id) {
        return ((TextView) strip.getChildAt(i).findViewById(id)).getText().toString();
    }


    /**
     * Each call fetches the first server page of up to 10 tasks afresh and returns the row at
     * index.
     */
    private static JsonObject taskRow(LoginResultBean user, int index) {
        return post("xd-task/list", "{\"limit\":10,\"page\":1}", user.token).getAsJsonObject("data")
                .getAsJsonArray("records").get(index).getAsJsonObject();
    }
}
