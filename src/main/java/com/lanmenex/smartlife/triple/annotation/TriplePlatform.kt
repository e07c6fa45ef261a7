/*
 * Platform name constants, held in an annotation discarded after compilation.
 */
package com.lanmenex.smartlife.triple.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class TriplePlatform {
    companion object {
        const val ALEXA = "Alexa"
        const val GOOGLE = "Google"
    }
}
