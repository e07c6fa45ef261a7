/*
 * Shows a title beside an image whose background reflects an on or off state. The title and the
 * initial image come from the leftTitle and switchSrc attributes. toggle then swaps the background
 * between two fixed images and keeps no state of its own, so the caller must track whether the
 * item is on.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanmenex.smartlife.common.R;

public class ItemSwitchView extends RelativeLayout {
    private AppCompatImageView mSwitchStatus;
    private TextView mTitleView;
    private Drawable switchSrc;

    public ItemSwitchView(Context context) {
        this(context, null);
    }

    public ItemSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates with this view as parent, which attaches the children before they are looked
        // up.
        LayoutInflater.from(context).inflate(R.layout.layout_item_switch_view, this);
        mTitleView = findViewById(R.id.tv_title);
        mSwitchStatus = findViewById(R.id.iv_status);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ItemSwitchView, defStyleAttr, 0);

        switchSrc = a.getDrawable(R.styleable.ItemSwitchView_switchSrc);
        String title = a.getString(R.styleable.ItemSwitchView_leftTitle);
        a.recycle();

        mTitleView.setText(title);
        // If switchSrc is missing, the status image has no background until toggle is called.
        mSwitchStatus.setBackground(switchSrc);
    }

    public void toggle(boolean isChecked) {
        if (isChecked) {
            mSwitchStatus.setBackground(getResources().getDrawable(R.mipmap.ic_switch_on));
        } else {
            mSwitchStatus.setBackground(getResources().getDrawable(R.mipmap.ic_switch_off));
        }
    }



}
