/*
 * Builds a settings-style list row by inflating a shared layout into this ConstraintLayout and
 * finding its icon, title, detail text, red-dot image, a trailing extra frame and a second frame
 * that can replace the detail text. Construction reads the styled attributes once and then applies
 * them through the same setters used afterwards, several of which are public. setOrientation
 * rewrites the constraint parameters of the title and detail, either stacking them or placing them
 * side by side. setExtraContentView fills the trailing frame with an arrow, a reused checkbox or
 * caller content, and the extra type must be chosen before setCustomView will add anything.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenex.smartlife.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonListItemView extends ConstraintLayout {

    /**
     * Values of the orientation attribute: VERTICAL stacks the detail under the title, and
     * HORIZONTAL places it to the title's right.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Values of extra_view_type, which select what setExtraContentView puts into the trailing
     * frame.
     */
    public static final int EXTRA_TYPE_NONE = 0;
    public static final int EXTRA_TYPE_ARROW = 1;
    public static final int EXTRA_TYPE_SWITCH = 2;
    public static final int EXTRA_TYPE_CUSTOM = 3;

    @IntDef(value = {EXTRA_TYPE_NONE, EXTRA_TYPE_ARROW, EXTRA_TYPE_SWITCH,EXTRA_TYPE_CUSTOM})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface CommonListItemViewType {
    }

    @IntDef({VERTICAL, HORIZONTAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonListItemViewOrientation {
    }

    private TextView mTitleView;
    private TextView mDetailView;
    private AppCompatImageView mIcon;
    private FrameLayout mExtraContentView;
    private FrameLayout mDetailExtraContentView;
    private AppCompatCheckBox mCheckBox;
    private AppCompatImageView mRedDotView;

    /**
     * Last type passed to setExtraContentView; setCustomView checks it before adding a view.
     */
    @CommonListItemViewType
    private int mExtraType = EXTRA_TYPE_NONE;
    /**
     * Current orientation, which setOrientation compares against so it can skip redundant
     * constraint rewrites.
     */
    @CommonListItemViewOrientation
    private int mOrientation;
    /**
     * Top margin in pixels between the title and the detail when they are stacked vertically.
     */
    private int mVerticalMargin = 0;
    /**
     * Right margin in pixels given to the detail in horizontal orientation.
     */
    private int mDetailMarginRight = 0;

    public CommonListItemView(Context context) {
        this(context, null);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaches the inflated children directly to this view, so the findViewById calls below
        // resolve against them.
        LayoutInflater.from(context).inflate(R.layout.layout_list_item, this, true);
        mIcon = findViewById(R.id.list_item_image);
        mTitleView = findViewById(R.id.list_item_text_view);
        mDetailView = findViewById(R.id.list_item_detail);
        mExtraContentView = findViewById(R.id.list_item_extra_view);
        mRedDotView = findViewById(R.id.list_item_red_dot);
        mDetailExtraContentView = findViewById(R.id.list_item_detail_extra_view);

        // get attrs
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommonListItemView, defStyleAttr, 0);
        Drawable src = a.getDrawable(R.styleable.CommonListItemView_icon);
        int iconTint = a.getColor(R.styleable.CommonListItemView_icon_tint, Color.WHITE);
        String title = a.getString(R.styleable.CommonListItemView_title);
        // The title size is read as whole pixels while the detail size below keeps fractional
        // pixels; both are later applied in px units, so the sp defaults are already converted to
        // pixels.
        float textSize = a.getDimensionPixelSize(R.styleable.CommonListItemView_titleTextSize, (int) context.getResources().getDimension(R.dimen.sp_16));
        int textColor = a.getColor(R.styleable.CommonListItemView_titleTextColor, context.getResources().getColor(R.color.color_black));
        String detail = a.getString(R.styleable.CommonListItemView_detail);
        float detailTextSize = a.getDimension(R.styleable.CommonListItemView_detailTextSize, (int) context.getResources().getDimension(R.dimen.sp_14));
        @ColorInt int detailTextColor = a.getColor(R.styleable.CommonListItemView_detailTextColor, context.getResources().getColor(R.color.color_black));
        // When the attributes are absent, orientation defaults to HORIZONTAL and the extra type to
        // none.
        int extraViewType = a.getInteger(R.styleable.CommonListItemView_extra_view_type, EXTRA_TYPE_NONE);
        int orientation = a.getInteger(R.styleable.CommonListItemView_orientation, HORIZONTAL);
        mVerticalMargin = (int) a.getDimension(R.styleable.CommonListItemView_verticalMargin, 0);
        // The fallback of 4 is taken as raw pixels, not dp, because getDimension returns its
        // default unchanged.
        mDetailMarginRight = (int) a.getDimension(R.styleable.CommonListItemView_detailMarginRight, 4);
        // The typeface is only replaced when the attribute is present; otherwise the layout's own
        // style stays.
        if (a.hasValue(R.styleable.CommonListItemView_title_TextStyle)){
            mTitleView.setTypeface(Typeface.defaultFromStyle(a.getInt(R.styleable.CommonListItemView_title_TextStyle, Typeface.NORMAL)));
        }
        int titleMarginLeft = 0;
        if (a.hasValue(R.styleable.CommonListItemView_titleTextMarginLeft)) {
            titleMarginLeft = a.getDimensionPixelOffset(R.styleable.CommonListItemView_titleTextMarginLeft, R.dimen.dp_10);
        }
        // Every value is read before recycling, because the TypedArray must not be used
        // afterwards.
        a.recycle();

        mTitleView.setText(title);
        mTitleView.setTextColor(textColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mDetailView.setText(detail);
        mDetailView.setTextColor(detailTextColor);
        mDetailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailTextSize);

        // Seeds the field with the opposite of the requested orientation, so setOrientation's
        // equality check cannot return early and the constraints are applied once. For orientation
        // 1 the field becomes 0, setOrientation(1) sees a difference and runs the horizontal
        // branch. Any value other than VERTICAL also lands in the horizontal branch.
        mOrientation = orientation == VERTICAL ? HORIZONTAL : VERTICAL;
        setOrientation(orientation);
        setIconDrawable(src);
        setIconDrawableTint(iconTint);
        setExtraContentView(extraViewType);
        // Runs after setOrientation, so the detail's left margin copied there reflects the
        // inflated title margin, not this one; passing -1 leaves the title's right margin
        // untouched.
        setTitleViewMargin(titleMarginLeft, -1);
    }

    /**
     * Switches the title and detail between a vertical packed chain and a horizontal chain by
     * editing their ConstraintLayout parameters in place and reassigning them so the layout picks
     * up the change. Constraints a branch does not touch keep whatever the inflated layout or the
     * previous call set.
     */
    public void setOrientation(@CommonListItemViewOrientation int orientation) {
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        LayoutParams titleParams = (LayoutParams) mTitleView.getLayoutParams();
        LayoutParams detailParams = (LayoutParams) mDetailView.getLayoutParams();
        LayoutParams extraParams = (LayoutParams) mExtraContentView.getLayoutParams();

        // Vertical: the title's bottom links to the detail's top and the detail's top to the
        // title's bottom, forming a packed chain. The detail is left-aligned to the title through
        // bias 0 and spaced from it by mVerticalMargin.
        if (orientation == VERTICAL) {
            titleParams.horizontalChainStyle = LayoutParams.UNSET;
            titleParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
            titleParams.bottomToBottom = LayoutParams.UNSET;
            titleParams.bottomToTop = mDetailView.getId();

            detailParams.horizontalChainStyle = LayoutParams.UNSET;
            detailParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
            detailParams.leftToRight = LayoutParams.UNSET;
            detailParams.leftToLeft = mTitleView.getId();
            detailParams.horizontalBias = 0;
            detailParams.topToTop = LayoutParams.UNSET;
            detailParams.topToBottom = mTitleView.getId();
            detailParams.leftMargin = 0;

            detailParams.topMargin = mVerticalMargin;
        } else {
            // Horizontal: both views are centred vertically on the parent, the detail sits between
            // the title and the extra frame, and bias 1 pushes it toward the extra frame.
            titleParams.horizontalChainStyle = LayoutParams.CHAIN_SPREAD_INSIDE;
            titleParams.verticalChainStyle = LayoutParams.UNSET;
            titleParams.topToTop = LayoutParams.PARENT_ID;
            titleParams.bottomToBottom = LayoutParams.PARENT_ID;
            titleParams.bottomToTop = LayoutParams.UNSET;
            titleParams.horizontalBias = 0;


            detailParams.horizontalChainStyle = LayoutParams.CHAIN_SPREAD_INSIDE;
            detailParams.verticalChainStyle = LayoutParams.UNSET;
            detailParams.leftToRight = mTitleView.getId();
            detailParams.rightToLeft = mExtraContentView.getId();
            detailParams.leftToLeft = LayoutParams.UNSET;
            detailParams.horizontalBias = 1;
            detailParams.topToTop = LayoutParams.PARENT_ID;
            detailParams.bottomToBottom = LayoutParams.PARENT_ID;
            detailParams.topToBottom = LayoutParams.UNSET;
            detailParams.topMargin = 0;
            // Copies the title's left margin as it is at this call; later changes to the title
            // margin are not mirrored.
            detailParams.leftMargin = titleParams.leftMargin;
            detailParams.rightMargin = mDetailMarginRight;
        }

        mTitleView.setLayoutParams(titleParams);
        mDetailView.setLayoutParams(detailParams);
        // End gravity applies in both orientations and right-aligns the detail text inside its
        // bounds.
        mDetailView.setGravity(Gravity.END);
        mExtraContentView.setLayoutParams(extraParams);
    }

    /**
     * Only a positive right value is applied, so callers pass -1 to keep the existing right
     * margin; the left margin is always overwritten, even with 0.
     */
    private void setTitleViewMargin(int left, int right) {
        LayoutParams layoutParams = (LayoutParams) mTitleView.getLayoutParams();
        layoutParams.leftMargin = left;
        if (right > 0) {
            layoutParams.rightMargin = right;
        }
        mTitleView.setLayoutParams(layoutParams);
    }

    /**
     * The stored margin changes in either orientation but only reaches the detail's parameters
     * while vertical; a later switch to vertical applies it through setOrientation.
     */
    public void setVerticalMargin(int verticalMargin) {
        if (mVerticalMargin == verticalMargin) {
            return;
        }
        mVerticalMargin = verticalMargin;
        LayoutParams layoutParams = (LayoutParams) mDetailView.getLayoutParams();
        if (mOrientation == VERTICAL) {
            layoutParams.topMargin = mVerticalMargin;
        }
    }

    /**
     * A null drawable hides the icon with GONE, so it takes no space in the row.
     */
    public void setIconDrawable(Drawable drawable) {
        if (drawable == null) {
            mIcon.setVisibility(GONE);
        } else {
            mIcon.setImageDrawable(drawable);
            mIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * White is the attribute default and acts as the no-tint marker here. Any other colour is
     * applied as a tint and makes the icon visible even if setIconDrawable hid it, while white is
     * ignored and cannot be applied through this method. A null argument throws
     * NullPointerException when unboxed.
     */
    public void setIconDrawableTint(Integer color) {
        if (color != Color.WHITE){
            mIcon.setImageTintList(ColorStateList.valueOf(color));
            mIcon.setVisibility(VISIBLE);
        }
    }

    public boolean isRedDogVisible() {
       return mRedDotView.getVisibility() == VISIBLE;
    }

    public void setRedDotViewVisibility(int visibility) {
        mRedDotView.setVisibility(visibility);
    }

    /**
     * Clears the trailing frame first, so changing type discards any arrow or custom view added
     * before; it then records the type and fills the frame to match.
     */
    private void setExtraContentView(@CommonListItemViewType int type) {
        mExtraContentView.removeAllViews();
        mExtraType = type;
        switch (type) {
            case EXTRA_TYPE_ARROW: {
                // A fresh arrow image is created on every call, since the previous one was removed
                // above.
                AppCompatImageView iv = getArrowImageView();
                mExtraContentView.addView(iv);
                mExtraContentView.setVisibility(VISIBLE);
                break;
            }
            case EXTRA_TYPE_SWITCH: {
                // The checkbox is created once and reused across type changes, so a button
                // drawable set on it survives.
                if (mCheckBox == null) {
                    mCheckBox = new AppCompatCheckBox(getContext());
                    mCheckBox.setLayoutParams(getExtraLayoutParams());
                    mCheckBox.setBackground(null);
                }
                mExtraContentView.addView(mCheckBox);
                mExtraContentView.setVisibility(VISIBLE);
                break;
            }
            // Only shows the empty frame; content arrives through setCustomView, which requires
            // this type to be set first.
            case EXTRA_TYPE_CUSTOM:{
                mExtraContentView.setVisibility(VISIBLE);
                break;
            }

            case EXTRA_TYPE_NONE:
            default:{
                mExtraContentView.setVisibility(GONE);
                break;
            }

        }
        // ConstraintLayout uses goneRightMargin in place of the right margin when the constraint
        // target is GONE. It is set to 0 with no extra content and copies the red dot's right
        // margin otherwise.
        LayoutParams layoutParams = (LayoutParams) mDetailView.getLayoutParams();
        if (mExtraContentView.getVisibility() == GONE) {
            layoutParams.goneRightMargin = 0;
        } else {
            layoutParams.goneRightMargin = ((LayoutParams) mRedDotView.getLayoutParams()).rightMargin;
        }
    }

    /**
     * Each call returns a new wrap-content params object, so the arrow and the checkbox never
     * share one.
     */
    public ViewGroup.LayoutParams getExtraLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    private AppCompatImageView getArrowImageView() {
        AppCompatImageView iv = new AppCompatImageView(getContext());
        iv.setLayoutParams(getExtraLayoutParams());
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(R.drawable.ic_arrow_right);
        return iv;
    }

    public void setExtraType(@CommonListItemViewType int extraType) {
        setExtraContentView(extraType);
    }

    /**
     * Ignored unless the current extra type is custom. Views are appended without removing earlier
     * ones, so repeated calls stack them in the frame.
     */
    public void setCustomView(View view){
        if (mExtraType  == EXTRA_TYPE_CUSTOM){
            mExtraContentView.addView(view);
        }
    }

    /**
     * Has no effect until the switch type has been chosen at least once, because the checkbox is
     * created lazily.
     */
    public void setSwitchButtonDrawable(Drawable d) {
        if (mCheckBox != null) {
            mCheckBox.setButtonDrawable(d);
        }
    }

    public void setRedDot(Drawable drawable) {
        mRedDotView.setImageDrawable(drawable);
    }

    public void setRedDot(@DrawableRes int redDot) {
        mRedDotView.setImageResource(redDot);
    }

    public void setDetail(String detail) {
        mDetailView.setText(detail);
    }

    public void setDetail(@StringRes int detail) {
        mDetailView.setText(detail);
    }

    /**
     * Hides the text detail and appends the view to the second frame. Earlier views there are
     * kept, so getCustomDetailView only returns the first one added.
     */
    public void setCustomDetailView(View view) {
        mDetailView.setVisibility(GONE);
        mDetailExtraContentView.addView(view);
        mDetailExtraContentView.setVisibility(VISIBLE);
    }

    /**
     * Returns null when no custom detail view has been added, because getChildAt answers null for
     * an out-of-range index.
     */
    public View getCustomDetailView() {
        return mDetailExtraContentView.getChildAt(0);
    }

    /**
     * Falls back to an empty string only if the title view is absent.
     */
    public String getTitleText(){
        if (mTitleView != null)
            return mTitleView.getText().toString();
        return "";
    }

    public String getDetailText(){
        if (mDetailView != null)
            return mDetailView.getText().toString();
        return "";
    }

    /**
     * Changes visibility without updating mExtraType or the detail's goneRightMargin, which
     * setExtraContentView set.
     */
    public void setExtraViewVisibility(int visibility){
        if (mExtraContentView != null){
            mExtraContentView.setVisibility(visibility);
        }
    }

    public FrameLayout getExtraView(){
        return mExtraContentView;
    }

    public TextView getDetailView(){
        return mDetailView;
    }

    /**
     * Returns the detail-replacement frame filled by setCustomDetailView, not the trailing frame
     * that setCustomView fills; getExtraView returns that one.
     */
    public FrameLayout getCustomView(){
        return mDetailExtraContentView;
    }
}
