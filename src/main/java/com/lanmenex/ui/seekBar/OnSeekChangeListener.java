/*
 * Callbacks of IndicatorSeekBar: onSeeking for each progress change, and the other two around a
 * touch drag.
 */
package com.lanmenex.ui.seekBar;

public interface OnSeekChangeListener {

    /**
     * Called on every progress change, by touch or by setProgress.
     */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
