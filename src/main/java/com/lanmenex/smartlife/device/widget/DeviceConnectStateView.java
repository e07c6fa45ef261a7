/*
 * Shows one connection step as a text label next to either a status icon or a progress bar. The
 * attribute-taking constructors read the label text, a normal text size and an active text size
 * from the styleable. They then inflate the layout into this view and start in the default state.
 * setState chooses which of the icon and the progress bar is visible and which drawable the icon
 * shows. setActive switches the selected flag and the text size, and both setters return the view
 * so calls can be chained.
 */
package com.lanmenex.smartlife.device.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenex.smartlife.device.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("CheckResult")
public class DeviceConnectStateView extends ConstraintLayout {

    /**
     * State codes accepted by setState; the State annotation lets lint reject other integers at
     * call sites.
     */
    public static final int DEFAULT = 0;
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;

    /**
     * Drawable resources for each state, read only by setState.
     */
    interface IconConfig {
        int LOADING = R.drawable.svg_connect_roading;
        int SUCCESS = R.drawable.svg_connect_success;
        int FAILURE = R.drawable.svg_connect_fail;
        int DEFAULT = R.drawable.svg_connect_progress;
    }

    @IntDef({DEFAULT, LOADING, SUCCESS, FAILURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private Animation mAnimation;

    /**
     * Pixel size for the inactive look; setActive swaps between this and mTextActiveSize.
     */
    private int mTextSize;

    private TextView mTextView;
    private int mTextActiveSize;
    private ProgressBar mProgressBar;
    private AppCompatImageView mIconView;
    private int mState = DEFAULT;


    /**
     * Unlike the other two constructors, this one does not call init, so no layout is inflated and
     * the child view fields stay unset.
     */
    public DeviceConnectStateView(Context context) {
        super(context);
    }

    public DeviceConnectStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeviceConnectStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("CheckResult")
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeviceConnectStateView);

        String title = ta.getString(R.styleable.DeviceConnectStateView_android_text);
        // Both sizes fall back to dp_15 converted to pixels, so a view without either attribute
        // looks the same whether active or not.
        mTextSize = ta.getDimensionPixelSize(
                R.styleable.DeviceConnectStateView_android_textSize,
                getResources().getDimensionPixelSize(R.dimen.dp_15));

        mTextActiveSize = ta.getDimensionPixelSize(
                R.styleable.DeviceConnectStateView_textActiveSize,
                getResources().getDimensionPixelSize(R.dimen.dp_15));
        // Recycled before inflating because only the title and the two sizes read above are needed
        // afterwards.
        ta.recycle();
        // attachToRoot is true, so the layout's children are added directly to this
        // ConstraintLayout, which is why findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.device_connect_state_layout, this, true);
        mTextView = findViewById(android.R.id.title);
        mIconView = findViewById(android.R.id.icon);
        mProgressBar = findViewById(R.id.loading);
        mTextView.setText(title);
        // The pixel unit matters because getDimensionPixelSize already converted the value; the
        // default sp unit would scale it a second time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        setState(DEFAULT);
    }

    public DeviceConnectStateView setActive(boolean active) {
        // ViewGroup passes the selected flag down to its children, so selector colours or
        // drawables in the inflated layout can react to it.
        setSelected(active);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                active ? mTextActiveSize : mTextSize);
        return this;
    }

    public DeviceConnectStateView setState(@State final int state) {
        // Resets to icon shown and spinner hidden first, so each case below only changes what
        // differs from that.
        mProgressBar.setVisibility(GONE);
        mIconView.setVisibility(VISIBLE);
        int iconRes;
        switch (state) {
            case LOADING:
                iconRes = IconConfig.DEFAULT;
                // INVISIBLE rather than GONE keeps the icon's layout space while the progress bar
                // is showing.
                mIconView.setVisibility(INVISIBLE);
                mProgressBar.setVisibility(VISIBLE);
                break;
            case SUCCESS:
                iconRes = IconConfig.SUCCESS;
                break;
            case FAILURE:
                iconRes = IconConfig.FAILURE;
                break;
            case DEFAULT:
            // Unknown values fall through to the default icon, but mState still records the raw
            // value passed in.
            default:
                iconRes = IconConfig.DEFAULT;
                break;
        }
        mState = state;

        // In the LOADING case the default drawable is set on the hidden icon, so it is already in
        // place when another state shows the icon again.
        mIconView.setImageResource(iconRes);
        return this;
    }
}
