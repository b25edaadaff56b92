/*
 * Lists recommended apps in a vertical RecyclerView inside a dialog that is 85% of the screen
 * wide. Unless a binding is passed in, one is inflated from the activity's layout inflater, and
 * its root becomes the dialog view. Cancel only dismisses the dialog, while exit finishes the host
 * activity. Tapping a row sends the user to an app market page for that app's package.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.databinding.RecommendAppDialogBinding
import cn.torberio.mqttdebugging.databinding.RecommendAppItemBinding
import com.bumptech.glide.Glide

/**
 * 推荐应用对话框
 *
 */
class MqttRecommendAppDialog(
    activity: Activity,
    private val apps: List<RecommendApp>,
    binding: RecommendAppDialogBinding = RecommendAppDialogBinding.inflate(activity.layoutInflater),
) : BaseDialog<MqttRecommendAppDialog>(activity, binding.root) {
    init {
        // On a 1080 px wide screen the dialog is 918 px wide, and its height follows the list.
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.rvApps.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvApps.adapter = Adapter()
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnExit.setOnClickListener {
            activity.finish()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = RecommendAppItemBinding.inflate(getActivity().layoutInflater, parent, false)
            // The listener is attached once per holder and reads binding.app at tap time, so after
            // recycling it acts on whichever app was bound last.
            binding.root.setOnClickListener {
                try {
                    // A row whose app or package name is null throws here; the exception is caught
                    // and the tap does nothing.
                    val app = binding.app!!
                    MarketUtil.navigateToAppMarket(getActivity(), app.pkgName!!, app.detailUrl, app.defaultDetailUrl)
                } catch (_: Exception) {
                }
            }
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val app = apps[position]
            holder.itemBinding.app = app
            // The icon is only loaded when a URL is present; otherwise a recycled row's icon is
            // cleared.
            app.iconUrl?.let {
                Glide.with(getActivity()).load(it).into(holder.itemBinding.ivIcon)
            } ?: Glide.with(getActivity()).clear(holder.itemBinding.ivIcon)
        }

        override fun getItemCount(): Int {
            return apps.size
        }
    }

    private inner class ViewHolder(val itemBinding: RecommendAppItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
