/*
 * Immutable value handed to onSeeking.
 */
package com.lanmenex.ui.seekBar;

/**
 * What IndicatorSeekBar reports while seeking.
 */
public class SeekParams {
    /**
     * Progress from 0 to the bar's max (100 unless set).
     */
    public final int progress;

    /**
     * Package-private, so only the seekBar package creates instances.
     */
    SeekParams(int progress) {
        this.progress = progress;
    }
}
