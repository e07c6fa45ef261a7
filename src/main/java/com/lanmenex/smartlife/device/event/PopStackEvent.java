/*
 * Immutable event that carries one of three int codes. Its constructor is private, so instances
 * come only from the three static factories. Receivers read the code through getPopState and
 * choose how far to unwind.
 */
package com.lanmenex.smartlife.device.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PopStackEvent {
    public static final int ALL = 0x0;
    public static final int POP_TO_WIFI = 0x1;
    public static final int POP_TO_MODE = 0x2;

    /**
     * Source retention means the annotation only lets lint flag stray ints passed where a State is
     * expected. Nothing of it is kept at runtime.
     */
    @IntDef({ALL, POP_TO_WIFI, POP_TO_MODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @State
    private final int mPopState;

    private PopStackEvent(@State int state) {
        this.mPopState = state;
    }

    @State
    public int getPopState() {
        return mPopState;
    }

    public static PopStackEvent closeAll(){
       return new PopStackEvent(ALL);
    }

    public static PopStackEvent popToWifi(){
        return new PopStackEvent(POP_TO_WIFI);
    }

    public static PopStackEvent popToMode(){
        return new PopStackEvent(POP_TO_MODE);
    }
}
