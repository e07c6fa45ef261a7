/*
 * Holds one timer task's numeric id, with a getter and a setter.
 */
package com.lanmenex.smartlife.device.data;

public class TimerTask {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
