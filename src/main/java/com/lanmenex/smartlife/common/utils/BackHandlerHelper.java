/*
 * The Fragment overload forwards to the FragmentManager overload, using the fragment's child
 * manager. A true result means the press was consumed.
 */
package com.lanmenex.smartlife.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmenex.smartlife.common.core.OnBackPressListener;

import java.util.List;

/**
 * 把返回键交给子 Fragment：最上面可见且处理了返回的子 Fragment 优先，其次弹出子回退栈。
 */
public class BackHandlerHelper {

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the last added fragment backwards, so the most recently added child is asked
        // first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            // onBackPressed is called only on visible listeners. A false return passes the press
            // to the next child down.
            if (child.isVisible() && child instanceof OnBackPressListener
                    && ((OnBackPressListener) child).onBackPressed()) {
                return true;
            }
        }
        // For example, if no child handles the press and the child back stack holds 2 entries, one
        // entry is popped asynchronously and true is returned.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
