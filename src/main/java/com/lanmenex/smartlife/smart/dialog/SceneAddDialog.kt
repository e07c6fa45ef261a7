/*
 * Shows a cancellable dialog at the bottom of the screen in which the user picks a scene trigger
 * mode. The choice is reported to DialogCallback as 1 for manual or 2 for automatic. The show
 * factory builds the dialog and displays it, then onViewCreated labels both rows and makes each
 * report its code and dismiss.
 */
package com.lanmenex.smartlife.smart.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.smartlife.smart.R

/**
 * Bottom dialog for choosing a scene trigger mode: manual (1) or automatic (2).
 */
class SceneAddDialog private constructor(
    var mContext: Context,
    var dialogCallback: DialogCallback,
) : AbsBaseDialog<SceneAddDialog>() {

    companion object {

        /**
         * The constructor is private, so this is the only entry point, and the dialog it returns
         * is already showing.
         */
        fun show(
            mActivity: AppCompatActivity,
            mContext: Context,
            dialogCallback: DialogCallback
        ): SceneAddDialog {
            val instance = SceneAddDialog(mContext, dialogCallback)
            instance.doShow(mActivity, R.style.BottomDialog)
            return instance
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.smart_trigger_mode_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are labelled by position, so the array needs at least two entries: index 0 for
        // manual and index 1 for automatic, or the lookups below throw.
        val modeList = mContext.resources.getStringArray(R.array.array_scene_trigger_mode)
        val tvManual = view.findViewById<TextView>(R.id.tv_manual)
        val tvAuto = view.findViewById<TextView>(R.id.tv_auto)
        val clManual = view.findViewById<ConstraintLayout>(R.id.cl_manual)
        val clAuto = view.findViewById<ConstraintLayout>(R.id.cl_auto)
        tvManual.text = modeList[0]
        tvAuto.text = modeList[1]
        // Tapping the manual row reports 1 and then dismisses; the automatic row below does the
        // same with 2.
        clManual.setOnClickListener {
            if (dialogCallback != null) {
                dialogCallback.onDialogCallback(1)
            }
            dismiss()
        }
        clAuto.setOnClickListener {
            if (dialogCallback != null) {
                dialogCallback.onDialogCallback(2)
            }
            dismiss()
        }
    }

    /**
     * A tap outside the dialog or the back key also closes it, and this class reports no result in
     * that case.
     */
    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    interface DialogCallback {
        fun onDialogCallback(result: Int)
    }

    override fun getWindowAnimations(): Int {
        return R.style.bottomMenuAnim
    }
}
