/*
 * Lists the comparison rules a scene condition can use, each tied to a lowercase code such as
 * "gte". getByValue turns a code into a rule, and getDesp gives the text shown for a rule.
 */
package com.lanmenex.smartlife.smart.constant;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenex.smartlife.smart.R;

public enum SceneConditionMatchRule {
    EQ("eq"), // 等于
    GT("gt"), //大于
    LT("lt"), //小于
    GTE("gte"), // 大于等于
    LTE("lte"); // 小于等于

    private String value;

    SceneConditionMatchRule(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares this rule's code with each constant's code in turn. EQ, GT and LT read string
     * resources through the given context, so that context must be non-null for them, while GTE
     * and LTE return fixed string literals.
     */
    public String getDesp(Context context) {
        if (TextUtils.equals(value, EQ.getValue())) {
            return context.getResources().getString(R.string.scene_condition_equal);
        } else if (TextUtils.equals(value, GT.getValue())) {
            return context.getResources().getString(R.string.scene_condition_greater_than);
        } else if (TextUtils.equals(value, LT.getValue())) {
            return context.getResources().getString(R.string.scene_condition_less_than);
        } else if (TextUtils.equals(value, GTE.getValue())) {
            return "\u2f24\u4e8e\u7b49\u4e8e";
        } else if (TextUtils.equals(value, LTE.getValue())) {
            return "\u2f29\u4e8e\u7b49\u4e8e";
        }
        return context.getResources().getString(R.string.scene_condition_equal);
    }

    /**
     * Null or empty input gives EQ. Otherwise codes are matched ignoring case, so "GTE" gives GTE,
     * and an unknown code such as "ne" also gives EQ.
     */
    public static SceneConditionMatchRule getByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return EQ;
        }
        for (SceneConditionMatchRule methodType : SceneConditionMatchRule.values()) {
            if (methodType.getValue().equalsIgnoreCase(value)) {
                return methodType;
            }
        }
        return EQ;
    }

}
