/*
 * Immutable event; the finish flag is fixed at construction and read through isFinish.
 */
package com.lanmenex.smartlife.data.event;

/**
 * 结束场景编辑流程的各个页面
 */
public class FinishEvent {
    private final boolean finish;

    public FinishEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
