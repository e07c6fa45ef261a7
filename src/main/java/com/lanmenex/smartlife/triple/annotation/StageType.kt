/*
 * Skill stage string constants; SOURCE retention drops the annotation from compiled classes.
 */
package com.lanmenex.smartlife.triple.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class StageType {
    companion object {
        const val LIVE = "live"
        const val DEVELOP = "development"
    }
}
