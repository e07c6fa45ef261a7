/*
 * Lists voice skill configuration entries from the view model and routes each tap. Items flagged
 * for authorization with an "alexa" or "google" value open their own auth route. Any other tap
 * stores the item in curVoiceItem and asks the view model for a voice guide. A guide result opens
 * the domestic voice page. A "guide" error opens a web page built from the item's jsonValue
 * instead. Both observers read curVoiceItem, so it must be set before fetchVoiceGuide is called.
 */
package com.lanmenex.smartlife.user.voiceskill

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.sdk.WCloudSessionManager
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserThirdPartVoiceSkillActivityBinding

import java.util.Locale

@Suppress("EXPERIMENTAL_API_USAGE")
class ThirdPartVoiceSkillActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserThirdPartVoiceSkillActivityBinding>() {

    private val adapter = InfoAdapter()

    /**
     * Holds the last item that fell through to the guide fetch. It is null until such a tap, and
     * both the voiceGuideInfo and error observers send whatever it holds at the moment the result
     * arrives.
     */
    private var curVoiceItem: WCloudVoiceSkillsConfigInfo? = null

    override fun getContentLayoutId() = R.layout.user_third_part_voice_skill_activity


    override fun initView() {
        setTitle(R.string.third_part_voice_skill)
        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A false or null flag, or any value other than alexa or google, skips the when and
            // falls through to the guide fetch below. The value is lowercased first, so "Google"
            // matches "google".
            if (item.extra?.isAuthorization == true) {
                when (item.value?.lowercase(Locale.getDefault())) {
                    "alexa" -> {
                        ARouter.getInstance()
                            .build("/auth/alexa")
                            .withParcelable("configInfo", item)
                            .navigation()
                        return@setOnItemClickListener
                    }
                    "google" -> {
                        ARouter.getInstance()
                            .build("/auth/google")
                            .withParcelable("configInfo", item)
                            .navigation()
                        return@setOnItemClickListener
                    }
                }
            }
            // This is assigned before the fetch because the observers read it only when the
            // asynchronous result comes back.
            curVoiceItem = item
            mViewModel.fetchVoiceGuide(item.value)
        }
    }

    /**
     * The page URL is the user service base URL, then "static/", then jsonValue.fileName, joined
     * with no separator added. Nothing opens when jsonValue is null, and any exception is only
     * logged.
     */
    private fun openWeb(item: WCloudVoiceSkillsConfigInfo) {
        try {
            val url = WCloudSystemUtils.userServiceBaseUrl(WCloudSessionManager.sharedInstance().systemSettings)
            val jsonValue = item.jsonValue
            if (jsonValue != null) {
                ARouter.getInstance()
                    .build("/main/h5")
                    .withString("title", jsonValue.name)
                    .withString("url", url + "static/" + jsonValue.fileName)
                    .navigation()
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    override fun initData() {
        mViewModel.fetchVoiceSkills()
    }

    override fun initViewObservable() {
        mViewModel.voiceSkillsParentInfoLiveData.observe(this) {
            // A null list and an empty list are treated the same and both show the empty-data
            // view.
            if (it.isNullOrEmpty()) {
                mDataBinding.nestedScrollView.visibility = View.GONE
                mDataBinding.llDataEmpty.visibility = View.VISIBLE
            } else {
                mDataBinding.nestedScrollView.visibility = View.VISIBLE
                mDataBinding.llDataEmpty.visibility = View.GONE
                // The cast assumes the LiveData value is a mutable list, because the adapter takes
                // it as its backing data.
                @Suppress("UNCHECKED_CAST")
                adapter.setNewInstance(it as MutableList<WCloudVoiceSkillsConfigInfo>)
            }

        }

        mViewModel.showLoadingViewEvent.observe(this) {
            toggleLoading(it)
        }

        // Each guide emission opens the domestic voice page with curVoiceItem, which may be null,
        // and the guide passed as an object extra.
        mViewModel.voiceGuideInfo.observe(this) {
            ARouter.getInstance()
                .build("/auth/domestic_voice")
                .withParcelable("configInfo", curVoiceItem)
                .withObject("guide", it)
                .navigation()

        }

        // Only errors whose action is "guide" trigger the web fallback, and only if an item was
        // tapped; every other error is ignored here.
        mViewModel.showErrorViewEvent.observe(this) { error ->
            if (error.action == "guide") {
                curVoiceItem?.let { openWeb(it) }
            }
        }
    }


    /**
     * Each row only binds its icon. When jsonValue is null, no image request is made for that row.
     */
    class InfoAdapter : BaseQuickAdapter<WCloudVoiceSkillsConfigInfo, BaseViewHolder>(R.layout.user_third_skill_list_item) {
        override fun convert(holder: BaseViewHolder, item: WCloudVoiceSkillsConfigInfo) {
            item.jsonValue?.let { jsonValue ->
                GlideApp.with(holder.itemView)
                    .load(jsonValue.icon)
                    .placeholder(R.mipmap.ic_voice_skill_default)
                    .into(holder.getView<ImageView>(android.R.id.icon))
            }
        }
    }
}
