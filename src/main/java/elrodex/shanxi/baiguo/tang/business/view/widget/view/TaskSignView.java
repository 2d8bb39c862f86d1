/*
 * Shows one day cell of a sign-in calendar, with a week label, a date and a sign label. The
 * constructor stores isToday before inflating, because initView reads it to choose the look of the
 * cell. Today's cell is selected, has 16-size date text and a visible sign label. Every other day
 * has 20-size date text and no sign label. setDate and setSigned only change the text afterwards.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;

/**
 * @描述:签到item
 */
public class TaskSignView extends LinearLayout {
    private TextView tvWeek, tvDate, tvSign;
    /**
     * 所在Activity
     */
    private Activity mActivity;
    /**
     * 是否为当前日期，如果是的话，显示signTitle
     */
    private boolean isToday = false;

    /**
     *
     * @param activity 所在Activity
     * @param isToday 是否为当前日期
     */
    public TaskSignView(Activity activity, boolean isToday) {
        super(activity);

        this.mActivity = activity;
        // This assignment must come before initView, or every cell would be drawn as not today.
        this.isToday = isToday;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_task_cal, this);
        tvWeek = findViewById(R.id.tv_week);
        tvDate = findViewById(R.id.tv_date);
        tvSign = findViewById(R.id.tv_sign);
        if (isToday) {
            setSelected(true);
            tvDate.setTextSize(16);
            tvSign.setVisibility(VISIBLE);
        } else {
            setSelected(false);
            tvDate.setTextSize(20);
            tvSign.setVisibility(GONE);
        }
    }

    /**
     * Only the label text changes. On a cell that is not today the label stays GONE, so the new
     * text is not seen.
     */
    public void setSigned(boolean isSigned) {
        if (isSigned){
            tvSign.setText("已签到");
        }
        else {
            tvSign.setText("今日签到");
        }
    }

    public void setDate(String week, String date){
        tvWeek.setText(week);
        tvDate.setText(date);
    }

    private void initData() {

    }

    private void initListener() {
        
    }
}
