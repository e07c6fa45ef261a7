/*
 * Contract for cutting one payload into an ordered queue of packets to write.
 */
package com.lanmenex.smartlife.common.service.factory

import java.util.Queue

interface SplitWriterFactory {

    fun split(data: ByteArray, count: Int): Queue<ByteArray>
}
