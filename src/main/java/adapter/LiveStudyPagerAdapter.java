/*
 * Serves three fixed fragments to a ViewPager. They are built once in the constructor and returned
 * by index from both getItem and getFragment, and each tab label comes from the titles array at
 * the same index. The course and comment pages receive courseInfo when they are created, while the
 * introduction page is created without it.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveComment;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveCourse;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveIntroduce;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的三个页签：简介、目录、评价（与标题按下标对应）
 */
public class LiveStudyPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<Fragment> fragments = new ArrayList<>();

    public LiveStudyPagerAdapter(FragmentManager fm, VideoCourseInfo courseInfo, String[] titles) {
        super(fm);
        this.titles = titles;
        // 简介的内容在课程加载后由页面 setCourseInfo 填入
        fragments.add(new FragmentLiveIntroduce());
        fragments.add(FragmentLiveCourse.newInstance(courseInfo));
        fragments.add(FragmentLiveComment.newInstance(courseInfo));
    }

    /**
     * Returns the instance created in the constructor, the same one getItem hands to the pager, so
     * the host can call into that page directly.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Taking the minimum keeps getPageTitle and getItem in bounds: with three fragments and
        // two titles, only two pages exist.
        return Math.min(fragments.size(), titles.length);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
