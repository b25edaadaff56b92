/*
 * Checks the add and edit client screens under Robolectric. Each test fills the fields through the
 * screen's view binding, then saves with the save button. The result is checked twice: once in the
 * intent the activity finishes with, and once in the rows the client data source holds. `stored`
 * reads the store the screens write, and `save` waits for the activity to finish before it reads
 * its result. The edit test writes its own row with a fixed id before it opens the screen, so it
 * can find that same row afterwards.
 */
package cn.torberio.mqttdebugging.ui.client

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.AddOrUpdateClientActivityBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MqttAddOrUpdateClientTest {
    /**
     * The application context that Robolectric provides; the same one goes to
     * MqttDataSourceManager, so the test reads the store the screens write to.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs the data source call to completion on the test thread, then picks the row with the id;
     * it returns null when none matches, so the callers' !! makes a missing save fail the test.
     */
    private fun stored(id: Long): MqttClient? =
        runBlocking { MqttDataSourceManager.getClientDataSource(context).selectAll() }.firstOrNull { it.id == id }

    /** Saves through the screen's button and returns the client handed back as MainActivity reads it. */
    private fun save(activity: Activity, binding: AddOrUpdateClientActivityBinding): MqttClient {
        binding.saveButton.performClick()
        // The result code and intent are read only once the activity is finishing; read earlier,
        // they would not yet be the ones the save sets.
        TestApp.waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The !! turns a result without the "client" extra into a test failure.
        return shadowOf(activity).resultIntent.getParcelableExtra<MqttClient>("client")!!
    }

    @Test
    fun addedClientIsSavedAndHandedBack() {
        // setup() takes the activity through create, start and resume, so the binding and its
        // views are ready.
        val activity = Robolectric.buildActivity(MqttAddClientActivity::class.java).setup().get()
        activity.binding.nameInput.setText("local broker")
        activity.binding.hostInput.setText("tcp://127.0.0.1:1883")
        activity.binding.usernameInput.setText("user")
        val client = save(activity, activity.binding)
        assertEquals("local broker", client.name)
        assertEquals("tcp://127.0.0.1:1883", client.host)
        // The lookup uses the id of the returned client, so it also checks that the id handed back
        // is the id that was stored.
        val saved = stored(client.id)!!
        assertEquals("local broker", saved.name)
        assertEquals("tcp://127.0.0.1:1883", saved.host)
        assertEquals("user", saved.username)
    }

    @Test
    fun addScreenRefusesAClientWithoutAddress() {
        val activity = Robolectric.buildActivity(MqttAddClientActivity::class.java).setup().get()
        activity.binding.nameInput.setText("no address")
        // With a name but no host, the save button must stay disabled; once a host is typed, the
        // wait shows the button follows the host field as it changes.
        TestApp.waitUntil { activity.binding.hostInput.text.isNullOrEmpty() }
        assertFalse(activity.binding.saveButton.isEnabled)
        activity.binding.hostInput.setText("tcp://127.0.0.1:1883")
        TestApp.waitUntil { activity.binding.saveButton.isEnabled }
    }

    @Test
    fun editedClientKeepsItsIdAndShowsTheNewValues() {
        // The fixed id lets the final lookup find the same row, and the test then checks that
        // editing keeps this id.
        val client = MqttClient().apply { id = 4242; name = "old"; host = "tcp://127.0.0.1:1883"; username = "u" }
        runBlocking { MqttDataSourceManager.getClientDataSource(context).save(client) }
        val intent = Intent(context, MqttUpdateClientActivity::class.java).putExtra("client", client)
        val activity = Robolectric.buildActivity(MqttUpdateClientActivity::class.java, intent).setup().get()
        // The fields are filled from the intent's client after setup, so the test waits for the
        // name before it reads the other fields.
        TestApp.waitUntil { activity.binding.nameInput.text.toString() == "old" }
        assertEquals("tcp://127.0.0.1:1883", activity.binding.hostInput.text.toString())
        assertEquals("u", activity.binding.usernameInput.text.toString())

        activity.binding.nameInput.setText("new")
        activity.binding.hostInput.setText("tcp://127.0.0.1:1884")
        val edited = save(activity, activity.binding)
        assertEquals(4242L, edited.id)
        assertEquals("new", edited.name)
        val saved = stored(4242)!!
        assertEquals("new", saved.name)
        assertEquals("tcp://127.0.0.1:1884", saved.host)
        // The username was not edited, so it must come through the save unchanged.
        assertEquals("u", saved.username)
    }
}
