/*
 * Feeds ViewPager2 a fixed list of fragments and labels each page from titles by the same index.
 * Both are kept by reference, not copied. getLabel(i) needs titles to be at least as long as
 * fragments, or it throws ArrayIndexOutOfBoundsException.
 */
package com.lanmenex.smartlife.smart.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 场景页 (手动 / 自动) 的 ViewPager2 适配器：页面与标题一一对应。
 */
public class IntelligentFragmentPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public IntelligentFragmentPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments, String[] titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public String getLabel(int position) {
        return titles[position];
    }
}
