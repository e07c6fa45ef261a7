/*
 * Base activity that shows one fragment at a time from a fixed list and switches when the view
 * model's navigate LiveData emits an index. initView asks the subclass for the list and rejects a
 * null or empty one. The observer swaps the chosen fragment into R.id.fragment_container and
 * slides forward or backward by comparing the new index with the last one. The fragment shown last
 * gets the first say on back presses and receives forwarded activity results.
 */
package com.lanmenex.smartlife.common.mvvm;

import android.content.Intent;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.core.OnBackPressListener;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;

import java.util.List;

/**
 * Fragments 切换使用
 *
 * @param <VM> ViewModel
 * @param <DB> Binding
 */
public abstract class BaseFragmentsActivity<VM extends BaseFragmentsViewModel<?>, DB extends ViewDataBinding> extends BaseMvvmActivity<VM, DB> {

  private List<Fragment> mFragments;
  private Fragment mCurFragment;

  /**
   * Index of the fragment on screen; it stays -1 until the first emission, which keeps the first
   * display from animating.
   */
  protected int mCurIndex = -1;

  @Override
  protected boolean enableToolbar() {
    return false;
  }

  @Override
  public void initView() {
    final List<Fragment> fragments = initFragments();
    mFragments = fragments;
    if (fragments == null || fragments.isEmpty()) throw new IllegalArgumentException("fragment list is null or empty!");

  }

  protected abstract List<Fragment> initFragments();

  @Override
  protected void initViewObservable() {
    mViewModel.getNavigate().observe(this, integer -> {
      if (getFragments().isEmpty()) return;
      // Out-of-range indexes, such as -1 from stepping back past the first page, are ignored.
      // Example: from index 1, an emitted 2 gives anim true and next true, so the new page slides
      // in from the right.
      if (integer > -1 && integer < getFragments().size()) {
        final Fragment f = getFragments().get(integer);

        replaceFragment(f, (mCurIndex != -1), integer > mCurIndex);

        mCurIndex = integer;
      }
    });
  }

  @Override
  public void initData() {
  }

  @Override
  public void initListener() {
  }

  protected int getFragmentCount() {
    return mFragments == null ? 0 : mFragments.size();
  }

  protected Fragment getFragment(int index) {
    return mFragments.get(index);
  }

  public List<Fragment> getFragments() {
    return mFragments;
  }

  @Override
  public void onBackPressed() {
    // Only the current fragment's listener is consulted; if it does not consume the press, the
    // activity finishes rather than calling super.
    if (mCurFragment != null && mCurFragment instanceof OnBackPressListener) {
      if (((OnBackPressListener) mCurFragment).onBackPressed()) {
        return;
      }
    }
    this.finish();
  }

  protected final void replaceFragment(Fragment fragment, boolean anim, boolean next) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    if (anim) {
      if (next) {
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_right);
      } else {
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
            R.anim.slide_in_right, R.anim.slide_out_left);
      }
    }
    // Recorded before commit so back presses and activity results go to the fragment just
    // requested.
    mCurFragment = fragment;
    transaction.replace(R.id.fragment_container, fragment)
        .commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (mCurFragment != null) mCurFragment.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }
}
