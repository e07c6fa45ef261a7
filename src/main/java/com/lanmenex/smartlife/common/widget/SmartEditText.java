/*
 * Edit text that shows a clear icon at its end while it is focused and not empty, and clears the
 * text when that icon is tapped. Text changes, focus changes and setClearDrawable all call
 * updateClearIcon. That method swaps only the end compound drawable and leaves the other three as
 * they are.
 */
package com.lanmenex.smartlife.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点它清空内容。
 */
public class SmartEditText extends AppCompatEditText {

    /**
     * Null until setClearDrawable is called. Until then, no icon is shown and no tap clears the
     * text.
     */
    private Drawable mClearDrawable;

    public SmartEditText(Context context) {
        this(context, null);
    }

    public SmartEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SmartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    public void setClearDrawable(@DrawableRes int resId) {
        mClearDrawable = ContextCompat.getDrawable(getContext(), resId);
        updateClearIcon();
    }

    /**
     * 去掉首尾空白后的内容
     */
    public String getTextEx() {
        // Null text gives an empty string.
        return getText() == null ? "" : getText().toString().trim();
    }

    /**
     * 设置内容，光标移到末尾
     */
    public void setTextEx(String text) {
        setText(text);
        setSelection(length());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Without a clear drawable, existing compound drawables are left untouched.
        if (mClearDrawable == null) return;
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = isFocused() && length() > 0;
        // Reading the current relative drawables first keeps any start, top and bottom icons set
        // elsewhere.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // The identity check means only the clear icon, not some other end drawable, triggers
        // clearing. The hit area is the icon's intrinsic width, measured in from the right
        // padding.
        if (end != null && end == mClearDrawable && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            // Clearing triggers afterTextChanged, which hides the icon again. Returning without
            // calling super skips the default handling for this release.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
