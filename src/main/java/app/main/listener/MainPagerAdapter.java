package app.main.listener;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.wiki.list.WikiFragment;
import app.user.listener.MineFragment;
import app.home.data.HomeTabFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Three tabs in a fixed order; each request for a tab gets a new fragment, as the pager asks
 * again after it removed one.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public final List<Fragment> fragments = new LinkedList<>();

    public MainPagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        fragments.add(HomeTabFragment.newInstance("1"));
        fragments.add(new WikiFragment());
        fragments.add(MineFragment.Factory.create());
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        fragments.set(position, position == 0 ? HomeTabFragment.newInstance("1") : position == 1 ? new WikiFragment() : MineFragment.Factory.create());
        return fragments.get(position);
    }
}
