/*
 * Shows a coupon screen with three tabs, each backed by its own CouponFragment. The fragment
 * learns which list to show from an "index" argument of 1, 2 or 3, and also receives the amount
 * the caller passed to startThisActivity. initView reads that amount back from the intent, copies
 * it into every fragment's arguments, and then links the pager to the tab strip. The screen closes
 * itself when a logout or coupon selection event arrives on the event bus.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ViewPagerFragmentAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.business.view.fragment.CouponFragment;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;
import elrodex.shanxi.baiguo.tang.event.ExitLoginEvent;
import elrodex.shanxi.baiguo.tang.event.SelectCouponEvent;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;

public class CouponActivity extends BaseActivity<CustomTitleView> {

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * The LinkedHashMap keeps insertion order, so the tabs appear in the order they are put here,
     * each label paired with its index.
     */
    private LinkedHashMap<String, Integer> titleMap;

    public static void startThisActivity(Context context,double selectMoney) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("selectMoney",selectMoney);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        titleMap = new LinkedHashMap<>();
        // The three labels map to indexes 1, 2 and 3 in this order, and the same order drives both
        // the titles list and the fragments list.
        titleMap.put("待使用", 1);
        titleMap.put("已使用", 2);
        titleMap.put("已失效", 3);
        List<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (String key : titleMap.keySet()) {
            titles.add(key);
            CouponFragment fragment = new CouponFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", titleMap.get(key));
            // A missing "selectMoney" extra yields 0, and every tab gets the same value.
            bundle.putDouble("selectMoney", getIntent().getDoubleExtra("selectMoney",0));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The titles and fragments lists are filled in the same loop, so position i of one matches
        // position i of the other.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), titles, fragments));
        slidingTabLayout.setViewPager(viewPager);
    }


    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this,"优惠券");
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLoginEvent(ExitLoginEvent event) {
        finish();
    }

    /**
     * Both events are delivered on the main thread, so finish runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCouponEvent(SelectCouponEvent event) {
        finish();
    }


}
