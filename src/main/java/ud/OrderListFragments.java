package ud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.FragmentListPagerAdapter;
import shop.fragment.ShopOrderFragment;

/**
 * 商品订单：按订单状态分页签（全部/待付款/待发货/待收货/已完成），每页一个 ShopOrderFragment；
 * function 为打开时选中的页签
 */
public class OrderListFragments extends Fragment {

    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};

    public static OrderListFragments newInstance(int position, int function) {
        OrderListFragments fragment = new OrderListFragments();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int function = getArguments() != null ? getArguments().getInt("function", 0) : 0;
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            titles.add(TITLES[i]);
            // 页签序号即 ShopOrderFragment 的 function（1待付款 2待发货 3待收货 4已完成）
            fragments.add(ShopOrderFragment.newInstance(i));
        }
        ViewPager viewPager = view.findViewById(R.id.live_viewpager);
        SlidingTabLayout tabLayout = view.findViewById(R.id.live_sliding_tab);
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), titles, fragments));
        tabLayout.setViewPager(viewPager, TITLES);
        if (function > 0 && function < TITLES.length) {
            viewPager.setCurrentItem(function);
            tabLayout.setCurrentTab(function);
        }
    }
}
