/*
 * Drives the firmware upgrade screen for a BLE mesh device. It reads its launch fields, shows the
 * current and newest versions, and starts the upgrade through BleMeshOTAViewModel when the operate
 * button is tapped. Every screen change goes through setUpdateProgress, which records the state in
 * updateState and toggles layouts; the view model's progress, start and completion LiveData feed
 * it. A four-minute CountDownTimer, restarted on each upgrading or progress update, forces the
 * fail state if nothing else ends the upgrade. Success, failure, the exit dialog and back while
 * idle all end through otaFinish.
 */
package com.lanmenex.smartlife.device.upgrade

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ToastExUtils
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.data.event.SingleOTAEvent
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceSbleFirmwareActivityBinding
import org.greenrobot.eventbus.EventBus

class BleMeshOTAActivity : BaseMvvmActivity<BleMeshOTAViewModel, DeviceSbleFirmwareActivityBinding>(), View.OnClickListener {

    @Autowired(name = "deviceId")
    @JvmField
    var deviceId: String? = null

    @Autowired(name = "otaType")
    @JvmField
    var otaType: String? = null

    @Autowired(name = "lastedFirmware")
    @JvmField
    var lastedFirmware: String? = null

    @Autowired(name = "firmwareUrl")
    @JvmField
    var firmwareUrl: String? = null
    @Autowired(name = "isUpdateEnable")
    @JvmField
    var isUpdateEnable: Int? = 0
    /**
     * Holds the last state passed to setUpdateProgress; onBackPressed reads it to decide whether
     * to ask before leaving.
     */
    var updateState = 0

    /**
     * Created on the first countDownTimer call and reused after that.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getContentLayoutId(): Int {
        return R.layout.device_sble_firmware_activity
    }

    override fun initView() {
    }

    override fun initListener() {
        mDataBinding.tvOpreate.setOnClickListener(this)
        // Runs on every progress change and returns the label text, so 42 becomes "42%". Reaching
        // 100 swaps the progress bar for the upgrading animation, which also restarts the timeout,
        // until otaComplete reports a result.
        mDataBinding.progressBar.setOnProgressChangeConverter { _, progress, _ ->
            if (progress == 100) setUpdateProgress(FIRMWARE_UPGRADING, 0)
            return@setOnProgressChangeConverter "$progress%"
        }
    }

    override fun onBackPressed() {
        // While an upgrade is running, the user must confirm before leaving; otherwise the screen
        // closes at once.
        if (updateState == FIRMWARE_UPGRADING || updateState == FIRMWARE_UPGRADE_PROGRESS) {
            backDialog()
        } else {
            otaFinish()
        }
    }

    override fun initData() {

        lastedFirmware?.let {
            mDataBinding.tvServerVersion.text = getString(R.string.device_firmware_last_version, it)
        }

        // If deviceId is null, the view model is not asked and null is formatted into the version
        // string.
        mDataBinding.tvVersion.text = getString(
            R.string.device_firmware_cur_version,
            deviceId?.let { mViewModel.getLocalVersion(it) }
        )

        if (isUpdateEnable == FIRMWARE_UPGRADEABLE) {
            setUpdateProgress(FIRMWARE_UPGRADEABLE, 0)
        } else {
            setUpdateProgress(CURRENT_VERSION_IS_NEWEST, 0)
        }
    }

    override fun initViewObservable() {
        // Each progress value goes to the progress bar and also restarts the four-minute timeout.
        mViewModel.otaProgress.observe(this) {
            setUpdateProgress(FIRMWARE_UPGRADE_PROGRESS, it)
        }
        mViewModel.otaStartProgress.observe(this) {
            setUpdateProgress(FIRMWARE_UPGRADING, it)
        }
        // True leads to the success state and false to the fail state; both close the screen
        // through otaFinish.
        mViewModel.otaComplete.observe(this) {
            if (it) setUpdateProgress(FIRMWARE_UPGRADE_SUCCESS, 0) else setUpdateProgress(
                FIRMWARE_UPGRADE_FAIL, 0
            )
        }
    }

    /**
     * Records updateProgress in updateState and then sets the views for that state; a value with
     * no branch only updates updateState. The progress argument is used only by
     * FIRMWARE_UPGRADE_PROGRESS.
     */
    private fun setUpdateProgress(updateProgress: Int, progress: Int) {
        updateState = updateProgress
        when (updateProgress) {
            CURRENT_VERSION_IS_NEWEST ->
                with(mDataBinding) {
                    llFirmwareVersion.visibility = View.VISIBLE
                    llUpgradeProgress.visibility = View.GONE
                    llFirmwareUpgrading.visibility = View.GONE
                    bottomMarginSpace.visibility = View.VISIBLE
                    tvServerVersion.visibility = View.GONE
                    tvStatus.setText(R.string.device_firmware_update_default_title)
                    tvOpreate.visibility = View.GONE
                }
            FIRMWARE_UPGRADEABLE ->
                with(mDataBinding) {
                    llFirmwareVersion.visibility = View.VISIBLE
                    llUpgradeProgress.visibility = View.GONE
                    llFirmwareUpgrading.visibility = View.GONE
                    tvServerVersion.visibility = View.VISIBLE
                    tvStatus.setText(R.string.device_firmware_upgradeable)
                    tvOpreate.visibility = View.VISIBLE
                }
            FIRMWARE_UPGRADING ->
                with(mDataBinding) {
                    // Restarting the timer here gives the device another full four minutes from
                    // this point.
                    countDownTimer(true)
                    llFirmwareVersion.visibility = View.GONE
                    llUpgradeProgress.visibility = View.GONE
                    llFirmwareUpgrading.visibility = View.VISIBLE
                    aivUpgrading.animator(true)
                }
            FIRMWARE_UPGRADE_SUCCESS ->
                with(mDataBinding) {
                    countDownTimer(false)
                    aivUpgrading.animator(false)
                    llFirmwareVersion.visibility = View.VISIBLE
                    llUpgradeProgress.visibility = View.GONE
                    llFirmwareUpgrading.visibility = View.GONE
                    bottomMarginSpace.visibility = View.VISIBLE
                    tvOpreate.visibility = View.GONE
                    tvServerVersion.visibility = View.GONE
                    tvStatus.setText(R.string.device_firmware_update_default_title)
                    // Shows the server version as the current one, since the upgrade succeeded.
                    lastedFirmware?.let {
                        tvVersion.text = getString(R.string.device_firmware_cur_version, it)
                    }
                    ToastExUtils.showCustomToast(0, getString(R.string.device_firmware_upgrade_success))
                    otaFinish()
                }
            FIRMWARE_UPGRADE_PROGRESS ->
                with(mDataBinding) {
                    countDownTimer(true)
                    llFirmwareVersion.visibility = View.GONE
                    llUpgradeProgress.visibility = View.VISIBLE
                    llFirmwareUpgrading.visibility = View.GONE
                    progressBar.progress = progress
                }
            FIRMWARE_UPGRADE_FAIL ->
                with(mDataBinding) {
                    countDownTimer(false)
                    aivUpgrading.animator(false)
                    llFirmwareVersion.visibility = View.VISIBLE
                    llUpgradeProgress.visibility = View.GONE
                    llFirmwareUpgrading.visibility = View.GONE
                    tvOpreate.visibility = View.VISIBLE
                    tvStatus.setText(R.string.device_firmware_upgradeable)
                    ToastExUtils.showCustomToast(1, getString(R.string.device_firmware_upgrade_fail))
                    disconnectDev()
                    otaFinish()
                }
        }
    }

