/*
 * Empty class with no fields or methods.
 */
package com.lanmenex.smartlife;

public class DataBindingTriggerClass {}
