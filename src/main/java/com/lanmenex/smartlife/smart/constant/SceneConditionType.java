/*
 * Codes for how a scene combines its conditions: ALL is -1 and ANY is 1.
 */
package com.lanmenex.smartlife.smart.constant;

public enum SceneConditionType {
    ALL(-1), //满足所有条件
    ANY(1);//满足任意条件

    private int value;

    SceneConditionType(int type) {
        this.value = type;
    }

    public int getType() {
        return value;
    }
}