    /**
     * Creates the timer on first use; later calls cancel the running timer first, so start counts
     * the full 240 s again. For example, if the timer starts at 0 s and a progress update arrives
     * at 200 s, the timeout moves to 440 s.
     */
    private fun countDownTimer(isStart: Boolean) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        } else {
            // Upgrade times out after four minutes
            countDownTimer = object : CountDownTimer(240000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val second = millisUntilFinished / 1000
                    Log.e("tag", "当前时间timer: $second")

                }

                // Fires when no update reset the timer for 240 s; the upgrade is treated as
                // failed, which also closes the screen.
                override fun onFinish() {
                    setUpdateProgress(FIRMWARE_UPGRADE_FAIL, 0)
                }
            }
        }
        if (isStart) {
            countDownTimer!!.start()
        } else {
            countDownTimer!!.cancel()
        }
    }

    /**
     * Stops the animation and cancels any pending timeout so the timer's onFinish does not run
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDataBinding.aivUpgrading.animator(false)
        if (countDownTimer != null) countDownTimer!!.cancel()
    }

    /**
     * Cancel (exit) stops the upgrade in the view model and closes the screen; confirm (carry on)
     * only dismisses the dialog, and the upgrade continues.
     */
    private fun backDialog() {
        val builder = MessageDialog.Builder()
        builder.setTitleText(getString(R.string.string_sble_finish_ota))
            .setHideMessage(true).setCancelText(getString(R.string.family_btn_exit_text))
            .setConfirmText(getString(R.string.common_action_carry_on))
            .build().setCancelClickListener { dialog ->
                exitOTADev()
                dialog.dismiss()
                otaFinish()
            }
            .setConfirmClickListener {
                it.dismiss()
            }
            .show(this)
    }

    private fun exitOTADev() {
        mViewModel.exitOTA()
    }

    private fun otaFinish() {
        // Closes the GATT connection and posts SingleOTAEvent(true) before finishing, pairing with
        // the false event posted when the upgrade starts.
        mViewModel.backCloseGatt()
        EventBus.getDefault().post(SingleOTAEvent(true))
        finish()
    }

    override fun onClick(v: View) {
        if (v == mDataBinding.tvOpreate) {
            // The launching intent must supply deviceId, because a null value throws here. The
            // upgrading UI appears immediately, and the timeout starts with it.
            mViewModel.firmwareOTA(deviceId!!, firmwareUrl, lastedFirmware, otaType)
            setUpdateProgress(FIRMWARE_UPGRADING, 0)
            EventBus.getDefault().post(SingleOTAEvent(false))
        }
    }

    private fun disconnectDev() {
    }

    /**
     * Screen states stored in updateState; FIRMWARE_UPGRADEABLE also matches the isUpdateEnable
     * extra value 1.
     */
    companion object {
        private const val CURRENT_VERSION_IS_NEWEST = 0
        private const val FIRMWARE_UPGRADEABLE = 1
        private const val FIRMWARE_UPGRADING = 2
        private const val FIRMWARE_UPGRADE_SUCCESS = 3
        private const val FIRMWARE_UPGRADE_FAIL = 4
        private const val FIRMWARE_UPGRADE_PROGRESS = 5
    }
}
