/*
 * Exercises the Room database and its data sources directly, without screens. Each test opens the
 * database once with open(), which keeps it for the @After close. Suspend calls run inside
 * runBlocking, and LiveData queries are read through await(), which idles the main looper until a
 * delivered value passes a check. The migration tests first write an older schema by hand under
 * the database's file name with its user version set, so opening through Room must migrate it.
 */
package cn.torberio.mqttdebugging.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import cn.torberio.mqttdebugging.data.source.LocalMessageDataSource
import cn.torberio.mqttdebugging.data.source.MqttClientDataSource
import cn.torberio.mqttdebugging.data.source.MqttFastSendMessageDataSource
import cn.torberio.mqttdebugging.data.source.MqttSubscriptionDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private var db: MqttAppDatabase? = null

    private fun open() = MqttAppDatabase.create(context).also { db = it }

    @After
    fun close() {
        db?.close()
    }

    /** Waits for a Room LiveData query to deliver a value on the main looper. */
    private fun <T> LiveData<T>.await(check: (T) -> Boolean = { true }): T {
        // Collects every delivery but tests only the latest, so an early partial list is passed
        // over until a later value satisfies check.
        val values = ArrayList<T>()
        observeForever { values.add(it) }
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // LiveData delivers to observers on the main thread, so the main looper must be idled
            // for values to arrive.
            shadowOf(Looper.getMainLooper()).idle()
            values.lastOrNull()?.let { if (check(it)) return it }
            Thread.sleep(10)
        }
        // Five seconds with no passing value fails the test.
        throw AssertionError("no value")
    }

    @Test
    fun clientsAreSavedListedUpdatedAndDeleted() = runBlocking {
        val clients = MqttClientDataSource(open().clientDao())
        clients.save(MqttClient().apply { id = 1; name = "a"; host = "tcp://127.0.0.1:1883" })
        clients.save(MqttClient().apply { id = 2; name = "b"; host = "tcp://127.0.0.1:1884" })
        assertEquals(listOf("a", "b"), clients.selectAll().map { it.name })

        // Saving with the existing id 1 replaces that row rather than adding one, as the count of
        // 2 below shows.
        clients.save(MqttClient().apply { id = 1; name = "a2"; host = "tcp://localhost:1883"; username = "u" })
        val edited = clients.selectAll().first { it.id == 1L }
        assertEquals("a2", edited.name)
        assertEquals("u", edited.username)
        assertEquals(2, clients.selectAll().size)

        // Only the id is set, since deletion matches rows by primary key.
        clients.delete(MqttClient().apply { id = 2 })
        assertEquals(listOf(1L), clients.selectAll().map { it.id })
    }

    @Test
    fun subscriptionsBelongToTheirClientAndAreCounted() = runBlocking {
        val subscriptions = MqttSubscriptionDataSource(open().subscriptionDao())
        subscriptions.insert(MqttSubscription().apply { clientId = 1; topic = "a/b"; qos = 1 })
        subscriptions.insert(MqttSubscription().apply { clientId = 1; topic = "c" })
        subscriptions.insert(MqttSubscription().apply { clientId = 2; topic = "a/b" })
        // count filters by both client and topic: client 2's a/b is not counted for client 1.
        assertEquals(1, subscriptions.count(1, "a/b"))
        assertEquals(0, subscriptions.count(1, "x"))

        val ofClient1 = subscriptions.selectByClientId(1).await { it.size == 2 }
        assertEquals(setOf("a/b", "c"), ofClient1.map { it.topic }.toSet())
        // The row passed in comes from the query, so it carries the generated id that delete
        // matches on.
        subscriptions.delete(ofClient1.first { it.topic == "c" })
        assertEquals(0, subscriptions.count(1, "c"))
        // Removes only client 1's rows; client 2's a/b survives.
        subscriptions.deleteByClientId(1)
        assertEquals(0, subscriptions.count(1, "a/b"))
        assertEquals(1, subscriptions.count(2, "a/b"))
    }

    @Test
    fun quickSendMessagesKeepTheirOrderAndChangeInBatches() = runBlocking {
        val messages = MqttFastSendMessageDataSource(open().fastSendMessageDao())
        listOf("m0", "m1", "m2").forEachIndexed { i, text ->
            messages.insert(MqttFastSendMessage().apply { clientId = 7; topic = "t"; msg = text; index = i })
        }
        // A row of another client with no index set, which must not appear in client 7's list.
        messages.insert(MqttFastSendMessage().apply { clientId = 8; topic = "t"; msg = "other" })
        val stored = messages.selectByClientId(7).await { it.size == 3 }
        assertEquals(listOf("m0", "m1", "m2"), stored.map { it.msg })
        // encoding was never set, so this checks its default.
        assertEquals("utf-8", stored[0].encoding)

        // move the last one to the top, as saveSort does
        val sorted = listOf(stored[2], stored[0], stored[1])
        // New indexes: m2 gets 0, m0 1 and m1 2; updateBatch writes all three, and the list comes
        // back in that order.
        sorted.forEachIndexed { i, m -> m.index = i }
        messages.updateBatch(sorted)
        assertEquals(listOf("m2", "m0", "m1"), messages.selectByClientId(7).await { it[0].msg == "m2" }.map { it.msg })

        // stored[0] and stored[1] are m0 and m1, still matched by id although their index fields
        // changed.
        messages.deleteBatch(listOf(stored[0], stored[1]))
        assertEquals(listOf("m2"), messages.selectByClientId(7).await { it.size == 1 }.map { it.msg })
        assertEquals(1, messages.count(8, "t", "other"))
    }

    private fun writeOldDatabase(version: Int) {
        val file = context.getDatabasePath("mqtt-debugging.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `Client` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `host` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `Subscription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` INTEGER NOT NULL, `qos` INTEGER NOT NULL, `topic` TEXT NOT NULL)")
            val encoding = if (version >= 2) ", `encoding` TEXT NOT NULL" else ""
            old.execSQL("CREATE TABLE `FastSendMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `topic` TEXT NOT NULL, `qos` INTEGER NOT NULL, `retained` INTEGER NOT NULL, `msg` TEXT NOT NULL$encoding)")
            old.execSQL("INSERT INTO Client VALUES (5, 'old', 'tcp://127.0.0.1:1883', '', '')")
            old.execSQL("INSERT INTO Subscription (clientId, qos, topic) VALUES (5, 0, 'old/topic')")
            val value = if (version >= 2) ", 'hex'" else ""
            old.execSQL("INSERT INTO FastSendMessage (`index`, clientId, topic, qos, retained, msg${if (version >= 2) ", encoding" else ""}) VALUES (0, 5, 't', 1, 0, 'hello'$value)")
            // Sets SQLite's user_version, which Room compares with its own to choose migrations;
            // use closes the file before Room opens it.
            old.version = version
        }
    }

    private fun assertMigrated(encoding: String) = runBlocking {
        val database = open()
        assertEquals(listOf("old"), MqttClientDataSource(database.clientDao()).selectAll().map { it.name })
        assertEquals(1, MqttSubscriptionDataSource(database.subscriptionDao()).count(5, "old/topic"))
        // single() fails unless exactly one preset survived.
        val message = MqttFastSendMessageDataSource(database.fastSendMessageDao()).selectByClientId(5).await().single()
        assertEquals("hello", message.msg)
        assertEquals(encoding, message.encoding)
        // The old schema has no local message table, so this query works only if the migration
        // created one, and that table must be empty.
        assertTrue(LocalMessageDataSource(database.localMessageDao()).loadAll().isEmpty())
    }

    @Test
    fun version1DatabaseMigratesToCurrentKeepingRows() {
        writeOldDatabase(1)
        // A version 1 row had no encoding, so after migration it must read utf-8.
        assertMigrated("utf-8")
    }

    @Test
    fun version2DatabaseMigratesToCurrentKeepingRows() {
        writeOldDatabase(2)
        // The version 2 value hex must be kept, not reset to the default.
        assertMigrated("hex")
    }
}
