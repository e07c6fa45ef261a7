/*
 * Shows a titled text field and returns the entered text through a listener when the user
 * confirms. The Builder holds the title, starting text, hint, button labels, length limit, emoji
 * setting and listener, and onViewCreated applies them to the views. Input filters go in first,
 * then a watcher that enables confirm only while the field is non-empty, then the starting text.
 * As a result, prefilled text is cut to the limit and, if non-empty, enables confirm at once.
 * Every static show() overload ends in one of two Builder-based methods, and overloads without a
 * size pass 50.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.InputFilterUtils;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

/**
 * 文本编辑弹窗
 */
public class CommonEditDialog extends AbsBaseDialog<CommonEditDialog> {
    /**
     * Kept whole so onViewCreated can read every setting when the view is created.
     */
    private Builder mBuilder;
    private SmartEditText mEditText;
    private TextView mCancelBtn, mConfirmBtn;
    private TextView mTitleView;
    private OnEditResultListener mListener;

    private CommonEditDialog(Builder builder) {
        this.mBuilder = builder;
        this.mListener = builder.listener;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_edit_dialog;
    }

    @Override
    protected void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        mEditText = root.findViewById(android.R.id.edit);
        mCancelBtn = root.findViewById(R.id.btn_cancel);
        mConfirmBtn = root.findViewById(R.id.btn_confirm);
        mTitleView = root.findViewById(android.R.id.title);

        // Starts disabled; the text watcher below is what enables it.
        mConfirmBtn.setEnabled(false);

        if (mBuilder.notAllowedEmoji) {
            // Filters run in array order, so the length filter sees only what the emoji filter
            // returns.
            mEditText.setFilters(new InputFilter[]{InputFilterUtils.emojiFilters(), new InputFilter.LengthFilter(mBuilder.contentTextMaxLen)});
        } else {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBuilder.contentTextMaxLen)});
        }


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, enables confirm, and clearing the field
                // disables it again.
                mConfirmBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        // Cancel only dismisses; the result listener is not called.
        mCancelBtn.setOnClickListener(v -> {
            dismiss();
        });

        mConfirmBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                // Sends the field's current text as a String, after dismiss() is called.
                mListener.onResult(mEditText.getText().toString());
            }
        });

        mTitleView.setText(mBuilder.titleText);
        // Runs after the filters and watcher are installed, so setText passes the starting text
        // through them and a non-empty value enables confirm right away.
        mEditText.setText(mBuilder.contentText);
        mEditText.requestFocus();
        // The soft keyboard mode is requested only when the delegate and its dialog already exist
        // at this point; otherwise it is left unchanged.
        if (getDialogDelegate()!= null && getDialogDelegate().getDialog() != null) {
            getDialogDelegate().getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        //有内容是光标在最后
        if(mEditText.getTextEx().length() > 0){
            mEditText.setSelection(mEditText.getTextEx().length());
        }

        mEditText.setHint(mBuilder.hintText);

        // A null or empty label keeps the layout's button text. The static show() methods never
        // set these labels, so only a direct Builder user can change them.
        if(!TextUtils.isEmpty(mBuilder.cancelText)){
            mCancelBtn.setText(mBuilder.cancelText);
        }

        if(!TextUtils.isEmpty(mBuilder.confirmText)){
            mConfirmBtn.setText(mBuilder.confirmText);
        }
    }


    /**
     * Shows a dialog made with Builder.build(); the static overloads build and show in one step
     * and return the dialog.
     */
    public void show(AppCompatActivity context) {
        doShow(context);
    }

    /**
     * Uses empty starting text and hint, a limit of 50, and allows emojis.
     */
    public static CommonEditDialog show(AppCompatActivity context, String titleText, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(context, titleText, "", "", 50, listener);
        }
    }

    public static CommonEditDialog show(AppCompatActivity context, int titleResId, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(context, context.getString(titleResId), "", "",50, listener);
        }
    }

    public static CommonEditDialog show(AppCompatActivity context, int titleResId, int hintResId, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(context, context.getString(titleResId), "", context.getString(hintResId), 50, listener);
        }
    }

    public static CommonEditDialog show(AppCompatActivity context, int titleResId, String value, int hintResId, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(context, context.getString(titleResId), value, context.getString(hintResId), 50, listener);
        }
    }

    public static CommonEditDialog show(AppCompatActivity context, String titleText, String value, String hintText, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(context, titleText, value, hintText, 50, listener);
        }
    }

    public static CommonEditDialog show(AppCompatActivity context, String titleText, String value, String hintText, boolean notAllowedEmoji, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(context, titleText, value, hintText, 50, notAllowedEmoji, listener);
        }
    }

    /**
     * The emoji setting keeps the Builder default of false, so emoji input is accepted.
     */
    public static CommonEditDialog show(AppCompatActivity context, String titleText, String value, String hintText, int contentSize, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            final CommonEditDialog fakeDialog = new Builder()
                    .setTitleText(titleText)
                    .setHintText(hintText)
                    .setContentText(value)
                    .setListener(listener)
                    .setContentTextMaxLen(contentSize)
                    .build();

            fakeDialog.doShow(context);
            return fakeDialog;
        }
    }

    /**
     * Same as the method above, but it also passes the emoji setting to the Builder.
     */
    public static CommonEditDialog show(AppCompatActivity context, String titleText, String value, String hintText, int contentSize, boolean notAllowedEmoji, OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            final CommonEditDialog fakeDialog = new Builder()
                    .setTitleText(titleText)
                    .setHintText(hintText)
                    .setContentText(value)
                    .setNotAllowedEmoji(notAllowedEmoji)
                    .setListener(listener)
                    .setContentTextMaxLen(contentSize)
                    .build();

            fakeDialog.doShow(context);
            return fakeDialog;
        }
    }

    /**
     * The dialog passes the field text as a String, read when confirm is tapped.
     */
    public interface OnEditResultListener {
        /**
         * 回调结果
         *
         * @param result 修改结果
         */
        void onResult(CharSequence result);
    }


    /**
     * Defaults are empty starting text, a limit of 50 and emojis allowed; title, hint, labels and
     * listener start as null.
     */
    public static class Builder {
        private String titleText;
        private String contentText = "";
        private String hintText;
        private OnEditResultListener listener;
        private boolean notAllowedEmoji;
        private String cancelText;
        private String confirmText;
        private int contentTextMaxLen = 50;

        public Builder() {
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setContentText(String mContentText) {
            // Content is stored as given; the length filter cuts it to contentTextMaxLen when
            // shown. A null value is stored as null.
            this.contentText = mContentText;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setNotAllowedEmoji(boolean notAllowedEmoji) {
            this.notAllowedEmoji = notAllowedEmoji;
            return this;
        }

        public Builder setListener(OnEditResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Passed straight to InputFilter.LengthFilter, which counts UTF-16 chars. For example,
         * with a limit of 20, a character stored as two chars uses two of the 20.
         */
        public Builder setContentTextMaxLen(int maxLen) {
            this.contentTextMaxLen = maxLen;
            return this;
        }

        public CommonEditDialog build() {
            return new CommonEditDialog(this);
        }

    }
}
