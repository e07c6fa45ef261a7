/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.lanmenex.smartlife.common.widget.smartview;

public class SmartDelegate {
}
