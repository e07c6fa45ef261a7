/*
 * Declares an empty class in the widget package, with no members or behavior.
 */
package com.lanmenex.smartlife.common.widget

class SearchLayout
