/*
 * An action handler that receives calls as sub-workers and returns true only for actions it
 * recognised. start switches LogUtils output on. stop turns it off through onClear and can reply
 * with a result.
 */
package com.lanmenex.smartlife.common.service

import com.blankj.utilcode.util.LogUtils
import com.lanmenex.smartlife.common.core.multi.IWCloudService
import com.lanmenex.smartlife.common.core.multi.WCloudResult
import com.lanmenex.smartlife.common.core.multi.WCloudService

/**
 * "LogDumper": "start" writes the app's log to its log file, "stop" ends that and answers the
 * file's path as "logFilePath".
 */
class LogDumper : IWCloudService {
    override val name: String = "LogDumper"

    override fun onCall(subWorker: WCloudService): Boolean {
        when (subWorker.actionName) {
            "start" -> LogUtils.getConfig().setLogSwitch(true)
            "stop" -> {
                // The path is read before logging is switched off.
                val path = LogUtils.getCurrentLogFilePath()
                onClear()
                // Without a callId, logging still stops but no result is sent.
                subWorker.callId?.let {
                    WCloudService.sendResult(it, WCloudResult.success(mapOf("logFilePath" to path)))
                }
            }
            else -> return false
        }
        // Reached only for start and stop; unknown actions have already returned false.
        return true
    }

    override fun onClear() {
        LogUtils.getConfig().setLogSwitch(false)
    }
}
