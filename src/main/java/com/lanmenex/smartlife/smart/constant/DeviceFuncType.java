/*
 * Maps the int function-type codes 1 and 2 to CONDITION and ACTION.
 */
package com.lanmenex.smartlife.smart.constant;

public enum DeviceFuncType {
    CONDITION(1), // 条件
    ACTION(2); //动作

    private int value;

    DeviceFuncType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Falls back to CONDITION for 0 and for any unknown code; for example, 2 gives ACTION and 7
     * gives CONDITION.
     */
    public static DeviceFuncType getByValue(int value) {
        if (value == 0) {
            return CONDITION;
        }
        for (DeviceFuncType ruleType : DeviceFuncType.values()) {
            if (ruleType.getValue() == value) {
                return ruleType;
            }
        }

        return CONDITION;
    }
}
