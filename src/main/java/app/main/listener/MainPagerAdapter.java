package app.main.listener;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.wiki.list.WikiFragment;
import app.user.listener.MineFragment;
import app.home.data.HomeTabFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Three fragments are created up front and always returned in the same order.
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
        // Returns the same instance each time instead of creating a new one.
        return fragments.get(position);
    }
}
