/*
 * Builds the home screen as three tabs, each a MainViewPagerFragment given a numeric index, with a
 * sliding tab strip bound to the pager. While doing so it also requests ten native ads, and when
 * they arrive the same ad list goes to every tab's header. Titles and fragments are built in one
 * loop over an insertion-ordered map, so tab positions and their indexes line up.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.ViewPagerFragmentAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.MainTitleView;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;

public class MainFragment extends BaseFragment<MainTitleView> {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    /**
     * A LinkedHashMap keeps insertion order, so the first tab gets index 1, the second 2 and the
     * third 3.
     */
    private Map<String, Integer> titleMap;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private NativeUnifiedAD nativeUnifiedAD;

    @Override
    protected void initView(View view) {
        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // A limit of 4 pages on each side of the current one is more than the three tabs need, so
        // every page is kept once created.
        viewPager.setOffscreenPageLimit(4);
        titleMap = new LinkedHashMap<>();
        titleMap.put("疯抢榜", 1);
        titleMap.put("精选区域", 2);
        titleMap.put("时尚尖货", 3);

        //获取广告
        nativeUnifiedAD = new NativeUnifiedAD(getActivity(), "YOUR_AD_PLACEMENT_ID", nativeADUnifiedListener);
        //设置单次拉取的广告数量
        nativeUnifiedAD.loadData(10);

        List<String> titles = new ArrayList<>();
        Set<String> strings = titleMap.keySet();
        Iterator<String> iterator = strings.iterator();
        // Each key adds one title and one fragment at the same position, and the fragment's
        // "index" argument is the map value.
        while (iterator.hasNext()) {
            String next = iterator.next();
            titles.add(next);
            MainViewPagerFragment fragment = new MainViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", titleMap.get(next));
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getChildFragmentManager(), titles, mFragments));

        slidingTabLayout.setViewPager(viewPager);

    }

    /**
     * Initialized as a field, so it is already set when initView passes it to the ad loader.
     */
    NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
        @Override
        public void onNoAD(AdError adError) {
            Log.i("banner广告获取===", adError.getErrorMsg());
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            Log.d("banner广告获取", "=====" + list.size());
            //加载广告数据
            for (Fragment mFragment : mFragments) {
                MainViewPagerFragment fragment = (MainViewPagerFragment) mFragment;
                // setBannerAds writes to the page's header view, which exists only after that page
                // has created its view.
                fragment.setBannerAds(list);
            }
        }
    };

    @Override
    protected MainTitleView initTitleView() {
        return new MainTitleView(getContext());
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
