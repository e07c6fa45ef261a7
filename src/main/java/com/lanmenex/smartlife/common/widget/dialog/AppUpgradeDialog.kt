/*
 * Presents an upgrade prompt that cannot be cancelled, built from a message and a button listener
 * given at creation through the companion's show, since the constructor is private. onViewCreated
 * looks up the views, fills in the message and routes the two button clicks to the listener,
 * passing the dialog itself so the caller can dismiss it or drive it further. A later call to
 * setProgress hides the button row and reveals the progress card, so the same dialog becomes a
 * progress display.
 */
package com.lanmenex.smartlife.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog

class AppUpgradeDialog private constructor(
    private val message: String? = null,
    private val onButtonClickListener: OnButtonClickListener? = null
) : AbsBaseDialog<AppUpgradeDialog>() {

    init {
        // Blocked at construction; onStart repeats this on the Dialog object and also ignores
        // touches outside it.
        isCancelable = false
    }

    /**
     * All view fields stay null until onViewCreated runs, and every use goes through ?., so
     * setMessage or setProgress called earlier changes nothing.
     */
    private var messageTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var btnCancel: View? = null
    private var btnUpgrade: View? = null

    private var progressBar: ProgressBar? = null

    private var llButtons: View? = null
    private var cardView: View? = null

    override fun getLayoutRes(): Int =
        R.layout.layout_app_upgrade_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageTextView = view.findViewById<TextView>(android.R.id.message)
        titleTextView = view.findViewById<TextView>(android.R.id.title)
        progressBar = view.findViewById<ProgressBar>(android.R.id.progress)

        btnCancel = view.findViewById(R.id.btn_cancel)
        btnUpgrade = view.findViewById(R.id.btn_upgrade)

        llButtons = view.findViewById(R.id.ll_buttons)
        cardView = view.findViewById(R.id.cardview)

        messageTextView?.text = message
        btnCancel?.setOnClickListener {
            // The dialog is passed back so the listener can dismiss it or switch it to progress
            // mode.
            onButtonClickListener?.onCancel(this)
        }
        btnUpgrade?.setOnClickListener {
            onButtonClickListener?.onUpgrade(this)
        }
    }

    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    fun setMessage(message: String) {
        messageTextView?.text = message
    }

    fun setProgress(progress: Int) {
        // Nothing in this class shows the buttons again. For example, setProgress(40) hides the
        // row, shows the card and sets the bar to 40 against the bar's own max.
        llButtons?.visibility = View.GONE
        cardView?.visibility = View.VISIBLE
        progressBar?.progress = progress
    }

    interface OnButtonClickListener {
        fun onCancel(dialog: AppUpgradeDialog)
        fun onUpgrade(dialog: AppUpgradeDialog)
    }

    companion object {
        fun show(
            activity: AppCompatActivity,
            message: String,
            onButtonClickListener: OnButtonClickListener
        ): AppUpgradeDialog {
            return AppUpgradeDialog(message, onButtonClickListener).apply {
                doShow(activity)
            }
        }
    }
}
