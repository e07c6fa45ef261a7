/*
 * Keeps fragments and their tab titles in two parallel lists that addFragment and clear always
 * change together, so index i in one pairs with index i in the other. ViewPager2 reads pages
 * through createFragment and getItemCount, and page identity through getItemId and containsItem,
 * both keyed on each fragment object's identity hash.
 */
package com.lanmenex.smartlife.smart.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 适配器：按位置加入 fragment 与标题，clear 后可重建；id 取自 fragment 本身，
 * 重建后旧页面不会被复用。
 */
class FragmentStateViewPager2Adapter : FragmentStateAdapter {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragment: Fragment) : super(fragment)

    /**
     * index must lie in 0..size or add throws IndexOutOfBoundsException; adding at 0 to a two-page
     * list shifts both existing pages one place right.
     */
    fun addFragment(index: Int, fragment: Fragment, title: String) {
        fragments.add(index, fragment)
        titles.add(index, title)
    }

    fun clear() {
        fragments.clear()
        titles.clear()
    }

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    /**
     * Uses the same key as getItemId, so after clear no earlier page id is reported as present.
     */
    override fun containsItem(itemId: Long): Boolean = fragments.any { System.identityHashCode(it).toLong() == itemId }
}
