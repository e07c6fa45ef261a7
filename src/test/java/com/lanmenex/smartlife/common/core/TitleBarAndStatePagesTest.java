package com.lanmenex.smartlife.common.core;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lanmenex.smartlife.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The title bar and LoadSir as BaseActivity/BaseFragment use them: the common root, the toolbar
 * stub with its TitleBar, the content below it wrapped by a LoadService.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarAndStatePagesTest {
    private Activity activity;
    private ConstraintLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.layout_common_root);
        root = activity.findViewById(R.id.root_content);
    }

    @Test
    public void titleBarShowsTitleAndItsButtonsReachTheListener() {
        ViewStub stub = activity.findViewById(R.id.tool_bar_box);
        stub.setLayoutResource(R.layout.layout_custom_toolbar);
        TitleBar bar = stub.inflate().findViewById(R.id.tool_bar);
        List<String> clicks = new ArrayList<>();
        bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                clicks.add("left");
            }

            @Override
            public void onTitleClick(View v) {
                clicks.add("title");
            }

            @Override
            public void onRightClick(View v) {
                clicks.add("right");
            }
        });
        bar.setTitle("Settings");
        bar.setRightTitle("Save");

        bar.getLeftView().performClick();
        bar.getTitleView().performClick();
        bar.getRightView().performClick();

        assertSame(root, bar.getParent());
        assertEquals("Settings", bar.getTitleView().getText().toString());
        assertEquals("Save", bar.getRightView().getText().toString());
        assertEquals(Arrays.asList("left", "title", "right"), clicks);
    }

    @Test
    public void loadSirShowsLoadingThenEmptyPageThenContent() {
        TextView content = new TextView(activity);
        root.addView(content, new ConstraintLayout.LayoutParams(MATCH_PARENT, 0));
        Loading loading = new Loading();
        Empty empty = new Empty();
        // As BaseFragment.getLoadService: the loading page is the default one.
        LoadService<?> service = LoadSir.beginBuilder()
                .addCallback(loading)
                .addCallback(empty)
                .setDefaultCallback(Loading.class)
                .build()
                .register(content, null);
        ViewGroup wrapper = (ViewGroup) content.getParent();
        assertSame(root, wrapper.getParent());
        assertSame(wrapper, loading.getRootView().getParent());
        assertEquals(View.INVISIBLE, content.getVisibility());

        service.showCallback(Empty.class);
        assertNull(loading.getRootView().getParent());
        assertSame(wrapper, empty.getRootView().getParent());

        service.showSuccess();
        assertNull(empty.getRootView().getParent());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /** In place of common's LoadingCallback, not in the build yet. */
    public static class Loading extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_loading;
        }
    }

    /** In place of common's EmptyCallback, not in the build yet. */
    public static class Empty extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_empty_view;
        }

        @Override
        protected boolean onReloadEvent(Context context, View view) {
            return true;
        }
    }
}
