/*
 * Lets the user pick a volume on a SeekBar, with the number shown beside it, and returns the
 * chosen value on confirm. The static show() stores the starting volume before doShow(), and
 * onViewCreated reads it to set both the bar and the label. Cancel and confirm each call dismiss()
 * before their optional listener. Confirm passes the bar's progress at the moment of the tap.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

/**
 * 音量设置弹窗
 */
public class CameraSoundSettingDialog extends AbsBaseDialog<CameraSoundSettingDialog> {
    private SeekBar mSoundSetting;
    private OnCancelClickListener mCancelClickListener;
    private OnConfirmClickListener mConfirmClickListener;
    /**
     * Holds the starting value only. The live value is the SeekBar progress, and this field does
     * not follow the bar.
     */
    private int volume = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_sound_setting_dialog;
    }

    @Override
    protected void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        TextView cancelView = root.findViewById(R.id.tv_action_cancel);
        TextView confirmView = root.findViewById(R.id.tv_action_confirm);
        mSoundSetting = root.findViewById(R.id.sb_sound_setting);
        final TextView soundNum = root.findViewById(R.id.tv_sound_num);

        // The label is set by hand because the change listener is attached only after setProgress,
        // so it never sees this first value.
        mSoundSetting.setProgress(volume);
        soundNum.setText(String.valueOf(volume));
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(CameraSoundSettingDialog.this);
            }
        });

        confirmView.setOnClickListener(v -> {
            dismiss();
            if (mConfirmClickListener != null) {
                // Reads getProgress() at tap time, so the value sent is where the bar is now, not
                // the volume given to show().
                mConfirmClickListener.onClick(CameraSoundSettingDialog.this, mSoundSetting.getProgress());
            }
        });

        mSoundSetting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                soundNum.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public static CameraSoundSettingDialog show(AppCompatActivity context, int volume) {
        synchronized (CameraSoundSettingDialog.class) {
            final CameraSoundSettingDialog dialog = new CameraSoundSettingDialog();
            // Must be set before doShow, since onViewCreated reads it when the view is built.
            dialog.volume = volume;
            dialog.doShow(context);
            return dialog;
        }
    }

    /**
     * Can be called on the dialog returned by show(), because the listeners are read only when a
     * button is tapped.
     */
    public CameraSoundSettingDialog setCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.mCancelClickListener = cancelClickListener;
        return this;
    }

    public CameraSoundSettingDialog setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.mConfirmClickListener = confirmClickListener;
        return this;
    }

    public interface OnCancelClickListener {
        /**
         * 回调
         */
        void onClick(CameraSoundSettingDialog settingDialog);
    }

    public interface OnConfirmClickListener {
        /**
         * 回调
         */
        void onClick(CameraSoundSettingDialog settingDialog, int volume);
    }
}
