/*
 * Shows the invite-a-friend page: it binds InviteFriendViewModel to the layout, sets up the top
 * bar, and wires the invite, copy and record buttons. The invite button gets a listener, and the
 * view model's noShareUrl is cleared, only when the app config has a share URL and a WeiXin entry
 * with an app key. A tap on it then sends that URL as a web page message through the WeChat SDK.
 * The copy button reads the code that the view model fills in after its query. Opening the page
 * also stores a per-user shown flag in MMKV.
 */
package cn.torberio.mqttdebugging.ui.invite

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity

import cn.wandersnail.commons.util.ClipBoardUtil
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.databinding.InviteFriendActivityBinding
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.nativ.MqttNativeLib
import cn.torberio.mqttdebugging.util.Utils

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class InviteFriendActivity : DataBindingActivity<InviteFriendViewModel, InviteFriendActivityBinding>() {
    override fun getViewBindingClass(): Class<InviteFriendActivityBinding> {
        return InviteFriendActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<InviteFriendViewModel> {
        return InviteFriendViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets layout expressions read the view model's LiveData, such as loading and noShareUrl,
        // directly.
        binding.viewModel = viewModel
        binding.tipText.text = MqttNativeLib.registerInviteRulesText
        binding.topBar.setTitle("邀请有奖")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        //配置了分享链接和微信AppKey时才可分享到微信
        val universal = AppConfigHelper.getAppConfig()?.universal
        if (universal != null && !universal.shareUrl.isNullOrEmpty()) {
            val platformInfo = universal.openPlatformApps?.firstOrNull { it.platform == "WeiXin" }
            if (platformInfo != null && !platformInfo.appKey.isNullOrEmpty()) {
                // Created once per onCreate with signature checking on, then captured by the click
                // listener below, so each tap reuses the same instance.
                val wxApi = WXAPIFactory.createWXAPI(this, platformInfo.appKey, true)
                // Cleared only here. Otherwise the view model's initial true stays, and the invite
                // button has no listener.
                viewModel.noShareUrl.value = false
                binding.inviteButton.setOnClickListener {
                    // The config is read again at tap time instead of reusing universal, so this
                    // expects the config to still hold a share URL.
                    val url = AppConfigHelper.getAppConfig()!!.universal!!.shareUrl!!
                    val webPage = WXWebpageObject()
                    webPage.webpageUrl = url
                    val msg = WXMediaMessage(webPage) //分享链接
                    msg.title = "超强BLE蓝牙调试工具"
                    msg.description = "一款为BLE蓝牙相关开发人员量身定制的APP，大大提高工作效率，简洁易用"
                    val thumb = BitmapFactory.decodeResource(resources, AppResources.Drawable.logo)
                    msg.setThumbImage(thumb)
                    val req = SendMessageToWX.Req()
                    // Uses seconds since the epoch, so two taps within the same second produce the
                    // same transaction string.
                    req.transaction = "share_webpage_" + System.currentTimeMillis() / 1000
                    req.message = msg
                    wxApi.sendReq(req)
                }
            }
        }
        binding.copyButton.setOnClickListener {
            // Does nothing if tapped before the invite info query has filled a code, or when the
            // response carried none.
            val code = viewModel.code.value ?: return@setOnClickListener
            ClipBoardUtil.copyToClip(this, "邀请码", code)
            ToastUtils.showShort("邀请码已复制到剪贴板")
        }
        binding.viewInviteRecordText.setOnClickListener {
            Utils.startActivity(this, InviteRecordActivity::class.java)
        }
        binding.viewAwardRecordText.setOnClickListener {
            Utils.startActivity(this, InviteAwardRecordActivity::class.java)
        }
        // With no cached user, the id is null and the key ends in the text null.
        val info = API.cache()[UserDetailInfo::class.java]
        MyApp.mmkv().encode("invite_friend_page_shown${info?.id}", true)
    }
}
