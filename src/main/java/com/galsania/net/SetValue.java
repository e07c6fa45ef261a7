/*
 * Field annotation kept at runtime, so ResultUtils can read by reflection which map key fills the
 * field.
 */
package com.galsania.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的 JSON 键名，ResultUtils 按它给字段赋值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SetValue {
    String value();
}
