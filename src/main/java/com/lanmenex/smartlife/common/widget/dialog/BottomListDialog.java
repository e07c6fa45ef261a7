/*
 * Shows a list dialog anchored to the bottom of the screen, with an optional title, message and
 * footer, and rows supplied by a BaseQuickAdapter. A Builder collects the settings and the private
 * constructor copies them. The many static show overloads are shortcuts that fill a Builder, build
 * and display in one call. onViewCreated wires up the list, its decoration, item clicks and
 * title/message visibility, then adds a one-shot pre-draw step that caps the scroll area at a set
 * number of rows. onStart then sizes the window to full width, with its height taken from
 * getMaxHeight.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BottomListDialog extends AbsBaseDialog<BottomListDialog> {

    /**
     * The item type lives only here; the dialog itself keeps the adapter as ListItemAdapter<?>, so
     * one dialog class serves any row type.
     */
    public static class Builder<T> {

        private String mTitle, mMessage;
        /**
         * Zero means no footer; any other value is a layout resource inflated into the footer
         * ViewStub.
         */
        private int mFooterViewLayoutId = 0;
        private int mMaxHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private RecyclerView.ItemDecoration mItemDecoration;
        private final ListItemAdapter<T> mItemAdapter;
        /**
         * Zero in each of these means unset: no fixed window height, no row limit, and the scroll
         * area's top margin left as it is.
         */
        private int height, mItemsVisibleCount, mContentPaddingTop;

        /**
         * Wraps the Function in an anonymous adapter; with a null f, rows are inflated from
         * layoutId but nothing is bound to them.
         */
        public Builder(int layoutId, Function<T> f) {
            this.mItemAdapter = new ListItemAdapter<T>(layoutId) {
                @Override
                protected void convert(BaseViewHolder holder, T t) {
                    if (f != null) {
                        f.convert(holder, t);
                    }
                }
            };
        }

        public Builder(ListItemAdapter<T> adapter) {
            this.mItemAdapter = adapter;
        }

        /**
         * A null or empty list is ignored, so the adapter keeps whatever data it already holds; a
         * non-empty list replaces it.
         */
        public Builder<T> setData(List<T> data) {
            if (data != null && !data.isEmpty()) {
                mItemAdapter.setNewInstance(data);
            }
            return this;
        }

        public Builder<T> setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder<T> setMessage(String msg) {
            this.mMessage = msg;
            return this;
        }

        public Builder<T> setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.mItemDecoration = itemDecoration;
            return this;
        }

        public Builder<T> setFooterViewLayoutId(int id) {
            this.mFooterViewLayoutId = id;
            return this;
        }

        public Builder<T> setMaxHeight(int h) {
            this.mMaxHeight = h;
            return this;
        }

        public Builder<T> setHeight(int h) {
            this.height = h;
            return this;
        }

        public Builder<T> setItemsVisibleCount(int visibleItem) {
            this.mItemsVisibleCount = visibleItem;
            return this;
        }

        public Builder<T> setContentPaddingTop(int padding) {
            this.mContentPaddingTop = padding;
            return this;
        }

        /**
         * Only the Builder can create the dialog, since the constructor is private.
         */
        public BottomListDialog build() {
            return new BottomListDialog(this);
        }
    }


    private String mTitle, mMessage;
    private int mFooterViewLayoutId = 0;
    private int mMaxHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private RecyclerView.ItemDecoration mItemDecoration;
    private ListItemAdapter<?> mAdapter;
    private OnItemClickListener mItemClickListener;
    private OnFooterViewCreatedListener mOnFooterViewCreatedListener;
    private View mFooterView;

    private int height, mItemsVisibleCount, mContentPaddingTop;

