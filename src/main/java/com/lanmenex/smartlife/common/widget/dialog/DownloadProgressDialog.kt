/*
 * Shows a download dialog that cannot be cancelled: it starts with an animated loading view and
 * switches to a circular progress bar on the first setProgress. A progress listener and a label
 * converter can be set at any time. onViewCreated installs wrappers on the bar that read those
 * fields on every callback, so later replacements still take effect. Instances come only from the
 * companion's show.
 */
package com.lanmenex.smartlife.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.view.AnimatedImageView
import com.lanmenex.smartlife.common.widget.CircleProgressBar
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog

class DownloadProgressDialog private constructor() : AbsBaseDialog<DownloadProgressDialog>() {


    private var loadingView: AnimatedImageView? = null
    private var progressBar: CircleProgressBar? = null


    private var onProgressChangeListener: CircleProgressBar.OnProgressChangeListener? = null
    private var onProgressChangeConverter: CircleProgressBar.OnProgressChangeConverter? = null


    init {
        isCancelable = false
    }

    override fun getLayoutRes(): Int =
        R.layout.layout_download_loading

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A hard cast: the layout's android.R.id.progress view must be a CircleProgressBar,
        // otherwise this throws.
        progressBar = view.findViewById<View>(android.R.id.progress) as CircleProgressBar

        loadingView = view.findViewById(R.id.loading)

        progressBar?.apply {
            // Consulted on every change. With no converter set, progress 42 is labelled "42%".
            setOnProgressChangeConverter { progressBar, progress, max ->
                onProgressChangeConverter?.convert(progressBar, progress, max) ?: "$progress%"
            }
            // Does nothing while no listener has been set.
            setOnProgressChangeListener { progressBar, progress, max ->
                onProgressChangeListener?.onProgressChange(progressBar, progress, max)
            }
        }
    }

    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        dialog?.apply {
            // Cancelling is already blocked in init; this also ignores touches outside the dialog.
            setCanceledOnTouchOutside(false)
        }
    }

    fun setProgress(progress: Int) {
        // The first call swaps the loading view for the bar, and later calls only update the
        // value.
        loadingView?.visibility = View.GONE
        progressBar?.apply {
            visibility = View.VISIBLE
            setProgress(progress, false)
        }
    }

    fun setOnProgressChangeListener(listener: CircleProgressBar.OnProgressChangeListener): DownloadProgressDialog {
        // Stored rather than applied, because the wrapper in onViewCreated reads it each time
        // progress changes.
        onProgressChangeListener = listener
        return this
    }

    fun setOnProgressChangeConverter(converter: CircleProgressBar.OnProgressChangeConverter): DownloadProgressDialog {
        onProgressChangeConverter = converter
        return this
    }

    companion object {

        fun show(activity: AppCompatActivity): DownloadProgressDialog {
            // The constructor is private, so this is the only way to create the dialog.
            return DownloadProgressDialog().apply {
                doShow(activity)
            }
        }
    }
}
