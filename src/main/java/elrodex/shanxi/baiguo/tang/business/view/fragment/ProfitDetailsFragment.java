/*
 * Shows yearly or monthly balance details: a bill total and a list of promotion rows fetched
 * through QuantityPresenter.balanceDetail. On start it asks for the current year, and a year
 * dialog lets the user pick another year and, optionally, a month. Both paths turn a date string
 * into epoch milliseconds and pass them as strings to the presenter. The presenter's reply arrives
 * in balanceDetailSuccess, which fills the total and the list. Tapping a row opens
 * PromotionListActivity for that row's date.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ProfitDetailsAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.BalanceDetailBean;
import elrodex.shanxi.baiguo.tang.business.contract.QuantityContract;
import elrodex.shanxi.baiguo.tang.business.presenter.QuantityPresenter;
import elrodex.shanxi.baiguo.tang.business.view.activity.PromotionListActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.YearSelectDialog;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class ProfitDetailsFragment extends BaseFragment<CustomTitleView> implements QuantityContract.ProfitDetailsView {
    private RecyclerView rvList;
    private ProfitDetailsAdapter profitDetailsAdapter;
    private QuantityPresenter quantityPresenter = new QuantityPresenter(this);
    private View rlSelectYear;
    private TextView tvDate;
    private TextView tvBillAmount;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_profit_details;
    }

    @Override
    protected void initView(View rootView) {
        rvList = rootView.findViewById(R.id.rvList);
        rlSelectYear = rootView.findViewById(R.id.rlSelectYear);
        tvDate = rootView.findViewById(R.id.tvDate);
        tvBillAmount = rootView.findViewById(R.id.tvBillAmount);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        profitDetailsAdapter = new ProfitDetailsAdapter();
        rvList.setAdapter(profitDetailsAdapter);
    }

    @Override
    protected void initData() {
        try {
            String year = "" + Calendar.getInstance().get(Calendar.YEAR);
            // The start is midnight on the first day of the current year in the device's default
            // time zone, sent as a millisecond string; the end is left empty.
            String timeStampSp = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(year + "-01-01 00:00:00").getTime();
            tvDate.setText(year);
            quantityPresenter.balanceDetail(timeStampSp, "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        rlSelectYear.setOnClickListener(v -> {
            YearSelectDialog yearSelectDialog = new YearSelectDialog(getContext());
            yearSelectDialog.setOnRightClickListener(() -> {
                // The end stays empty unless a month is chosen, so a year-only pick sends just the
                // start.
                String timeStampSp = "";
                String timeStampEnd = "";
                try {
                    timeStampSp = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(yearSelectDialog.getYear() + "-01-01 00:00:00").getTime();
                    tvDate.setText(yearSelectDialog.getYear());
                    if (StringUtils.isLegal(yearSelectDialog.getMonth())) {
                        // With a month chosen, the end is midnight on the first day of that month
                        // of the chosen year, and the label shows year and month joined by a dash.
                        timeStampEnd = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(yearSelectDialog.getYear() + "-" + yearSelectDialog.getMonth() + "-01 00:00:00").getTime();
                        tvDate.setText(yearSelectDialog.getYear() + "-" + yearSelectDialog.getMonth());
                    }
                    quantityPresenter.balanceDetail(timeStampSp, timeStampEnd);
                    // The dialog closes only after the request is sent; a parse failure leaves it
                    // open.
                    yearSelectDialog.cancel();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            yearSelectDialog.show();
        });

        profitDetailsAdapter.setOnItemClickListener((adapter, view, position) -> {
            BalanceDetailBean.Records records= profitDetailsAdapter.getData().get(position);
            PromotionListActivity.startThisActivity(getContext(),records.date);
        });
    }

    @Override
    public void balanceDetailSuccess(BalanceDetailBean balanceDetailBean) {
        // The total is prefixed with the yuan sign and formatted by PriceHelper.getPriceTo2f, and
        // an amount that StringUtils.isLegal rejects shows as 0.
        tvBillAmount.setText("￥" + (StringUtils.isLegal(balanceDetailBean.billAmount) ? PriceHelper.getPriceTo2f(balanceDetailBean.billAmount) : "0"));
        profitDetailsAdapter.setNewData(balanceDetailBean.promotionDetail);
    }
}
