/*
 * Shows a two-button alert dialog on top of AbsBaseDialog, with an optional title, message text or
 * inflated custom content. Settings are written into instance fields in one of two ways. Every
 * static show, showMessage and showCustomMessage overload ends in a method that fills the fields
 * and calls doShow at once. Builder.build() fills them without showing, so show(activity) must
 * follow. The fields are read in onViewCreated, which applies them to the views from
 * layout_message_dialog and attaches button handlers that dismiss the dialog before calling an
 * optional listener with the dialog itself.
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

import com.blankj.utilcode.util.Utils;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

public class MessageDialog extends AbsBaseDialog<MessageDialog> {
    /**
     * Read only in onViewCreated. The factories set mHideTitle and mHideMessage from whether the
     * matching text is empty, so a null or "" title hides the title row.
     */
    private boolean mHideCancelBtn = false;
    private boolean mHideTitle = false;
    private boolean mHideMessage = false;

    /**
     * Both listeners are optional, and null means the button only dismisses. The click handlers
     * read these fields when clicked, so a listener set after a static show has returned is still
     * used.
     */
    private OnCancelClickListener mCancelClickListener;
    private OnConfirmClickListener mConfirmClickListener;
    private CharSequence mTitleText;
    private CharSequence mMessageText;
    /**
     * A null or empty cancel or confirm text leaves the label the layout gives that button,
     * because onViewCreated only overwrites non-empty text.
     */
    private CharSequence mCancelText;
    private CharSequence mConfirmText;
    /**
     * Layout resource inflated into the view_stub container. 0 means no custom content.
     */
    private int mMessageLayoutId;
    private onCustomViewCreated mCustomViewCreated;

    /**
     * When true, the confirm label is coloured with color_warn instead of color_333333. It is read
     * only in onViewCreated, so it has an effect only if set before the view is created.
     */
    private boolean isSensitive = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_message_dialog;
    }

    /**
     * Private, so instances come only from the static factories or Builder, which assign the
     * fields directly.
     */
    private MessageDialog() {

    }

    /**
     * Copies the stored fields onto the inflated views. Text, visibility and colour changed after
     * this runs are not reapplied until the view is created again.
     */
    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        TextView confirmBtn = view.findViewById(R.id.btn_confirm);
        TextView mMessageView = view.findViewById(android.R.id.message);
        TextView mTitleView = view.findViewById(android.R.id.title);
        // Title and message are set even when their view is hidden. TextView accepts null here and
        // shows nothing.
        mTitleView.setText(mTitleText);
        mMessageView.setText(mMessageText);
        // Only non-empty labels replace the layout default, e.g. confirm "" keeps the layout's own
        // confirm text.
        if (!TextUtils.isEmpty(mConfirmText)) confirmBtn.setText(mConfirmText);
        if (!TextUtils.isEmpty(mCancelText)) cancelBtn.setText(mCancelText);
        mTitleView.setVisibility(mHideTitle ? View.GONE : View.VISIBLE);
        mMessageView.setVisibility(mHideMessage ? View.GONE : View.VISIBLE);
        cancelBtn.setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        confirmBtn.setTextColor(isSensitive ? Utils.getApp().getResources().getColor(R.color.color_warn) :
                Utils.getApp().getResources().getColor(R.color.color_333333));
        // The divider between the buttons is shown or hidden together with the cancel button.
        view.findViewById(R.id.v_line).setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmBtn.getLayoutParams();
        // Confirm normally starts at the divider. With the cancel button hidden the divider is
        // GONE, so the start is tied to the parent instead. For example, hideCancelBtn true gives
        // startToStart = PARENT_ID.
        layoutParams.startToStart = mHideCancelBtn ? ConstraintLayout.LayoutParams.PARENT_ID : R.id.v_line;
        // Assigning the params back makes the changed constraint take part in the next layout
        // pass.
        confirmBtn.setLayoutParams(layoutParams);
        // dismiss() is requested before the listener runs. Each handler checks its listener for
        // null at click time.
        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (mCancelClickListener != null)
                mCancelClickListener.onClick(MessageDialog.this);
        });
        confirmBtn.setOnClickListener(v -> {
            dismiss();
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick(MessageDialog.this);
        });
        if (mMessageLayoutId != 0) {
            FrameLayout viewStub = view.findViewById(R.id.view_stub);
            // Empties the container first so the newly inflated layout is its only child.
            viewStub.removeAllViews();
            // Inflating with attachToRoot false only uses viewStub for layout params, so the
            // result is added explicitly.
            viewStub.addView(LayoutInflater.from(view.getContext())
                    .inflate(mMessageLayoutId, viewStub, false));
            viewStub.setVisibility(View.VISIBLE);
            // The callback receives the FrameLayout container, not the inflated root, so it must
            // look up its own views inside it.
            if (mCustomViewCreated != null) mCustomViewCreated.onViewCreated(viewStub);
        }
    }

    /**
     * Shows a dialog made by Builder.build(). On a dialog already shown by a static factory it
     * calls doShow a second time.
     */
    public MessageDialog show(AppCompatActivity activity) {
        doShow(activity);
        return this;
    }

    public MessageDialog setCancelClickListener(OnCancelClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    public MessageDialog setConfirmClickListener(OnConfirmClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

    public MessageDialog setSensitive(boolean sensitive) {
        isSensitive = sensitive;
        return this;
    }

    public interface OnCancelClickListener {
        void onClick(MessageDialog messageDialog);
    }

    public interface OnConfirmClickListener {
        void onClick(MessageDialog messageDialog);
    }

    /**
     * Title-only dialog. The empty cancel and confirm texts keep the layout's default labels.
     */
    public static MessageDialog show(AppCompatActivity activity, CharSequence title,
                                     boolean hideCancelBtn) {
        // Every factory holds the MessageDialog class lock. Nested factory calls re-enter the same
        // monitor, which Java allows, so one lock spans construction and doShow.
        synchronized (MessageDialog.class) {
            return show(activity, title, "", "", "", hideCancelBtn);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title) {
        synchronized (MessageDialog.class) {
            return show(activity, title, false);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence cancel,
                                     CharSequence confirm) {
        synchronized (MessageDialog.class) {
            return show(activity, title, "", cancel, confirm, false);
        }
    }

    /**
     * A cancelText of 0 becomes "" so the default cancel label stays. title and confirmText are
     * resolved without a check. The empty message passed on hides the message view.
     */
    public static MessageDialog show(AppCompatActivity activity, int title, int cancelText, int confirmText) {
        synchronized (MessageDialog.class) {
            return show(activity, activity.getString(title), "", cancelText != 0 ? activity.getString(cancelText) : "",
                    activity.getString(confirmText));
        }
    }

    public static MessageDialog show(AppCompatActivity activity, int title) {
        synchronized (MessageDialog.class) {
            return show(activity, activity.getString(title), false);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, int title, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(activity, activity.getString(title), hideCancelBtn);
        }
    }

    /**
     * @param hideBtnNegative 是否隐藏取消键
     * @param cancelable      dialog是否可取消
     */
    public static MessageDialog show(AppCompatActivity activity, int title, boolean hideBtnNegative, boolean cancelable) {
        // The only int-title factory that forwards cancelable, through the seven-argument
        // overload.
        synchronized (MessageDialog.class) {
            return show(activity, activity.getString(title), "", "", "", hideBtnNegative, cancelable);
        }
    }

    /**
     * Passes "" as the title, so only the message row is visible.
     */
    public static MessageDialog showMessage(AppCompatActivity activity, CharSequence message, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(activity, "", message, hideCancelBtn);
        }
    }

    public static MessageDialog showMessage(AppCompatActivity activity, CharSequence message) {
        synchronized (MessageDialog.class) {
            return show(activity, "", message, false);
        }
    }

    public static MessageDialog showMessage(AppCompatActivity activity, int message) {
        synchronized (MessageDialog.class) {
            return show(activity, "", activity.getString(message), false);
        }
    }

    public static MessageDialog showMessage(AppCompatActivity activity, int message, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(activity, "", activity.getString(message), hideCancelBtn);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message) {
        synchronized (MessageDialog.class) {
            return show(activity, title, message, false);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, int title, int message) {
        synchronized (MessageDialog.class) {
            return show(activity, activity.getString(title), activity.getString(message), false);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                     boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(activity, title, message, "", "", hideCancelBtn);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, int title, int message, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(activity, activity.getString(title), activity.getString(message), hideCancelBtn);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                     CharSequence cancel, CharSequence confirm) {
        synchronized (MessageDialog.class) {
            return show(activity, title, message, cancel, confirm, false);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, int title, int message,
                                     int cancel, int confirm) {
        synchronized (MessageDialog.class) {
            // All four resource ids are resolved with getString, so each must name a string
            // resource.
            return show(activity, activity.getString(title), activity.getString(message),
                    activity.getString(cancel), activity.getString(confirm), false);
        }
    }

    public static MessageDialog show(AppCompatActivity activity, int title, int message, int cancel,
                                     int confirm, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(activity, activity.getString(title), activity.getString(message),
                    activity.getString(cancel), activity.getString(confirm), hideCancelBtn);
        }
    }

    /**
     * Display dialog
     *
     * @param activity      activity
     * @param title         dialog title content
     * @param message       dialog message content
     * @param cancel        cancel button content
     * @param confirm       confirm button content
     * @param hideCancelBtn Whether to hide the cancel button. If hidden, the confirm button is constrained to the parent's start.
     * @return MessageDialog
     */
    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                     CharSequence cancel, CharSequence confirm, boolean hideCancelBtn) {
        // Empty arguments hide views or keep defaults. For example, show(a, "", "Saved", "", "",
        // true) shows only the message and a confirm button with its layout label, anchored to the
        // parent's start.
        synchronized (MessageDialog.class) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.mTitleText = title;
            messageDialog.mMessageText = message;
            messageDialog.mCancelText = cancel;
            messageDialog.mConfirmText = confirm;
            messageDialog.mHideTitle = TextUtils.isEmpty(title);
            messageDialog.mHideMessage = TextUtils.isEmpty(message);
            messageDialog.mHideCancelBtn = hideCancelBtn;
            // doShow runs after every field is assigned and while the lock is still held.
            messageDialog.doShow(activity);
            return messageDialog;
        }
    }

    /**
     * Display dialog
     *
     * @param activity      activity
     * @param title         dialog title content
     * @param message       dialog message content
     * @param cancel        cancel button content
     * @param confirm       confirm button content
     * @param hideCancelBtn Whether to hide the cancel button. If hidden, the confirm button is constrained to the parent's start.
     * @param cancelable    dialog是否可取消
     * @return MessageDialog
     */
    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                     CharSequence cancel, CharSequence confirm, boolean hideCancelBtn,
                                     boolean cancelable) {
        synchronized (MessageDialog.class) {
            MessageDialog mse = new MessageDialog();
            mse.mTitleText = title;
            mse.mMessageText = message;
            mse.mCancelText = cancel;
            mse.mConfirmText = confirm;
            mse.mHideTitle = TextUtils.isEmpty(title);
            mse.mHideMessage = TextUtils.isEmpty(message);
            mse.mHideCancelBtn = hideCancelBtn;
            // Sets the cancelable flag inherited from AbsBaseDialog. The six-argument overload
            // leaves it at the base class's starting value.
            mse.isCancelable = cancelable;
            mse.doShow(activity);
            return mse;
        }
    }

    /**
     * Display dialog
     *
     * @param activity          activity
     * @param title             dialog title content
     * @param customMessageId   user-defined layout resource id
     * @param confirm           confirm button content
     * @param hideCancelBtn     Whether to hide the cancel button. If hidden, the confirm button is constrained to the parent's start.
     * @param customViewCreated Custom layout callback
     * @return MessageDialog
     */
    public static MessageDialog showCustomMessage(AppCompatActivity activity, int title, int customMessageId,
                                                  int confirm, boolean hideCancelBtn,
                                                  onCustomViewCreated customViewCreated) {
        // mCancelText is never set, so the cancel button keeps its layout label. The message view
        // is always hidden because the custom layout takes its place.
        synchronized (MessageDialog.class) {
            MessageDialog mse = new MessageDialog();
            mse.mTitleText = activity.getString(title);
            mse.mConfirmText = activity.getString(confirm);
            // A title resource that resolves to an empty string hides the title row.
            mse.mHideTitle = TextUtils.isEmpty(mse.mTitleText);
            mse.mHideMessage = true;
            mse.mMessageLayoutId = customMessageId;
            mse.mHideCancelBtn = hideCancelBtn;
            mse.mCustomViewCreated = customViewCreated;
            mse.doShow(activity);
            return mse;
        }
    }

    /**
     * Display dialog
     *
     * @param activity          activity
     * @param title             dialog title content
     * @param customMessageId   user-defined layout resource id
     * @param cancel            cancel button content
     * @param confirm           confirm button content
     * @param hideCancelBtn     Whether to hide the cancel button. If hidden, the confirm button is constrained to the parent's start.
     * @param customViewCreated Custom layout callback
     * @return MessageDialog
     */
    public static MessageDialog showCustomMessage(AppCompatActivity activity, int title, int customMessageId,
                                                  int cancel, int confirm, boolean hideCancelBtn,
                                                  onCustomViewCreated customViewCreated) {
        synchronized (MessageDialog.class) {
            MessageDialog mse = new MessageDialog();
            mse.mTitleText = activity.getString(title);
            mse.mCancelText = activity.getString(cancel);
            mse.mConfirmText = activity.getString(confirm);
            // Same as the overload above, except that the cancel label also comes from a string
            // resource.
            mse.mHideTitle = TextUtils.isEmpty(mse.mTitleText);
            mse.mHideMessage = true;
            mse.mMessageLayoutId = customMessageId;
            mse.mHideCancelBtn = hideCancelBtn;
            mse.mCustomViewCreated = customViewCreated;
            mse.doShow(activity);
            return mse;
        }
    }

    /**
     * Display dialog
     *
     * @param activity          activity
     * @param title             dialog title content
     * @param customMessageId   user-defined layout resource id
     * @param cancel            cancel button content
     * @param confirm           confirm button content
     * @param hideCancelBtn     Whether to hide the cancel button. If hidden, the confirm button is constrained to the parent's start.
     * @param customViewCreated Custom layout callback
     * @return MessageDialog
     */
    public static MessageDialog showCustomMessage(AppCompatActivity activity, CharSequence title,
                                                  int customMessageId,
                                                  CharSequence cancel, CharSequence confirm, boolean hideCancelBtn,
                                                  onCustomViewCreated customViewCreated) {
        synchronized (MessageDialog.class) {
            MessageDialog mse = new MessageDialog();
            mse.mTitleText = title;
            mse.mCancelText = cancel;
            mse.mConfirmText = confirm;
            // CharSequence title, so a null or empty title hides the title row.
            mse.mHideTitle = TextUtils.isEmpty(title);
            mse.mHideMessage = true;
            mse.mMessageLayoutId = customMessageId;
            mse.mHideCancelBtn = hideCancelBtn;
            mse.mCustomViewCreated = customViewCreated;
            mse.doShow(activity);
            return mse;
        }
    }

    /**
     * Called once the custom layout has been added. It receives the view_stub container.
     */
    public interface onCustomViewCreated {
        void onViewCreated(View view);
    }

    /**
     * Collects settings and returns an unshown dialog from build(). Call show(activity) on the
     * result.
     */
    public static class Builder {
        private CharSequence mTitleText;
        private CharSequence mMessageText;
        private CharSequence mCancelText;
        private CharSequence mConfirmText;
        private boolean mHideTitle;
        /**
         * The message is hidden by default, so setMessageText alone shows nothing until
         * setHideMessage(false) is also called.
         */
        private boolean mHideMessage = true;
        private int mMessageLayoutId;
        private boolean mHideCancelBtn;
        private onCustomViewCreated mCustomViewCreated;
        /**
         * The built dialog is cancelable unless setCancelable(false) is called.
         */
        private boolean isCancelable = true;
        private boolean mSensitive;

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

        public Builder setSensitvie(boolean sensitive) {
            mSensitive = sensitive;
            return this;
        }

        /**
         * The title's visibility is derived from its text, e.g. without setTitleText the text is
         * null and the title is hidden. Unlike the static factories, it does not call doShow.
         */
        public MessageDialog build() {
            MessageDialog mse = new MessageDialog();
            mse.mTitleText = mTitleText;
            mse.mCancelText = mCancelText;
            mse.mConfirmText = mConfirmText;
            mse.mHideTitle = TextUtils.isEmpty(mTitleText);
            mse.mHideMessage = mHideMessage;
            mse.mMessageLayoutId = mMessageLayoutId;
            mse.mHideCancelBtn = mHideCancelBtn;
            mse.mCustomViewCreated = mCustomViewCreated;
            mse.mMessageText = mMessageText;
            mse.isCancelable = isCancelable;
            mse.isSensitive = mSensitive;
            return mse;
        }
    }

}
