/*
 * Shows a package's full logistics history without making its own request. The caller puts an
 * OrderPackageBean into the intent, and initData reads it back. The adapter then lists every data
 * entry under the carrier name and tracking number.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.PackageAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.OrderPackageBean;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

/**
 * 物流详情
 */
public class PackageDetailsActivity extends BaseActivity<CustomTitleView> {
    private RecyclerView rvList;
    private TextView tvLogisticsCompany;
    private TextView tvPackageNo;

    private PackageAdapter packageAdapter;

    private OrderPackageBean orderPackageBean;

    public static void startThisActivity(Context context, OrderPackageBean orderPackageBean) {
        Intent intent = new Intent(context, PackageDetailsActivity.class);
        // The bean goes in as a Serializable extra, matching the getSerializableExtra cast in
        // initData.
        intent.putExtra("orderPackageBean", orderPackageBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_package_details);

        rvList = findViewById(R.id.rvList);
        tvLogisticsCompany = findViewById(R.id.tvLogisticsCompany);
        tvPackageNo = findViewById(R.id.tvPackageNo);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        packageAdapter = new PackageAdapter();
        rvList.setAdapter(packageAdapter);
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "物流详情");
    }

    @Override
    protected void initData() {
        // Needs the extra set by startThisActivity, since the lines below read straight from it.
        orderPackageBean = (OrderPackageBean) getIntent().getSerializableExtra("orderPackageBean");

        tvLogisticsCompany.setText(orderPackageBean.logisticsCompany);
        tvPackageNo.setText(orderPackageBean.nu);
        // The adapter shows every logistics entry in the order the bean holds them.
        packageAdapter.setNewData(orderPackageBean.data);
    }
}
