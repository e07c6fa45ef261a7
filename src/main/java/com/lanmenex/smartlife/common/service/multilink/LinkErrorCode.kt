/*
 * Defines the error codes that link controllers pass to failure callbacks. IntDef with source
 * retention lets lint check that Int values annotated with LinkErrorCode are one of these
 * constants, and the annotation is dropped from compiled classes.
 */
package com.lanmenex.smartlife.common.service.multilink

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    LinkErrorCode.ERR_NOT_FIND_DEVICE,
    LinkErrorCode.ERR_BIND_FAILED,
    LinkErrorCode.ERR_LINK_TIMEOUT,
    LinkErrorCode.ERR_CONNECT_FAILED,
    LinkErrorCode.ERR_SET_CONFIG,
    LinkErrorCode.ERR_NOT_SUPPORT_DOMAIN,
    LinkErrorCode.ERR_UUID_FORMAT,
    LinkErrorCode.ERR_UUID_EMPTY,
    LinkErrorCode.ERR_DOMAIN_ERR,
    LinkErrorCode.ERR_MESH_ERR
)
annotation class LinkErrorCode {
    companion object {
        const val ERR_NOT_FIND_DEVICE = 0x10
        const val ERR_BIND_FAILED = 0x20
        const val ERR_LINK_TIMEOUT = 0x30
        const val ERR_CONNECT_FAILED = 0x31
        const val ERR_SET_CONFIG = 0x40
        const val ERR_NOT_SUPPORT_DOMAIN = 0x50
        const val ERR_UUID_FORMAT = 0x51
        const val ERR_UUID_EMPTY = 0x52
        const val ERR_DOMAIN_ERR = 0x53
        /**
         * Unlike the others, this value needs more than one byte (273 decimal).
         */
        const val ERR_MESH_ERR = 0x111
    }
}
