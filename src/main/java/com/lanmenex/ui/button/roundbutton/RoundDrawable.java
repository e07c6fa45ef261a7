package com.lanmenex.ui.button.roundbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.lanmenex.ui.R;
import com.lanmenex.ui.utils.ColorUtils;

/**
 * GradientDrawable that paints a fill and an optional stroke with rounded corners, configured from
 * RoundButton XML attributes through fromAttributeSet. On API 21 and above, fill and stroke colour
 * lists go straight to GradientDrawable; below that, the lists are kept in mFillColors and
 * mStrokeColors and onStateChange resolves a solid colour for each new state. It also carries
 * press and disable alpha values that RoundButton reads, and can reset its corner radius to half
 * the shorter side whenever its bounds change.
 */
public class RoundDrawable extends GradientDrawable {
    private ColorStateList mFillColors;
    private ColorStateList mStrokeColors;

    /**
     * Drawables built by fromAttributeSet get the attribute value instead, which defaults to
     * false.
     */
    private boolean mRadiusAdjustBounds = true;
    private int mStrokeWidth = 0;
    private float pressAlpha = 1;
    private float disableAlpha = 1;

    public void setBgData(ColorStateList colors) {
        if (hasNativeStateListAPI()) {
            super.setColor(colors);
        } else {
            mFillColors = colors;
            // Below API 21 the colour for the current state is applied now and onStateChange keeps
            // it current later; a null list paints transparent.
            setColor(colors != null ? colors.getColorForState(getState(), Color.TRANSPARENT) : Color.TRANSPARENT);
        }
    }

    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    public float getPressAlpha() {
        return pressAlpha;
    }

    public void setDisableAlpha(float disableAlpha) {
        this.disableAlpha = disableAlpha;
    }

    public float getDisableAlpha() {
        return disableAlpha;
    }

    public void setStrokeData(int width, ColorStateList colors) {
        if (hasNativeStateListAPI()) {
            super.setStroke(width, colors);
        } else {
            mStrokeWidth = width;
            mStrokeColors = colors;
            // The width is remembered because onStateChange must pass it again whenever it swaps
            // the stroke colour.
            setStroke(width, colors != null ? colors.getColorForState(getState(), Color.TRANSPARENT) : Color.TRANSPARENT);
        }
    }

    private boolean hasNativeStateListAPI() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setIsRadiusAdjustBounds(boolean isRadiusAdjustBounds) {
        this.mRadiusAdjustBounds = isRadiusAdjustBounds;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean superRet = super.onStateChange(stateSet);
        // These fields are only set below API 21, so on newer versions state handling is left to
        // GradientDrawable.
        if (mFillColors != null) {
            final int newColor = mFillColors.getColorForState(stateSet, Color.TRANSPARENT);
            setColor(newColor);
            superRet = true;
        }
        if (mStrokeColors != null) {
            final int newStrokeColor = mStrokeColors.getColorForState(stateSet, Color.TRANSPARENT);
            setStroke(mStrokeWidth, newStrokeColor);
            superRet = true;
        }
        return superRet;
    }

    @Override
    public boolean isStateful() {
        // Views only push new drawable states when this returns true; a list made with
        // ColorStateList.valueOf holds one colour and is not stateful.
        return (mFillColors != null && mFillColors.isStateful()) || (mStrokeColors != null
                && mStrokeColors.isStateful()) || super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        if (mRadiusAdjustBounds) {
            // Half the shorter side gives pill-shaped ends, e.g. 200 by 80 bounds give a 40 px
            // radius; this replaces any per-corner radii set by fromAttributeSet.
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2f);
        }
    }

    public static RoundDrawable fromAttributeSet(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        int bgColor = a.getColor(R.styleable.RoundButton_rb_background_color, Color.TRANSPARENT);
        int sColor = a.getColor(R.styleable.RoundButton_rb_border_color, Color.TRANSPARENT);
        float boardAlpha = a.getFloat(R.styleable.RoundButton_rb_border_alpha, 1);
        float bgAlpha = a.getFloat(R.styleable.RoundButton_rb_background_alpha, 1);
        float pressAlpha = a.getFloat(R.styleable.RoundButton_rb_press_alpha, 1);
        float disableAlpha = a.getFloat(R.styleable.RoundButton_rb_disable_alpha, 1);

        // Pixel defaults apply when attributes are absent: a 1 px border width and, below, a 5 px
        // uniform radius.
        int borderWidth = a.getDimensionPixelSize(R.styleable.RoundButton_rb_borderWidth, 1);
        boolean isRadiusAdjustBounds = a.getBoolean(R.styleable.RoundButton_rb_isRadiusAdjustBounds, false);

        int radius = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radius, 5);
        int radiusTopLeft = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusTopLeft, 0);
        int radiusTopRight = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusTopRight, 0);
        int radiusBottomLeft = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusBottomLeft, 0);
        int radiusBottomRight = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusBottomRight, 0);

        a.recycle();

        RoundDrawable roundDrawable = new RoundDrawable();
        ColorStateList bgColors = ColorStateList.valueOf(ColorUtils.setColorAlpha(bgColor, bgAlpha));
        // A stroke is only added when a non-transparent border colour is given; a border width on
        // its own draws nothing.
        if (sColor != Color.TRANSPARENT) {
          roundDrawable.setStrokeData(borderWidth, ColorStateList.valueOf(ColorUtils.setColorAlpha(sColor, boardAlpha)));
        }
        roundDrawable.setBgData(bgColors);
        roundDrawable.setPressAlpha(pressAlpha);
        roundDrawable.setDisableAlpha(disableAlpha);
        roundDrawable.setIsRadiusAdjustBounds(isRadiusAdjustBounds);

        // Any positive per-corner radius switches to setCornerRadii and the uniform radius is
        // ignored; corners left unset stay square at 0.
        if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
            // GradientDrawable reads the array as x/y pairs clockwise from top-left: top-left,
            // top-right, bottom-right, bottom-left.
            float[] radiusArray = new float[8];
            radiusArray[0] = radiusArray[1] = radiusTopLeft;
            radiusArray[2] = radiusArray[3] = radiusTopRight;
            radiusArray[4] = radiusArray[5] = radiusBottomRight;
            radiusArray[6] = radiusArray[7] = radiusBottomLeft;
            roundDrawable.setCornerRadii(radiusArray);
        } else {
            roundDrawable.setCornerRadius(radius);
        }
        return roundDrawable;
    }
}
