/*
 * Serves ViewPager pages from a fragment list and tab titles from a parallel list of titles. The
 * page count comes only from the fragments, so the title list may be shorter. getItem hands back
 * the instances held in the list rather than creating new ones.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 带标题的Fragment页面Adapter，标题给tab栏用。它读调用方传入的列表本身，调用方改了列表后
 * notifyDataSetChanged即按新列表重建页面。
 */
public class FragmentCommonStatePageAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private final List<? extends Fragment> fragments;

    public FragmentCommonStatePageAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragments) {
        // Arrays.asList wraps the array, so later writes to that array change the titles, and the
        // list cannot grow.
        this(fm, Arrays.asList(titles), fragments);
    }

    public FragmentCommonStatePageAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * Takes effect with the caller's next notifyDataSetChanged.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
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
        // A missing title gives null instead of throwing: with 3 fragments and 2 titles, the third
        // page has no title.
        return position < titles.size() ? titles.get(position) : null;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, since the lists may have changed anywhere.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
