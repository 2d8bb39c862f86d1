/*
 * Renders a pageable task list with type, profit rate as a percentage, level, a status coloured by
 * taskFinishFlag and a take-task label. The label depends on status, the finish flag and whether
 * the user holds the task.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.TaskBean;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;

public class TaskAdapter extends BaseQuickAdapter<TaskBean.Records, BaseViewHolder> implements LoadMoreModule {

    public TaskAdapter() {
        super(R.layout.item_task);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskBean.Records item) {
        holder.setText(R.id.tvType, item.taskTypeName);
        // The rate is scaled by 100 and every ".0" is removed, so a product printed as 15.0 shows
        // as "15%".
        holder.setText(R.id.tvProfitRate, ("" + PriceHelper.multiplyPrice(item.profitRate, 100.0)).replaceAll("\\.0", "") + "%");
        holder.setText(R.id.taskLevel, item.taskLevel);
        // A flag other than 1, -1 or 0 leaves the status text and colour untouched, so a recycled
        // holder keeps what it showed for its previous row.
        if (item.taskFinishFlag == 1) {
            holder.setText(R.id.tvStatus, "已完成");
            holder.setTextColor(R.id.tvStatus, getContext().getResources().getColor(R.color.color_green));
        } else if (item.taskFinishFlag == -1) {
            holder.setText(R.id.tvStatus, "未领取");
            holder.setTextColor(R.id.tvStatus, getContext().getResources().getColor(R.color.color_blue));
        } else if (item.taskFinishFlag == 0) {
            holder.setText(R.id.tvStatus, "未完成");
            holder.setTextColor(R.id.tvStatus, getContext().getResources().getColor(R.color.color_red));
        }
        // A held task (flag not -1 and a userTaskId present) reads active for status 1 and
        // inactive for status 0. A task the user does not hold always shows the take-task label,
        // whatever its status.
        if (item.status == 1 && item.taskFinishFlag != -1 && item.userTaskId != null) {
            holder.setText(R.id.tvTakeTask, "已生效");
        } else if (item.status == 0 && item.taskFinishFlag != -1 && item.userTaskId != null) {
            holder.setText(R.id.tvTakeTask, "未生效");
        } else if (item.taskFinishFlag == -1 || item.userTaskId == null) {
            holder.setText(R.id.tvTakeTask, "领取任务");
        }
    }
}
