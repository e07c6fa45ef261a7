/*
 * Cuts a byte payload into packets no larger than mtu, each starting with commandType and a length
 * byte. A payload of up to mtu − 2 bytes goes out as one packet with a 2-byte header. A longer
 * payload is cut into chunks of mtu − 4 bytes, each behind a 4-byte header that also carries a
 * 1-based 16-bit index and continuation flags.
 */
package com.lanmenex.smartlife.common.service.factory

import com.blankj.utilcode.util.LogUtils
import java.util.LinkedList
import java.util.Queue

class SimpleSplitFactory(var mtu: Int = 20) : SplitWriterFactory{

    var commandType = 0

    override fun split(data: ByteArray, count: Int): Queue<ByteArray> {
        val result = LinkedList<ByteArray>()
        val length = data.size
        LogUtils.d("data length: $length, mtu = $mtu")
        // With the default mtu of 20, payloads of up to 18 bytes fit in one packet, so the single
        // length byte stays within range.
        if (length <= mtu - 2){
            val splitValue = ByteArray(length + 2)
            splitValue[0] = (commandType and 0xFF).toByte()
            splitValue[1] = (length and 0xFF).toByte()
            System.arraycopy(data, 0, splitValue, 2, length)
            result.add(splitValue)
        } else {
            // Example with mtu 20 and 40 bytes: packSize is 16, so count is 3 and the chunks are
            // 16, 16 and 8 bytes, with length bytes 18, 18 and 10.
            val packSize = mtu - 4
            var count = length / packSize
            val remainder = length % packSize
            if (remainder != 0) {
                count++
            }
            if (count > 0) {
                var i = 0
                var start = 0
                while (true) {
                    val index = i + 1
                    val realLength = (length - start).coerceAtMost(packSize)
                    val sb = realLength + 3

                    // 4-byte header: flags/command, length, 16-bit packet index
                    val packs = ByteArray(sb + 1)
                    // Every packet except the last gets 0xC0 ORed into its first byte, and the
                    // last gets 0x40, so the receiver can tell where the sequence ends.
                    val temp = if (i == count - 1) SPLIT_END_CODE else SPLIT_DEFAULT_CODE
                    packs[0] = ((commandType or temp) and 0xFF).toByte()
                    packs[1] = (realLength + 2 and 0xFF).toByte()
                    packs[2] = ((index shr 8) and 0xFF).toByte()
                    packs[3] = (index and 0xFF).toByte()
                    System.arraycopy(data, start, packs, 4, realLength)
                    start += realLength
                    result.add(packs)
                    if (index >= count) {
                        return result
                    }
                    i = index
                }
            }
        }
        return result
    }

    companion object {
        const val SPLIT_DEFAULT_CODE = 0xC0
        const val SPLIT_END_CODE = 0x40
    }
}
