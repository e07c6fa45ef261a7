/*
 * Request payload with one power-switch value, bound to the key power_switch_1 by SetValue. The
 * accessors drop the suffix from their names but use the same field, which starts null.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class ReqAction implements Serializable {

    @SetValue("power_switch_1")

    public String power_switch_1 = null;

    public String getPower_switch() {
        return power_switch_1;
    }

    public void setPower_switch(String power_switch_1) {
        this.power_switch_1 = power_switch_1;
    }
    @Override
    public String toString() {
        return "ReqAction{" +
                "power_switch_1='" + power_switch_1 + '\'' +
                '}';
    }

}
