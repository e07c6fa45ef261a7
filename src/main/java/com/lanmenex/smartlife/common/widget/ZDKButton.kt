/*
 * Draws a button with its own rounded fill and stroke behind the normal text, and changes the
 * whole view's alpha for disabled, pressed and normal states. The constructor fills the public
 * fields from XML attributes and then configures the two paints. onLayout sizes the fill rectangle
 * to the view. onDraw paints the fill, then the stroke, then the text, and finally reapplies the
 * enabled or disabled alpha. A touch down switches to the press alpha and a touch up returns to
 * the state alpha. Colors and stroke width changed after construction do not reach the paints,
 * since only the constructor configures them.
 */
package com.lanmenex.smartlife.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatButton

import com.lanmenex.smartlife.common.R

/**
 * -------------------------------------------
 * class desc：按钮控件
 *
 * -------------------------------------------
 */
class ZDKButton : AppCompatButton {

    /**
     * TRANSPARENT, the default, turns off the fill in onDraw.
     */
    var bgColor = 0

    var bgStrokeColor = 0

    /**
     * Corner radius in pixels, used as both the x and y radius of the fill and the stroke.
     */
    var buttonRadio = 0

    var buttonRadioTop = 0

    var buttonRadioBottom = 0

    var buttonRadioLeft = 0

    var buttonRadioRight = 0

    /**
     * Stroke width in pixels. At 0 no stroke is drawn.
     */
    var bgStrokeWight = 0

    /**
     * Fractions from 0 to 1 that are multiplied by 255 for the paint alpha.
     */
    var bgColorAlpha = 1.0f

    var bgStrokeColorAlpha = 1.0f

    /**
     * View-level alpha applied by the draw*Status methods. pressAlpha defaults to 1.0, so a press
     * changes nothing unless the attribute is set.
     */
    var pressAlpha = 1.0f

    var disableAlpha = 0.24f

    var normalAlpha = 1.0f

    /**
     * Covers the whole view and is refreshed on every layout.
     */
    val roundRect: RectF = RectF()

    val roundStrokeRect: RectF = RectF()

    val roundPaint: Paint = Paint()

    val roundStrokePaint: Paint = Paint()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ZDKButton, 0, 0)
        bgColor = ta.getColor(R.styleable.ZDKButton_zdk_button_bg_color, Color.TRANSPARENT)
        bgStrokeColor =
            ta.getColor(R.styleable.ZDKButton_zdk_button_bg_stroke_color, Color.TRANSPARENT)
        buttonRadio = ta.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio, 0)
        buttonRadioTop = ta.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_top, 0)
        buttonRadioBottom =
            ta.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_bottom, 0)
        buttonRadioLeft = ta.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_left, 0)
        buttonRadioRight =
            ta.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_right, 0)
        bgStrokeWight = ta.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_bg_stroke_wight, 0)
        pressAlpha = ta.getFloat(R.styleable.ZDKButton_zdk_button_bg_press_alpha, 1.0f)
        // Passes the field's own 0.24 as the default.
        disableAlpha = ta.getFloat(R.styleable.ZDKButton_zdk_button_bg_disable_alpha, disableAlpha)
        bgColorAlpha = ta.getFloat(R.styleable.ZDKButton_zdk_button_bg_color_alpha, 1.0f)
        bgStrokeColorAlpha =
            ta.getFloat(R.styleable.ZDKButton_zdk_button_bg_stroke_color_alpha, 1.0f)
        ta.recycle()
        // The paints are set up when a fill color or a stroke width is given.
        if (bgColor != Color.TRANSPARENT || bgStrokeWight > 0) {
            initBgPaint()
        }
    }

    /**
     * 初始化背景画笔
     */
    private fun initBgPaint() {
        roundPaint.isAntiAlias = true
        roundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        roundPaint.color = bgColor
        // Set after color because setting the color also replaces the alpha with the color's own.
        // For example, bgColorAlpha 0.5 gives 127 after truncation.
        roundPaint.alpha = (255f * bgColorAlpha).toInt()
        // The stroke paint is configured only for a positive width.
        if (bgStrokeWight > 0) {
            roundStrokePaint.isAntiAlias = true
            roundStrokePaint.style = Paint.Style.STROKE
            roundStrokePaint.color = bgStrokeColor
            roundStrokePaint.alpha = (255f * bgStrokeColorAlpha).toInt()
            roundStrokePaint.strokeWidth = bgStrokeWight.toFloat()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Uses the laid-out size, so the fill matches the button's current bounds.
        roundRect.set(0f, 0f, this.width.toFloat(), this.height.toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        if (bgColor != Color.TRANSPARENT) {
            canvas?.drawRoundRect(
                roundRect,
                buttonRadio.toFloat(),
                buttonRadio.toFloat(),
                roundPaint
            )
        }
        // Insets the stroke rectangle by the stroke width on each side: a 100x40 button with
        // stroke 2 gives (2, 2, 98, 38). The stroke is centered on that edge, so it covers 1 to 3
        // px in from each side.
        if (bgStrokeWight != 0) {
            roundStrokeRect.top = bgStrokeWight.toFloat()
            roundStrokeRect.left = roundStrokeRect.top
            roundStrokeRect.right = roundRect.right - bgStrokeWight
            roundStrokeRect.bottom = roundRect.bottom - bgStrokeWight
            canvas?.drawRoundRect(
                roundStrokeRect,
                buttonRadio.toFloat(),
                buttonRadio.toFloat(),
                roundStrokePaint
            )
        }
        // Text and compound drawables are drawn after the background, so they sit on top.
        super.onDraw(canvas)
        // Resets the alpha to the normal or disabled value on every draw.
        drawStatus()

        canvas?.save()

        canvas?.restore()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only DOWN and UP change the alpha; other actions leave it as it is.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                drawPressStatus()
            }
            MotionEvent.ACTION_UP -> {
                drawStatus()
            }
        }
        // Delegating keeps the normal click and press handling.
        return super.onTouchEvent(event)
    }

    /**
     * A disabled button gets the disabled alpha; otherwise it gets the normal alpha. The pressed
     * state is not checked here.
     */
    private fun drawStatus() {
        when {
            !isEnabled -> {
                drawDisableStatus()
            }
            else -> {
                drawNormalStatus()
            }
        }

    }

    fun drawPressStatus() {
        alpha = pressAlpha
    }

    fun drawNormalStatus() {
        alpha = normalAlpha
    }

    fun drawDisableStatus() {
        alpha = disableAlpha
    }
}
