/*
 * Checks how BaseActivity and BaseFragment use the title bar and LoadSir, on activities and
 * fragments run by Robolectric. Each test builds a Screen through launch(), which themes the
 * activity before its creation. Screen counts right-button clicks. Page keeps the loading and
 * empty callbacks that the base fragment creates, so the test can follow where their views are
 * attached as the LoadService switches pages. setUp prepares the preferences store and ARouter
 * first, because the base classes are built on them.
 */
package com.lanmenex.smartlife.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.bar.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.core.callback.EmptyCallback;
import com.lanmenex.smartlife.data.repository.data.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The title bar and LoadSir as BaseActivity and BaseFragment use them: the title bar above the
 * content shows the title and sends its buttons to the screen; a fragment's content is covered by
 * the loading page, then the empty page, until it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarAndStatePagesTest {

    /**
     * Runs before each test. The preferences store is initialised on the test application, and the
     * package info gets a version name, before ARouter.init is called.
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
    public void titleBarShowsTitleAndItsButtonsReachTheScreen() {
        // The right button is clicked twice and then the left button once. The counter must end at
        // 2, and the left button must leave the activity finishing, which is the base class's own
        // handling since Screen doesn't override it.
        Screen screen = launch();
        TitleBar bar = screen.findViewById(R.id.tool_bar);

        screen.setTitle("Settings");
        bar.getRightView().performClick();
        bar.getRightView().performClick();
        bar.getLeftView().performClick();

        // The bar must sit directly inside root_content, not inside the decor or the content
        // layout.
        assertSame(screen.findViewById(R.id.root_content), bar.getParent());
        assertEquals("Settings", bar.getTitleView().getText().toString());
        assertEquals(2, screen.rightClicks);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentShowsLoadingThenEmptyPageThenContent() {
        Screen screen = launch();
        Page page = new Page();
        // commitNow creates the fragment's view synchronously, so the LoadService and the views
        // below exist as soon as this returns.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        LoadService<?> service = page.getLoadService();
        // LoadSir wraps the content view: the content's parent is the wrapper, and the wrapper is
        // itself a child of the fragment's root view.
        ViewGroup wrapper = (ViewGroup) page.mContentView.getParent();
        assertSame(page.mRootView, wrapper.getParent());
        assertSame(wrapper, page.loading.getRootView().getParent());
        // While a callback page is shown, the content stays in the wrapper but is INVISIBLE rather
        // than removed.
        assertEquals(View.INVISIBLE, page.mContentView.getVisibility());

        // Switching to the empty page detaches the loading view and attaches the empty view to the
        // same wrapper.
        service.showCallback(EmptyCallback.class);
        assertNull(page.loading.getRootView().getParent());
        assertSame(wrapper, page.empty.getRootView().getParent());

        // showSuccess removes the callback view and makes the content visible again.
        service.showSuccess();
        assertNull(page.empty.getRootView().getParent());
        assertEquals(View.VISIBLE, page.mContentView.getVisibility());
    }

    /**
     * The theme is set on the built but not yet created activity, because setup() runs create,
     * start and resume, and the views inflated in onCreate take their attributes from the theme in
     * place at that point.
     */
    private static Screen launch() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    public static class Screen extends BaseActivity {
        /**
         * Incremented by each onRightClick; read by the title bar test.
         */
        int rightClicks;

        @Override
        protected int getContentLayoutId() {
            return R.layout.layout_empty_view;
        }

        @Override
        public void onRightClick(View v) {
            rightClicks++;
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

    /**
     * Overrides the two create methods only to store what super returns, so the test holds the
     * very Callback instances the LoadService shows.
     */
    public static class Page extends BaseFragment {
        Callback loading;
        Callback empty;

        @Override
        protected int getContentLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public Callback createLoadingView() {
            return loading = super.createLoadingView();
        }

        @Override
        public Callback createEmptyView() {
            return empty = super.createEmptyView();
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
