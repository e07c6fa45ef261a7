/*
 * Shows a two-button dialog from layout_notification_settings_dialog, using the same flow as
 * MessageDialog but without the sensitive confirm colour. Settings go into instance fields, either
 * through the static show overloads, which call doShow at once, or through Builder.build(), which
 * returns an unshown dialog for show(activity). onViewCreated reads the fields, sets text and
 * visibility, and moves the confirm button's start constraint. It then wires buttons that dismiss
 * before calling their optional listener.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

public class NotificationSettingsDialog extends AbsBaseDialog<NotificationSettingsDialog> {

    /**
     * Read only in onViewCreated. The six-argument show sets the title and message flags from
     * whether that text is empty.
     */
    private boolean mHideCancelBtn = false;
    private boolean mHideTitle = false;
    private boolean mHideMessage = false;

    private OnCancelClickListener mCancelClickListener;
    private OnConfirmClickListener mConfirmClickListener;
    private CharSequence mTitleText;
    private CharSequence mMessageText;
    /**
     * A null or empty label keeps the button's layout text, because only non-empty text is
     * applied.
     */
    private CharSequence mCancelText;
    private CharSequence mConfirmText;
    /**
     * 0 means no custom content goes into view_stub.
     */
    private int mMessageLayoutId;
    private onCustomViewCreated mCustomViewCreated;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_notification_settings_dialog;
    }

    /**
     * Private, so instances come only from the static show methods or Builder.
     */
    private NotificationSettingsDialog() {

    }

    /**
     * Applies the stored fields to the inflated views. Settings changed after this runs are not
     * reapplied until the view is created again.
     */
    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        TextView confirmBtn = view.findViewById(R.id.btn_confirm);
        TextView mMessageView = view.findViewById(android.R.id.message);
        TextView mTitleView = view.findViewById(android.R.id.title);
        mTitleView.setText(mTitleText);
        mMessageView.setText(mMessageText);
        if (!TextUtils.isEmpty(mConfirmText)) confirmBtn.setText(mConfirmText);
        if (!TextUtils.isEmpty(mCancelText)) cancelBtn.setText(mCancelText);
        mTitleView.setVisibility(mHideTitle ? View.GONE : View.VISIBLE);
        mMessageView.setVisibility(mHideMessage ? View.GONE : View.VISIBLE);
        cancelBtn.setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        // The divider goes with the cancel button.
        view.findViewById(R.id.v_line).setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmBtn.getLayoutParams();
        // With the cancel button and divider gone, confirm starts at the parent instead of the
        // divider. For example, hideCancelBtn true gives startToStart = PARENT_ID.
        layoutParams.startToStart = mHideCancelBtn ? ConstraintLayout.LayoutParams.PARENT_ID : R.id.v_line;
        confirmBtn.setLayoutParams(layoutParams);
        // Dismiss is requested first. The listener field is read at click time, so a listener set
        // after show still fires.
        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (mCancelClickListener != null)
                mCancelClickListener.onClick(NotificationSettingsDialog.this);
        });
        confirmBtn.setOnClickListener(v -> {
            dismiss();
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick(NotificationSettingsDialog.this);
        });
        if (mMessageLayoutId != 0) {
            FrameLayout viewStub = view.findViewById(R.id.view_stub);
            // Empties the container so the inflated custom layout is its only child.
            viewStub.removeAllViews();
            viewStub.addView(LayoutInflater.from(view.getContext())
                    .inflate(mMessageLayoutId, viewStub, false));
            viewStub.setVisibility(View.VISIBLE);
            // The callback gets the FrameLayout container, not the inflated root.
            if (mCustomViewCreated != null) mCustomViewCreated.onViewCreated(viewStub);
        }
    }

    /**
     * Shows a dialog produced by Builder.build().
     */
    public NotificationSettingsDialog show(AppCompatActivity activity) {
        doShow(activity);
        return this;
    }

    public NotificationSettingsDialog setCancelClickListener(OnCancelClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    public NotificationSettingsDialog setConfirmClickListener(OnConfirmClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

    public interface OnCancelClickListener {
        void onClick(NotificationSettingsDialog messageDialog);
    }

    public interface OnConfirmClickListener {
        void onClick(NotificationSettingsDialog messageDialog);
    }

    public static NotificationSettingsDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                                  CharSequence cancel, CharSequence confirm) {
        // Holds the MessageDialog class lock, then takes this class's own lock in the overload it
        // calls. These are two separate monitors.
        synchronized (com.lanmenex.smartlife.common.widget.dialog.MessageDialog.class) {
            return show(activity, title, message, cancel, confirm, false);
        }
    }

    public static NotificationSettingsDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                                  CharSequence cancel, CharSequence confirm, boolean hideCancelBtn) {
        // Empty title or message hides that view. For example, show(a, "", "Allow?", "", "",
        // false) shows the message and both buttons with their layout labels.
        synchronized (NotificationSettingsDialog.class) {
            NotificationSettingsDialog notificationSettingsDialog = new NotificationSettingsDialog();
            notificationSettingsDialog.mTitleText = title;
            notificationSettingsDialog.mMessageText = message;
            notificationSettingsDialog.mCancelText = cancel;
            notificationSettingsDialog.mConfirmText = confirm;
            notificationSettingsDialog.mHideTitle = TextUtils.isEmpty(title);
            notificationSettingsDialog.mHideMessage = TextUtils.isEmpty(message);
            notificationSettingsDialog.mHideCancelBtn = hideCancelBtn;
            notificationSettingsDialog.doShow(activity);
            return notificationSettingsDialog;
        }
    }

    /**
     * Receives the view_stub container after the custom layout has been added.
     */
    public interface onCustomViewCreated {
        void onViewCreated(View view);
    }

    /**
     * Builds an unshown dialog. Call show(activity) on what build() returns.
     */
    public static class Builder {
        private CharSequence mTitleText;
        private CharSequence mMessageText;
        private CharSequence mCancelText;
        private CharSequence mConfirmText;
        private boolean mHideTitle;
        /**
         * The message is hidden unless setHideMessage(false) is called, even when message text is
         * set.
         */
        private boolean mHideMessage = true;
        private int mMessageLayoutId;
        private boolean mHideCancelBtn;
        private onCustomViewCreated mCustomViewCreated;
        /**
         * The dialog is cancelable unless setCancelable(false) is called.
         */
        private boolean isCancelable = true;

        public Builder setTitleText(CharSequence titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            mConfirmText = confirmText;
            return this;
        }

        public Builder setMessageText(CharSequence messageText) {
            mMessageText = messageText;
            return this;
        }

        public Builder setMessageLayoutId(int messageLayoutId) {
            mMessageLayoutId = messageLayoutId;
            return this;
        }

        public Builder setHideMessage(boolean hideMessage) {
            mHideMessage = hideMessage;
            return this;
        }

        public Builder setCustomViewCreated(onCustomViewCreated customView) {
            this.mCustomViewCreated = customView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public Builder setHideCancelBtn(boolean hideCancelBtn) {
            this.mHideCancelBtn = hideCancelBtn;
            return this;
        }

        /**
         * The title is hidden when mTitleText is null or empty. No doShow call is made here.
         */
        public NotificationSettingsDialog build() {
            NotificationSettingsDialog dialog = new NotificationSettingsDialog();
            dialog.mTitleText = mTitleText;
            dialog.mCancelText = mCancelText;
            dialog.mConfirmText = mConfirmText;
            dialog.mHideTitle = TextUtils.isEmpty(mTitleText);
            dialog.mHideMessage = mHideMessage;
            dialog.mMessageLayoutId = mMessageLayoutId;
            dialog.mHideCancelBtn = mHideCancelBtn;
            dialog.mCustomViewCreated = mCustomViewCreated;
            dialog.mMessageText = mMessageText;
            dialog.isCancelable = isCancelable;
            return dialog;
        }
    }
}
