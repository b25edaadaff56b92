/*
 * Shows a bottom sheet that promotes one recommended app, with its name, its introduction and a
 * looping banner of its images. Each of the two buttons asks the caller's Callback whether to
 * close, and closing happens only when the Callback returns true. The private adapter and view
 * holder load each banner entry's string into an image view with Glide.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.EdgeToEdgeHelper
import cn.torberio.mqttdebugging.databinding.HighRecommendAppDialogBinding
import cn.torberio.mqttdebugging.databinding.SimplePicItemBinding
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 推荐一款实用APP的弹窗
 */
class HighRecommendAppDialog(
    activity: Activity,
    recommendApp: RecommendApp,
    callback: Callback,
    binding: HighRecommendAppDialogBinding = HighRecommendAppDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<HighRecommendAppDialog>(
    activity, binding.root,
    R.style.MqttBottomEdgeToEdgeTheme
) {

    init {
        // The dialog takes the full screen width and 95% of the screen height, and the gravity and
        // animation make it slide up from the bottom.
        setSize(UiUtils.getDisplayScreenWidth(), (UiUtils.getDisplayScreenHeight() * 0.95).toInt())
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        EdgeToEdgeHelper.applyToBottomDialog(dialog)
        EdgeToEdgeHelper.applyBottomInset(binding.root, false)
        binding.titleText.text =
            "推荐一款很实用的APP——${recommendApp.name}"
        binding.introText.text = recommendApp.detail?.introduction
        binding.bannerView.setAdapter(Adapter(activity))
        binding.bannerView
            .setPageMargin(UiUtils.dp2px(4f))
            .setRevealWidth(
                UiUtils.dp2px(10f),
                UiUtils.dp2px(10f)
            )
            .setScrollDuration(500)
            .setPageStyle(8)
            .create(recommendApp.detail!!.imageUrls!!)
        binding.bannerView.startLoop()
        binding.ignoreButton.setOnClickListener {
            // The dialog closes only when the callback returns true, so the caller can keep it
            // open.
            if (callback.onIgnore()) {
                dismiss()
            }
        }
        binding.viewDetailButton.setOnClickListener {
            if (callback.onViewDetail()) {
                dismiss()
            }
        }
    }
    
    private class Adapter(val context: Context) : BaseBannerAdapter<Any>() {
        override fun bindData(holder: BaseViewHolder<Any>?, data: Any?, position: Int, pageSize: Int) {
            if (holder is ViewHolder) {
                // Each banner item is converted with toString and passed to Glide as the image
                // source; a null item throws.
                Glide.with(context).load(data!!.toString()).into(holder.itemBinding.image)
            }
        }
        
        override fun createViewHolder(parent: ViewGroup, itemView: View?, viewType: Int): BaseViewHolder<Any> {
            return ViewHolder(SimplePicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        
        /**
         * This layout id matches the layout that createViewHolder inflates through view binding.
         */
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.simple_pic_item
        }
    }
    
    private class ViewHolder(binding: SimplePicItemBinding) : BaseViewHolder<Any>(binding.root) {
        val itemBinding = binding
    }
    
    interface Callback {
        fun onIgnore(): Boolean
        fun onViewDetail(): Boolean
    }
}
