package cn.wandersnail.internal.uicommon.privacy

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.torberio.mqttdebugging.R
import cn.wandersnail.internal.uicommon.generated.callback.ViewClickListener
import org.greenrobot.eventbus.EventBus

/**
 * 隐私设置页：协议链接、广告设置开关、系统权限的开启状态
 */
class PrivacyFragment : Fragment(), ViewClickListener.ClickCallback {
    private lateinit var viewModel: PrivacyViewModel
    private var showPolicyAndAgreement = true

    /**
     * Set before the fragment is shown; the policy and agreement links are shown by default.
     */
    fun setShowPolicyAndAgreement(show: Boolean) {
        showPolicyAndAgreement = show
        if (this::viewModel.isInitialized) {
            viewModel.showPolicyAndAgreement.value = show
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.kit_privacy_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        viewModel.showPolicyAndAgreement.value = showPolicyAndAgreement
        viewModel.showPersonalInfoCollectionList.value = viewModel.personalInfoCollectionListUrl.isNotEmpty()
        viewModel.showSdkList.value = viewModel.sdkListUrl.isNotEmpty()
        viewModel.personalAdsEnabled.value = PrivacyMgr.isPersonalAdsEnabled
        viewModel.programmaticAdsEnabled.value = PrivacyMgr.isProgrammaticAdsEnabled
        viewModel.adUseLocationEnabled.value = PrivacyMgr.isAdUseLocationEnabled

        val tvPolicy = view.find<View>(R.id.kitTvPolicy)
        val tvAgreement = view.find<View>(R.id.kitTvAgreement)
        val tvPersonalInfoList = view.find<View>(R.id.kitTvPersonalInfoList)
        val tvSdkList = view.find<View>(R.id.kitTvSdkList)
        for (v in arrayOf(tvPolicy, tvAgreement, tvPersonalInfoList, tvSdkList)) {
            v.setOnClickListener(ViewClickListener(this, v.id))
        }
        viewModel.showPolicyAndAgreement.observe(viewLifecycleOwner) {
            tvPolicy.visibility = if (it == true) View.VISIBLE else View.GONE
            tvAgreement.visibility = tvPolicy.visibility
        }
        viewModel.showPersonalInfoCollectionList.observe(viewLifecycleOwner) {
            tvPersonalInfoList.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.showSdkList.observe(viewLifecycleOwner) {
            tvSdkList.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        view.find<View>(R.id.kitLayoutAdSettings).visibility = if (viewModel.showAdSettings) View.VISIBLE else View.GONE
        bindSwitch(view.find(R.id.kitSwPersonalAds), viewModel.showPersonalAdsSetting, viewModel.personalAdsEnabled) {
            PrivacyMgr.isPersonalAdsEnabled = it
        }
        bindSwitch(view.find(R.id.kitSwProgrammaticAds), viewModel.showProgrammaticAdsSetting, viewModel.programmaticAdsEnabled) {
            PrivacyMgr.isProgrammaticAdsEnabled = it
        }
        bindSwitch(view.find(R.id.kitSwAdUseLocation), viewModel.showAdUseLocationSetting, viewModel.adUseLocationEnabled) {
            PrivacyMgr.isAdUseLocationEnabled = it
        }

        val permissionsVisibility = if (viewModel.permissions.isEmpty()) View.GONE else View.VISIBLE
        view.find<View>(R.id.kitTvPermissionsTitle).visibility = permissionsVisibility
        view.find<View>(R.id.kitLayoutPermissions).visibility = permissionsVisibility
    }

    override fun onResume() {
        super.onResume()
        // The state is read again on each return, e.g. from the system settings page.
        val layout = view?.findViewById<LinearLayout>(R.id.kitLayoutPermissions) ?: return
        layout.removeAllViews()
        for (info in viewModel.permissions) {
            val granted = info.permissions.all {
                ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
            }
            val tv = TextView(requireContext())
            tv.minHeight = (50 * resources.displayMetrics.density).toInt()
            tv.text = "${info.name}（${if (granted) "已开启" else "未开启"}）\n${info.description}"
            tv.setTextColor(if (granted) Color.BLACK else Color.GRAY)
            tv.setOnClickListener(ViewClickListener(this, R.id.kitLayoutPermissions))
            layout.addView(tv)
        }
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun bindSwitch(sw: CompoundButton, show: Boolean, state: androidx.lifecycle.MutableLiveData<Boolean>, save: (Boolean) -> Unit) {
        sw.visibility = if (show) View.VISIBLE else View.GONE
        state.observe(viewLifecycleOwner) { sw.isChecked = it == true }
        sw.setOnCheckedChangeListener { _, isChecked ->
            if (state.value != isChecked) {
                save(isChecked)
                state.value = isChecked
            }
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int, view: View) {
        when (sourceId) {
            R.id.kitTvPolicy -> EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY")
            R.id.kitTvAgreement -> EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT")
            R.id.kitTvPersonalInfoList -> openUrl(viewModel.personalInfoCollectionListUrl)
            R.id.kitTvSdkList -> openUrl(viewModel.sdkListUrl)
            // 到系统设置里开关权限
            R.id.kitLayoutPermissions -> startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${requireContext().packageName}"))
            )
        }
    }

    private fun openUrl(url: String) {
        if (url.isNotEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
