/*
 * Image view with fixed alpha presets for each state: 0.8 when pressed, 1 when normal and 0.24
 * when disabled. The status chooser checks disabled before pressed, so a disabled view keeps 0.24
 * even while pressed. Each preset sets the view's own alpha, which fades the image and its
 * background together.
 */
package com.lanmenex.smartlife.common.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * -------------------------------------------
 * class desc：图标控件
 *
 * -------------------------------------------
 */
class ZDKImageView : AppCompatImageView {
    var pressColor: Int? = 0

    var pressAlpha: Float? = 0.0f

    var disableColor: Float? = 0.0f

    var disableAlpha: Float? = 0.0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    /**
     * Applies exactly one of the three presets below.
     */
    private fun drawStatus() {
        when {
            !isEnabled -> {
                drawDisableStatus()
            }
            isPressed -> {
                drawPressStatus()
            }
            else -> {
                drawNormalStatus()
            }
        }

    }

    /**
     * These values are fixed and do not read the alpha fields above.
     */
    fun drawPressStatus() {
        alpha = 0.8f
    }

    fun drawNormalStatus() {
        alpha = 1f
    }

    fun drawDisableStatus() {
        alpha = 0.24f
    }
}
