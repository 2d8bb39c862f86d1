/*
 * Serves a fixed list of fragments to a ViewPager, with a parallel list of titles for the tab
 * strip. Position i maps to fragments.get(i) and titles.get(i), and the page count comes from the
 * fragment list alone.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 分页适配器，标题给 SlidingTabLayout 显示
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // With this behaviour only the page on screen reaches RESUMED, and neighbouring pages kept
        // in memory stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least as many entries as the fragments list, or later pages
        // throw IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
