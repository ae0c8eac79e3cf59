/*
 * Feeds a tab pager with one TextSelectItem page per title, using the titles as tab labels.
 */
package app.prescription2;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment Pager适配器
 * 用于展示带标题的文本选择Fragment
 */
public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;           // Tab标题列表
    private List<Fragment> fragments = new ArrayList<>(); // Fragment列表

    /**
     * 构造函数
     * @param pageTitles 页面标题列表
     */
    public TitledFragmentPagerAdapter(FragmentManager fragmentManager, List<String> pageTitles) {
        super(fragmentManager);
        // Pages are created once here, so the title list should keep its size, since the page
        // count follows titles but getItem indexes the fixed fragment list.
        titles = pageTitles;
        // 为每个标题创建对应的TextSelectItem Fragment
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new TextSelectItem());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance for a position on every call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
