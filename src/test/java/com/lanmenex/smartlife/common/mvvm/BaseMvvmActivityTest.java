/*
 * Checks that a BaseMvvmActivity subclass gets a generated binding and a view model. The type
 * arguments of ListScreen choose both the binding class, inflated through DataBindingUtil, and the
 * view model, created with its model. The first test launches the screen and inspects
 * mDataBinding, its placement under root_content, and the view model's private mModel via
 * reflection. The second test only uses a launched screen's inflater to inflate the web view
 * layout on its own and check its three bound views.
 */
package com.lanmenex.smartlife.common.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.databinding.CommonWebviewActivityBinding;
import com.lanmenex.smartlife.common.databinding.CommonWebviewActivityBindingImpl;
import com.lanmenex.smartlife.common.databinding.LayoutListViewBinding;
import com.lanmenex.smartlife.common.databinding.LayoutListViewBindingImpl;
import com.lanmenex.smartlife.common.mvvm.model.CommonModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.data.repository.data.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * A screen built on BaseMvvmActivity: its layout inflates through DataBindingUtil into the
 * committed BindingImpl, and its view model comes from ViewModelFactory with its model.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvvmActivityTest {

    /**
     * Same preparation as the other screen tests: preferences first, then a version name for the
     * package, then ARouter.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.get().init(app);
        // ARouter reads the app's version on init; the test manifest has none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
    }

    @Test
    public void screenGetsItsBindingAndItsViewModelWithModel() throws ReflectiveOperationException {
        ListScreen screen = launch();

        // The concrete class must be the generated Impl, not some other binding of the same
        // layout.
        assertEquals(LayoutListViewBindingImpl.class, screen.mDataBinding.getClass());
        // The layout's root is the list view itself, so the binding's root and its list field are
        // the same object.
        assertSame(screen.mDataBinding.getRoot(), screen.mDataBinding.list);
        assertSame(screen.findViewById(R.id.root_content), screen.mDataBinding.list.getParent());
        assertEquals(CommonViewModel.class, screen.mViewModel.getClass());
        // mModel is declared one level up from CommonViewModel's class. If the field moves
        // elsewhere in the hierarchy, getDeclaredField throws and the test fails with that
        // exception.
        Field model = screen.mViewModel.getClass().getSuperclass().getDeclaredField("mModel");
        model.setAccessible(true);
        assertEquals(CommonModel.class, model.get(screen.mViewModel).getClass());
    }

    @Test
    public void webViewLayoutBindsItsThreeViews() {
        // Inflated with no parent and not attached; the launched screen only supplies a themed
        // inflater.
        CommonWebviewActivityBinding binding = DataBindingUtil.inflate(
                launch().getLayoutInflater(),
                R.layout.common_webview_activity, null, false);

        assertEquals(CommonWebviewActivityBindingImpl.class, binding.getClass());
        assertEquals(R.id.progress_bar, binding.progressBar.getId());
        assertEquals(R.id.wv_content, binding.wvContent.getId());
        assertEquals(R.id.wv_custom_view, binding.wvCustomView.getId());
        // The custom view container starts out GONE.
        assertEquals(View.GONE, binding.wvCustomView.getVisibility());
    }

    private static ListScreen launch() {
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * The two type arguments choose the view model class and binding class that the base activity
     * creates.
     */
    public static class ListScreen extends BaseMvvmActivity<CommonViewModel, LayoutListViewBinding> {
        @Override
        protected int getContentLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        protected void initViewObservable() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
        }
    }
}
