/*
 * Checks two things without any screen. First, the generated binding for the subscription item
 * writes a bound subscription's topic into its view. Second, the ids pinned in AppResources equal
 * the R ids and resolve to the expected string and layout name.
 */
package cn.torberio.mqttdebugging.databinding

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesAndBindingTest {
    /**
     * Layouts are inflated under the app's theme rather than the bare application context.
     */
    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), AppResources.Style.MqttAppTheme)

    @Test
    fun subscriptionItemShowsTheBoundTopicAndItsQosView() {
        val root = LayoutInflater.from(context).inflate(AppResources.Layout.subscription_item, null, false)
        // the Impl binds the inflated layout directly
        val binding = SubscriptionItemBindingImpl(null, root)
        // executePendingBindings applies the new item at once instead of on the next frame.
        binding.item = MqttSubscription().apply { topic = "sensors/temp" }
        binding.executePendingBindings()

        // The expression puts a label before the topic, so the whole text is compared.
        assertEquals("主题：sensors/temp", root.findViewById<TextView>(R.id.tvTopic)!!.text.toString())
        assertEquals(root.findViewById<TextView>(AppResources.Id.tvQos), binding.qosText)
    }

    @Test
    fun pinnedIdsOfAppResourcesNameTheSameResources() {
        assertEquals(R.layout.main_activity, AppResources.Layout.main_activity)
        assertEquals(R.string.no_net_warn, AppResources.String.no_net_warn)
        assertEquals(R.color.errorColor, AppResources.Color.errorColor)
        assertEquals(R.style.DialogAnimFromBottom, AppResources.Style.DialogAnimFromBottom)
        assertEquals("网络不可用，请检查网络设置", context.getString(AppResources.String.no_net_warn))
        // The pinned layout id maps back to the entry name main_activity.
        assertEquals("main_activity", context.resources.getResourceEntryName(AppResources.Layout.main_activity))
    }
}
