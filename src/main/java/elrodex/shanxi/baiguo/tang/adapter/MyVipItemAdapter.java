/*
 * Binds rows of upgraded members, each with an avatar image, a phone number and the upgrade date.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.sql.Date;
import java.text.SimpleDateFormat;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.QuantityListBean;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

public class MyVipItemAdapter extends BaseQuickAdapter<QuantityListBean.Records, BaseViewHolder> implements LoadMoreModule {

    public MyVipItemAdapter() {
        super(R.layout.item_my_vip);
    }


    @Override
    protected void convert(BaseViewHolder helper, QuantityListBean.Records item) {
        ImageLoader.displayImage(helper.getView(R.id.ivImg), item.headImg);
        helper.setText(R.id.tvPhone, item.telephone);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // upgradeTime is read as epoch milliseconds and shown as year-month-day only, in the
        // device's default time zone; java.sql.Date formats here like any Date.
        helper.setText(R.id.tvTime, simpleDateFormat.format(new Date(item.upgradeTime)));
    }


}
