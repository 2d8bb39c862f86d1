/*
 * Binds the logistics trace entries of a package, each a timestamp and a line of text.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.OrderPackageBean;

public class PackageAdapter extends BaseQuickAdapter<OrderPackageBean.Data, BaseViewHolder> {

    public PackageAdapter() {
        super(R.layout.item_package);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderPackageBean.Data item) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time is read as epoch milliseconds and printed to the second in the device's default
        // time zone.
        helper.setText(R.id.tvPackageTime, simpleDateFormat.format(new Date(item.time)));
        helper.setText(R.id.tvPackageContent, item.context);
    }


}