//----------------------------------------------------------------------------

    private BottomListDialog(Builder<?> b) {
        super();
        this.mTitle = b.mTitle;
        this.mMessage = b.mMessage;
        this.mAdapter = b.mItemAdapter;
        this.mItemDecoration = b.mItemDecoration;
        this.mFooterViewLayoutId = b.mFooterViewLayoutId;
        mMaxHeight = b.mMaxHeight;
        this.height = b.height;
        this.mItemsVisibleCount = b.mItemsVisibleCount;
        mContentPaddingTop = b.mContentPaddingTop;
    }

    /**
     * The click lambda reads this field when a tap happens, so the listener can be set before or
     * after show.
     */
    public BottomListDialog setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        return this;
    }

    public void show(AppCompatActivity act) {
        // Shows with the BottomDialog style; onStart then adds bottom gravity and the window size.
        doShow(act, R.style.BottomDialog);
    }

    @Override
    protected void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        final RecyclerView list = v.findViewById(android.R.id.list);
        final TextView titleView = v.findViewById(android.R.id.title);
        final TextView messageView = v.findViewById(android.R.id.message);
        final NestedScrollView scrollView = v.findViewById(R.id.list_content);

        // The footer is inflated through the ViewStub. If a footer listener is already set it is
        // told now; setOnFooterViewCreatedListener covers the opposite order.
        if (mFooterViewLayoutId != 0) {
            final ViewStub floatBottomStub = v.findViewById(R.id.float_bottom);
            floatBottomStub.setLayoutResource(mFooterViewLayoutId);
            mFooterView = floatBottomStub.inflate();
            if (mOnFooterViewCreatedListener != null && mFooterView != null) {
                mOnFooterViewCreatedListener.onCreated(this, mFooterView);
            }
        }

        list.setLayoutManager(new LinearLayoutManager(v.getContext()));

        // Without a caller's decoration, a vertical divider from divider_bottom_menu is used.
        if (mItemDecoration == null) {
            final CommonDividerItemDecoration decor = new CommonDividerItemDecoration(v.getContext(), LinearLayoutManager.VERTICAL);
            decor.setDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.divider_bottom_menu));
            list.addItemDecoration(decor);
        } else {
            list.addItemDecoration(mItemDecoration);
        }
        list.setAdapter(mAdapter);
        list.requestLayout();
        // Forwards the adapter's position together with this dialog and the adapter, so the
        // callback can dismiss the dialog or look up the item.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(BottomListDialog.this, mAdapter, view, position);
            }
        });
        // A null or empty title hides the view entirely; the message below follows the same rule.
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(mMessage);
        } else {
            messageView.setVisibility(View.GONE);
        }
        list.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the layout change it makes does not fire
                // it again.
                list.getViewTreeObserver().removeOnPreDrawListener(this);
                // The cast requires the scroll view to sit inside a LinearLayout in the dialog
                // layout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                if (mContentPaddingTop > 0) {
                    layoutParams.topMargin = mContentPaddingTop;
                }
                // With no row limit, or no more items than the limit, only the top margin is
                // applied and the scroll area keeps its own height.
                if (list.getAdapter() == null || mItemsVisibleCount == 0 || (list.getAdapter().getItemCount() <= mItemsVisibleCount)) {
                    scrollView.setLayoutParams(layoutParams);
                    return false;
                }
                View itemView = list.getChildAt(0);
                if (itemView != null) {
                    // The first row's height sets the cap: 10 rows of 120 px with a limit of 4
                    // give a 480 px area. Weight 0 keeps the LinearLayout from stretching it past
                    // that.
                    layoutParams.height = itemView.getHeight() * mItemsVisibleCount;
                    layoutParams.weight = 0;
                    scrollView.setLayoutParams(layoutParams);
                    // Returning false skips this frame, so the resized layout is drawn in the next
                    // pass.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onStart(Dialog d) {
        super.onStart(d);
        if (d == null) {
            return;
        }
        // Without a dialog or window there is nothing to size, so the defaults stay.
        Window window = d.getWindow();
        if (null == window) return;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = getGravity();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width always fills the screen; height follows getMaxHeight, for example 800 px after
        // setHeight(800), or WRAP_CONTENT when nothing is set.
        window.setLayout(width, getMaxHeight());
        window.setAttributes(lp);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getMaxHeight() {
        // A height of 0 means unset and gives the builder's max height, WRAP_CONTENT unless set.
        return height == 0 ? mMaxHeight : height;
    }

    /**
     * Fires at once if the footer has already been inflated, so the callback arrives whether it is
     * set before or after the view is created.
     */
    public void setOnFooterViewCreatedListener(OnFooterViewCreatedListener l) {
        this.mOnFooterViewCreatedListener = l;
        if (mFooterView != null && l != null) {
            l.onCreated(this, mFooterView);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_bottom_list_dialog;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.bottomMenuAnim;
    }


    /**
     * 显示默认对话框
     *
     * @param act    Activity Parameter
     * @param data   需要显示的数据
     * @param layout item Layout id
     * @param f      处理函数
     */
    public static BottomListDialog showDefault(AppCompatActivity act, List<String> data, int layout, Function<String> f) {
        // Every static helper locks on the class object; the nested calls re-enter the same lock,
        // so concurrent callers build and show one at a time.
        synchronized (BottomListDialog.class) {
            // Empty strings hide both the title and the message views.
            return showDefault(act, "", "", data, layout, f);
        }
    }

    public static BottomListDialog showDefault(AppCompatActivity act, String title, String message, List<String> data, int layout, Function<String> f) {
        synchronized (BottomListDialog.class) {
            // A null decoration gives the default divider.
            return show(act, title, message, data, layout, null, f);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, String message, List<T> data, int layout, RecyclerView.ItemDecoration decor, Function<T> f) {
        synchronized (BottomListDialog.class) {
            // The Function-based Builder creates its own adapter, so the rows come from layout and
            // f.
            BottomListDialog dialog = new Builder<T>(layout, f)
                    .setTitle(title)
                    .setMessage(message)
                    .setData(data)
                    .setItemDecoration(decor)
                    .build();
            dialog.show(act);
            return dialog;
        }
    }

    /**
     * Binds one item of type T to a row's view holder; used only by the Builder's layout-based
     * constructor.
     */
    public interface Function<T> {

        void convert(BaseViewHolder helper, T t);
    }


    /**
     * Abstract so callers must supply convert; this is the type every adapter overload and the
     * click callback use.
     */
    public abstract static class ListItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        public ListItemAdapter(int layoutId) {
            super(layoutId);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, T[] data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            // A null title leaves the title view hidden.
            return show(act, null, data, adapter);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, int titleId, T[] data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            // The resource title is resolved through act. Arrays.asList wraps the array, and an
            // empty array is ignored by setData.
            return show(act, act.getString(titleId), null, Arrays.asList(data), adapter);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, T[] data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(act, title, null, Arrays.asList(data), adapter);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration itemDecoration) {
        synchronized (BottomListDialog.class) {
            return show(act, title, null, null, adapter, itemDecoration);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            // The empty list is ignored by setData, so the adapter's own data is shown.
            return show(act, title, null, Collections.<T>emptyList(), adapter);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, String message, T[] data, ListItemAdapter<T> adapter, int mItemsVisibleCount) {
        synchronized (BottomListDialog.class) {
            // A positive visible count makes the list scroll once there are more items than that
            // count.
            BottomListDialog listDialog = new Builder<>(adapter)
                    .setTitle(title)
                    .setMessage(message)
                    .setData(Arrays.asList(data))
                    .setItemsVisibleCount(mItemsVisibleCount)
                    .build();
            listDialog.show(act);
            return listDialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, List<T> data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(act, null, null, data, adapter);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, List<T> data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(act, title, null, data, adapter);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, String message, List<T> data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            // Delegates with a null decoration, so the default divider is used.
            return show(act, title, message, data, adapter, null);
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, String message, List<T> data, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration itemDecoration) {
        synchronized (BottomListDialog.class) {
            BottomListDialog listDialog = new Builder<>(adapter)
                    .setTitle(title)
                    .setMessage(message)
                    .setData(data)
                    .setItemDecoration(itemDecoration)
                    .build();
            listDialog.show(act);
            return listDialog;
        }

    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration itemDecoration, int layoutId, int maxHeight) {
        synchronized (BottomListDialog.class) {
            // Adds a footer layout and a window max height; a layoutId of 0 means no footer, and
            // the max height applies because no fixed height is set.
            final BottomListDialog dialog = new Builder<>(adapter)
                    .setTitle(title)
                    .setItemDecoration(itemDecoration)
                    .setFooterViewLayoutId(layoutId)
                    .setMaxHeight(maxHeight)
                    .build();
            dialog.show(act);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, ListItemAdapter<T> adapter, int layoutId, int maxHeight) {
        synchronized (BottomListDialog.class) {
            final BottomListDialog dialog = new Builder<>(adapter)
                    .setTitle(title)
                    .setFooterViewLayoutId(layoutId)
                    .setMaxHeight(maxHeight)
                    .build();
            dialog.show(act);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, int itemsVisibleCount, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            // Caps the visible rows with no footer or message, and uses the default divider.
            final BottomListDialog dialog = new Builder<>(adapter)
                    .setTitle(title)
                    .setItemsVisibleCount(itemsVisibleCount)
                    .build();
            dialog.show(act);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration itemDecoration, int layoutId, int maxHeight, int padding, int mItemsVisibleCount) {
        synchronized (BottomListDialog.class) {
            // The only shortcut that also sets the top margin of the scroll area; each zero
            // argument keeps that feature off.
            final BottomListDialog dialog = new Builder<>(adapter)
                    .setTitle(title)
                    .setItemDecoration(itemDecoration)
                    .setFooterViewLayoutId(layoutId)
                    .setMaxHeight(maxHeight)
                    .setContentPaddingTop(padding)
                    .setItemsVisibleCount(mItemsVisibleCount)
                    .build();
            dialog.show(act);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity act, String title, ListItemAdapter<T> adapter, int height) {
        synchronized (BottomListDialog.class) {
            // A non-zero height takes precedence over the max height in getMaxHeight; 0 falls back
            // to WRAP_CONTENT.
            final BottomListDialog dialog = new Builder<>(adapter)
                    .setTitle(title)
                    .setHeight(height)
                    .build();
            dialog.show(act);
            return dialog;
        }
    }

    public interface OnFooterViewCreatedListener {
        /**
         * Receives the inflated footer so the caller can wire its buttons; it is never called when
         * no footer layout was set.
         */
        void onCreated(BottomListDialog dialog, View footerView);
    }

    public interface OnItemClickListener {

        /**
         * The adapter is passed as a wildcard type, so callers cast it to read the tapped item at
         * position.
         */
        void onItemClick(BottomListDialog dialog, ListItemAdapter<?> adapter, View view, int position);
    }
}
