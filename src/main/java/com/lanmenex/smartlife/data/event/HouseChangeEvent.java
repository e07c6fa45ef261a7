/*
 * Immutable event carrying the id of the house to switch to.
 */
package com.lanmenex.smartlife.data.event;

/**
 * 切换当前家庭（sticky）
 */
public class HouseChangeEvent {
    private final int id;

    public HouseChangeEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
