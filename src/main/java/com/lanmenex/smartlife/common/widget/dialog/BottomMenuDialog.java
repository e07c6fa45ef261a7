/*
 * Shows a list of text rows anchored to the bottom of the screen, with an optional title and
 * message above it, and reports which row was tapped. The Builder collects rows, per-row text
 * styles, title, message and listener, and build() hands them to the dialog. onViewCreated then
 * wires them into a RecyclerView whose MenuItemAdapter draws each row. Tapping a row calls
 * dismiss() and then the listener with the row text and index. onStart stretches the window to
 * full width at the bottom, and show() displays it with the BottomDialog style.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class BottomMenuDialog extends AbsBaseDialog<BottomMenuDialog> {
    private OnItemClickListener mItemClickListener;
    private List<String> mMenuData;
    /**
     * Created along with the dialog so the constructor can hand it the Builder's style map before
     * any view exists.
     */
    private final MenuItemAdapter mAdapter = new MenuItemAdapter();
    private String mTitle;
    private String mMessage;

    /**
     * Keeps the builder's own list and style map, not copies, so a later change to either shows up
     * in this dialog.
     */
    private BottomMenuDialog(Builder builder) {
        this.mMenuData = builder.mMenuData;
        this.mItemClickListener = builder.mItemClickListener;
        this.mTitle = builder.mTitle;
        this.mMessage = builder.mMessage;
        this.mAdapter.mItemTextStyles = builder.mItemTextStyles;
    }

    @Override
    protected void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        final RecyclerView listContainer = root.findViewById(android.R.id.list);
        listContainer.setLayoutManager(new LinearLayoutManager(root.getContext()));
        final CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(root.getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(root.getContext(), R.drawable.divider_bottom_menu));
        listContainer.addItemDecoration(itemDecoration);
        listContainer.setAdapter(mAdapter);
        mAdapter.setNewInstance(mMenuData);
        // Only taps on a row's text1 view reach this listener, because that is the adapter's only
        // registered child click id. dismiss() runs before the callback.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            dismiss();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mAdapter.getItem(position), position);
            }
        });

        final TextView titleTextView = root.findViewById(android.R.id.title);
        final TextView msgTextView = root.findViewById(android.R.id.message);

        // TextUtils.isEmpty treats null and "" alike, so a title that was never set leaves the
        // view GONE instead of showing an empty line. The message follows the same rule.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(mTitle);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            msgTextView.setVisibility(View.VISIBLE);
            msgTextView.setText(mMessage);
        } else {
            msgTextView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart(Dialog dialog) {
        super.onStart(dialog);

        // When there is no dialog or no window, the window layout is left as it is.
        if (dialog == null) {
            return;
        }

        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        final WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.gravity = getGravity();
        // Width fills the screen and height comes from getMaxHeight(); with BOTTOM gravity this
        // gives a full-width sheet on the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getMaxHeight());
        window.setAttributes(layoutParams);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_bottom_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.bottomMenuAnim;
    }

    /**
     * Passes R.style.BottomDialog to doShow as the dialog style.
     */
    public void show(AppCompatActivity context) {
        doShow(context, R.style.BottomDialog);
    }

    /**
     * Binds each menu string to the text1 view of the item layout. Where a style is registered for
     * that row index, it is applied on top of the layout defaults.
     */
    static class MenuItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private SparseArray<ItemTextStyle> mItemTextStyles;

        public MenuItemAdapter() {
            // Makes text1 the click target that is reported to setOnItemChildClickListener.
            super(R.layout.layout_bottom_menu_dialog_item);
            addChildClickViewIds(android.R.id.text1);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // The row index is found by looking the string up in the adapter data, and that index
            // is the key into mItemTextStyles.
            final int position = getItemPosition(s);
            baseViewHolder.setText(android.R.id.text1, s);

            // Without a style map, only the text is set. A Builder always supplies a map, even an
            // empty one.
            if (mItemTextStyles == null) {
                return;
            }

            // indexOfKey is negative when no style is stored for the index. For example, styles
            // set for 0 and 2 leave row 1 with its layout look.
            if (mItemTextStyles.indexOfKey(position) > -1) {
                final ItemTextStyle itemTextStyle = mItemTextStyles.get(position);
                final TextView textView = baseViewHolder.getView(android.R.id.text1);

                int bgRes = itemTextStyle.getBackground();
                // A background of 0, a text size of 0 or less and a text color never set mean
                // "leave the layout default"; the typeface is always applied.
                if (bgRes != 0) {
                    textView.setBackgroundResource(bgRes);
                }

                if (itemTextStyle.getTextSize() > 0) {
                    // TextView.setTextSize(float) reads the value as scaled pixels, so 16 means
                    // 16sp.
                    textView.setTextSize(itemTextStyle.getTextSize());
                }

                if (itemTextStyle.mTextColorSet) {
                    textView.setTextColor(itemTextStyle.getTextColor());
                }
                textView.setTypeface(itemTextStyle.getTypeface());
            }

        }
    }

    /**
     * Collects settings through chained setters. Each build() makes a new dialog, and every such
     * dialog shares this builder's list and style map.
     */
    public static class Builder {
        private List<String> mMenuData;
        private SparseArray<ItemTextStyle> mItemTextStyles = new SparseArray<>();
        private OnItemClickListener mItemClickListener;
        private String mTitle;
        private String mMessage;

        public Builder() {

        }

        public Builder setMenuData(List<String> mMenuData) {
            this.mMenuData = mMenuData;
            return this;
        }

        /**
         * Arrays.asList gives a fixed-size list backed by the given array, so later writes to that
         * array appear in the list.
         */
        public Builder setMenuData(String... menuData) {
            this.mMenuData = Arrays.asList(menuData);
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * position is the zero-based row index. SparseArray.append replaces an earlier style at
         * the same position, so setItemStyle(0, a) followed by setItemStyle(0, b) keeps b.
         */
        public Builder setItemStyle(int position, ItemTextStyle itemTextStyle) {
            this.mItemTextStyles.append(position, itemTextStyle);
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
            return this;
        }

        public BottomMenuDialog build() {
            return new BottomMenuDialog(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String itemStr, int position);
    }

    /**
     * Chainable style for one row. mTextColorSet tells the adapter whether setTextColor was
     * called, because every int, 0 included, is a valid color.
     */
    public static class ItemTextStyle {
        private int mTextSize;
        private int mTextColor;
        private boolean mTextColorSet;
        private int mBackground = 0;
        /**
         * Starts as Typeface.DEFAULT, so a style without setTypeface still sets the row to the
         * default face.
         */
        private Typeface mTypeface = Typeface.DEFAULT;
        private Drawable mBackgroundDrawable;


        public int getTextSize() {
            return mTextSize;
        }

        public ItemTextStyle setTextSize(int mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public ItemTextStyle setTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            this.mTextColorSet = true;
            return this;
        }

        public int getBackground() {
            return mBackground;
        }

        public ItemTextStyle setBackground(int mBackground) {
            this.mBackground = mBackground;
            return this;
        }

        public Typeface getTypeface() {
            return mTypeface;
        }

        public ItemTextStyle setTypeface(Typeface mTypeface) {
            this.mTypeface = mTypeface;
            return this;
        }

        public Drawable getBackgroundDrawable() {
            return mBackgroundDrawable;
        }

        public ItemTextStyle setBackgroundDrawable(Drawable backgroundDrawable) {
            this.mBackgroundDrawable = backgroundDrawable;
            return this;
        }
    }
}
