/*
 * Shows a screen that puts a PrivacyFragment into the layout's container. It sits under a top bar
 * with a left-aligned title and a back button that closes the activity.
 */
package cn.torberio.mqttdebugging.ui.settings

import android.os.Bundle
import android.view.Gravity
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.PrivacyActivityBinding

class MqttPrivacyActivity : ViewBindingActivity<PrivacyActivityBinding>() {
    override fun getViewBindingClass(): Class<PrivacyActivityBinding> = PrivacyActivityBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The policy-and-agreement display is switched off before the fragment is committed,
        // replacing whatever R.id.container currently holds.
        val fragment = PrivacyFragment()
        fragment.setShowPolicyAndAgreement(false)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()

        binding.topBar.setTitle("应用权限")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }
}
