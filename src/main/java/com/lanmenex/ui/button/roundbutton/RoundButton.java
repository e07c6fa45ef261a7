package com.lanmenex.ui.button.roundbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose background is a RoundDrawable built from its XML attributes, and whose alpha
 * follows pressed and enabled state using the press and disable alpha values stored on that
 * drawable.
 */
public class RoundButton extends AppCompatButton {
    private RoundDrawable bg;
    public RoundButton(Context context) {
        super(context);
        init(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // bg stays null until this runs, so the state overrides below check it before reading
        // alphas.
        bg = RoundDrawable.fromAttributeSet(context, attrs);
        setBackground(bg);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isEnabled() && pressed) {
            if (bg != null) {
                setAlpha(bg.getPressAlpha());
                return;
            }
        }
        // A disabled button keeps whatever alpha setEnabled gave it, so releasing a press does not
        // undo the disabled fade.
        if (isEnabled()) {
            setAlpha(1);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-enabling restores the press fade if the button is still held, otherwise full opacity.
        if (enabled && bg != null) {
            if (isPressed()) {
                setAlpha(bg.getPressAlpha());
            } else {
                setAlpha(1);
            }
        } else {
            if (bg != null) {
                setAlpha(bg.getDisableAlpha());
            }
        }
    }
}
