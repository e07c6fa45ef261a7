/*
 * Binds the family main screen: two included layouts, the toolbar and the weather block, sit in
 * slots 1 and 3, and seven more views are found by id. One variable, viewModel, is accepted, and
 * its familyName observable is tracked. Each rebind writes the current name into the toolbar's
 * familyName text view. Dirty bits mean 0x1 toolbar, 0x2 weather, 0x4 familyName, 0x8 viewModel
 * and 0x10 full invalidate. executeBindings reads and clears them under the lock, then runs the
 * two included bindings.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.BR;
import com.lanmenex.smartlife.family.R;

public class FamilyMainFragmentBindingImpl extends FamilyMainFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all. The root (slot 0) includes the toolbar layout at slot 1, and the
        // LinearLayout at slot 2 includes the weather layout at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"family_main_toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.family_main_toolbar_layout});
        sIncludes.setIncludes(2, 
            new String[] {"family_main_weather"},
            new int[] {3},
            new int[] {R.layout.family_main_weather});
        // Slots 4 to 10 are views found by their ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.device_btn_switch, 6);
        sViewsWithIds.put(R.id.device_list_switch, 7);
        sViewsWithIds.put(R.id.btn_switch, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.refresh_layout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public FamilyMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 11-slot array that the private constructor casts by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FamilyMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: toolbar, weather and familyName, matching ids
        // 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.lanmenex.smartlife.family.databinding.FamilyMainToolbarLayoutBinding) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (com.lanmenex.smartlife.family.databinding.FamilyMainWeatherBinding) bindings[3]
            );
        // Registers both included bindings as children, so their whole-object changes reach
        // onFieldChange.
        setContainedBinding(this.toolBar);
        setContainedBinding(this.weatherContent);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit. It lies inside the 0x1c mask, so the name is
                // rebound too, and both included bindings are invalidated as well.
                mDirtyFlags = 0x10L;
        }
        toolBar.invalidateAll();
        weatherContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending for this one.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        if (weatherContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanmenex.smartlife.family.main.FamilyMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanmenex.smartlife.family.main.FamilyMainViewModel ViewModel) {
        // The new view model sets bit 0x8 and requests a rebind. A null view model is allowed and
        // leaves the name text null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed down so the included bindings follow the same lifecycle.
        toolBar.setLifecycleOwner(lifecycleOwner);
        weatherContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // localFieldId follows the registrations: 0 toolbar, 1 weather, and 2 familyName,
            // which is registered in executeBindings.
            case 0 :
                return onChangeToolBar((com.lanmenex.smartlife.family.databinding.FamilyMainToolbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeWeatherContent((com.lanmenex.smartlife.family.databinding.FamilyMainWeatherBinding) object, fieldId);
            case 2 :
                return onChangeViewModelFamilyName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBar(com.lanmenex.smartlife.family.databinding.FamilyMainToolbarLayoutBinding ToolBar, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit and returns true; other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeatherContent(com.lanmenex.smartlife.family.databinding.FamilyMainWeatherBinding WeatherContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFamilyName(androidx.databinding.ObservableField<java.lang.String> ViewModelFamilyName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass marks a new rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelFamilyName = null;
        java.lang.String viewModelFamilyNameGet = null;
        com.lanmenex.smartlife.family.main.FamilyMainViewModel viewModel = mViewModel;

        // 0x1c covers familyName (0x4), viewModel (0x8) and full invalidate (0x10). A change to
        // only the toolbar or weather (0x1 or 0x2) skips the text update.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.familyName
                    viewModelFamilyName = viewModel.familyName;
                }
                // Slot 2 is pointed at the current view model's familyName field, so later changes
                // of that field set bit 0x4.
                updateRegistration(2, viewModelFamilyName);
                if (viewModelFamilyName != null) {
                    // read viewModel.familyName.get()
                    viewModelFamilyNameGet = viewModelFamilyName.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolBar.familyName, viewModelFamilyNameGet);
        }
        // The included bindings run their own passes after the parent's text update.
        executeBindingsOn(toolBar);
        executeBindingsOn(weatherContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): weatherContent
        flag 2 (0x3L): viewModel.familyName
        flag 3 (0x4L): viewModel
        flag 4 (0x5L): null
    flag mapping end*/
    //end
}
