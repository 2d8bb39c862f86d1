/*
 * Picker dialog for a year, and optionally a month, from fixed lists. Two RecyclerViews each use a
 * YearSelectAdapter. A tap stores its position in that adapter's currentIndex and redraws the
 * list. The two toggle labels switch isMonth and show or hide the month list. Callers read the
 * choice through getYear and getMonth, and cancel and confirm are wired through the base class's
 * registration helpers.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.YearSelectAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;

public class YearSelectDialog extends BaseDialog {

    private TextView tvIsYear, tvIsMonth;
    private RecyclerView rvMonth;

    private YearSelectAdapter yearSelectAdapter;
    private YearSelectAdapter monthSelectAdapter;
    /**
     * Year choices. getYear indexes this array with the year adapter's currentIndex, so the
     * adapter's data must keep the same order.
     */
    private String[] yearStr = {"2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025"};
    private String[] monthStr = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * False until the month label is tapped. While false, getMonth returns an empty string even if
     * a month row was tapped earlier.
     */
    private boolean isMonth;

    public YearSelectDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        registerCloseClickById(R.id.tvCancel);
        registerRightClickById(R.id.tvConfirm);
        tvIsYear = view.findViewById(R.id.tvIsYear);
        tvIsMonth = view.findViewById(R.id.tvIsMonth);
        RecyclerView rvYear = view.findViewById(R.id.rvYear);
        rvYear.setLayoutManager(new LinearLayoutManager(context));
        yearSelectAdapter = new YearSelectAdapter();
        rvYear.setAdapter(yearSelectAdapter);
        rvMonth = view.findViewById(R.id.rvMonth);
        rvMonth.setLayoutManager(new LinearLayoutManager(context));
        monthSelectAdapter = new YearSelectAdapter();
        rvMonth.setAdapter(monthSelectAdapter);
        // The month list starts hidden to match isMonth being false, so the dialog opens in
        // year-only mode.
        rvMonth.setVisibility(View.GONE);
        initAdapter();
        initSelect();

    }


    private void initSelect() {
        tvIsYear.setOnClickListener(v -> {
            isMonth = false;
            // Year mode gives the year label the filled style with white text and the month label
            // the bordered style, then hides the month list.
            tvIsYear.setTextColor(Color.parseColor("#FFFFFF"));
            tvIsYear.setBackgroundResource(R.drawable.shape_circle_red_left);
            tvIsMonth.setTextColor(Color.parseColor("#333333"));
            tvIsMonth.setBackgroundResource(R.drawable.shape_border_circle_red_right);
            rvMonth.setVisibility(View.GONE);
        });
        tvIsMonth.setOnClickListener(v -> {
            // Month mode mirrors the year case: the month label gets the filled style and the
            // month list is shown.
            isMonth = true;
            tvIsYear.setTextColor(Color.parseColor("#333333"));
            tvIsYear.setBackgroundResource(R.drawable.shape_border_circle_red_left);
            tvIsMonth.setTextColor(Color.parseColor("#FFFFFF"));
            tvIsMonth.setBackgroundResource(R.drawable.shape_circle_red_right);
            rvMonth.setVisibility(View.VISIBLE);
        });

    }

    private void initAdapter() {
        yearSelectAdapter.setNewData(new ArrayList<>(Arrays.asList(yearStr)));
        yearSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selection lives only in currentIndex, and notifyDataSetChanged redraws every row
            // so both the old and the new choice update.
            yearSelectAdapter.currentIndex = position;
            yearSelectAdapter.notifyDataSetChanged();
        });

        monthSelectAdapter.setNewData(new ArrayList<>(Arrays.asList(monthStr)));
        monthSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            monthSelectAdapter.currentIndex = position;
            monthSelectAdapter.notifyDataSetChanged();
        });
    }

    public String getYear() {
        // Tapping the third year row sets currentIndex to 2, so this returns "2020".
        return yearStr[yearSelectAdapter.currentIndex];
    }
     public String getMonth() {
        // In month mode, tapping the last month row sets currentIndex to 11 and this returns "12";
        // in year mode it returns "".
        return isMonth ? monthStr[monthSelectAdapter.currentIndex] : "";
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_year_select;
    }
}
