/*
 * Feeds a fixed list of Fragment instances to a ViewPager via FragmentStatePagerAdapter, letting
 * only the current page's fragment reach RESUMED.
 */
package zenreren.com.learningbaselib.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面即传入的 Fragment 列表
 */
public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> fragmentList;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating one, so the caller's list supplies every
        // fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
