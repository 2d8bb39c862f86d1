/*
 * Binds daily video tasks. The title shows the task type followed by watched and required counts,
 * with the watched count in red. The description depends on the task type or on a zero video
 * amount, and the status label comes from the finish flag or expiry. The status label is hidden
 * when no videos are required.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.TaskBean;

public class TaskNewAdapter extends BaseQuickAdapter<TaskBean.Records, BaseViewHolder> implements LoadMoreModule {

  public TaskNewAdapter() {
    super(R.layout.item_new_task);
  }

  @Override
  protected void convert(BaseViewHolder holder, TaskBean.Records item) {
    TextView textView = holder.getView(R.id.tvType);
    // For example, type 每日任务 with 3 of 10 watched builds "每日任务（3/10）".
    String type = item.taskTypeName + "（" + item.watchVideoAmount + "/" + item.videoAmount + "）";
    int num = String.valueOf(item.watchVideoAmount).length();
    // start is the type name's length and num is the digit count of the watched amount, so the
    // span covers exactly the watched number.
    addForeColorSpan(type, textView, item.taskTypeName.length(), num);
    if ("每日任务".equals(item.taskTypeName)) {
      holder.setText(R.id.tvDesc, "今日观看" + item.videoAmount + "次视频视为完成任务，获得任务红包");
    } else if ("激励任务".equals(item.taskTypeName)) {
      holder.setText(R.id.tvDesc, "今日观看" + item.videoAmount + "次激励视频视为完成任务");
    } else if (item.videoAmount == 0) {
      holder.setText(R.id.tvDesc, "今日没有视频");
    } else {
      holder.setText(R.id.tvDesc, "今日观看" + item.videoAmount + "次视频视为完成任务");
    }
    // Finish flags take precedence; status 2 shows expired, in grey, only when the flag is none of
    // 1, -1 or 0.
    if (item.taskFinishFlag == 1) {
      holder.setText(R.id.tvStatus, "已完成");
      holder.setTextColor(R.id.tvStatus, getContext().getResources().getColor(R.color.color_green));
    } else if (item.taskFinishFlag == -1) {
      holder.setText(R.id.tvStatus, "未领取");
      holder.setTextColor(R.id.tvStatus, getContext().getResources().getColor(R.color.color_blue));
    } else if (item.taskFinishFlag == 0) {
      holder.setText(R.id.tvStatus, "未完成");
      holder.setTextColor(R.id.tvStatus, getContext().getResources().getColor(R.color.color_red));
    } else if (item.status == 2) {
      holder.setText(R.id.tvStatus, "已过期");
      holder.setTextColor(R.id.tvStatus, getContext().getResources().getColor(R.color.color_grey));
    }
    // Visibility depends only on videoAmount, whichever status branch ran above.
    if (item.videoAmount == 0) {
      holder.setVisible(R.id.tvStatus, false);
    } else {
      holder.setVisible(R.id.tvStatus, true);
    }
  }

  private void addForeColorSpan(String data, TextView textView, int start, int finish) {
    SpannableString spannableString = new SpannableString(data);
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
    // The +1 skips the full-width opening bracket. For a four-character name with 3 watched, the
    // span runs from index 5 to 6 exclusive, covering just "3".
    spannableString.setSpan(foregroundColorSpan, 1 + start, finish + 1 + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(spannableString);
  }
}
