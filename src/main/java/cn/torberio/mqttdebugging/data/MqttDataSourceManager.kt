/*
 * Holds one database and one instance of each data source for the whole process. Each public
 * getter locks on this object, creates its data source the first time it is asked for, and returns
 * the same instance afterwards. Every data source wraps a DAO from the single shared database,
 * which is opened by whichever getter is called first. The Context is only used for that first
 * open, so the Context passed to later calls is ignored.
 */
package cn.torberio.mqttdebugging.data

import android.content.Context
import cn.torberio.mqttdebugging.data.source.LocalMessageDataSource
import cn.torberio.mqttdebugging.data.source.MqttClientDataSource
import cn.torberio.mqttdebugging.data.source.MqttFastSendMessageDataSource
import cn.torberio.mqttdebugging.data.source.MqttSubscriptionDataSource

object MqttDataSourceManager {

    /**
     * Set only by createDatabase, which is reached only through getDatabase while a public getter
     * holds the lock.
     */
    private var database: MqttAppDatabase? = null
    private var clientDataSource: MqttClientDataSource? = null
    private var subscriptionDataSource: MqttSubscriptionDataSource? = null
    private var fastSendMessageDataSource: MqttFastSendMessageDataSource? = null
    private var localMessageDataSource: LocalMessageDataSource? = null

    private fun createDatabase(context: Context): MqttAppDatabase {
        // The new instance is stored before it is returned, so later getDatabase calls reuse it
        // instead of opening the file again.
        return MqttAppDatabase.create(context).also { database = it }
    }

    /**
     * This method takes no lock itself and depends on its caller holding the object's monitor;
     * calling it from outside a getter's synchronized block could open two databases.
     */
    private fun getDatabase(context: Context): MqttAppDatabase {
        return database ?: createDatabase(context)
    }

    fun getClientDataSource(context: Context): MqttClientDataSource {
        // All four getters lock on the same object, so concurrent first calls to different getters
        // cannot each create their own database.
        return synchronized(this) {
            if (clientDataSource == null) {
                clientDataSource = MqttClientDataSource(getDatabase(context).clientDao())
            }
            // This !! cannot throw, because the field was assigned just above while the same lock
            // was held.
            clientDataSource!!
        }
    }

    fun getFastSendMessageDataSource(context: Context): MqttFastSendMessageDataSource {
        return synchronized(this) {
            if (fastSendMessageDataSource == null) {
                fastSendMessageDataSource = MqttFastSendMessageDataSource(getDatabase(context).fastSendMessageDao())
            }
            fastSendMessageDataSource!!
        }
    }

    fun getLocalMessageDataSource(context: Context): LocalMessageDataSource {
        return synchronized(this) {
            if (localMessageDataSource == null) {
                localMessageDataSource = LocalMessageDataSource(getDatabase(context).localMessageDao())
            }
            localMessageDataSource!!
        }
    }

    fun getSubscriptionDataSource(context: Context): MqttSubscriptionDataSource {
        return synchronized(this) {
            if (subscriptionDataSource == null) {
                subscriptionDataSource = MqttSubscriptionDataSource(getDatabase(context).subscriptionDao())
            }
            subscriptionDataSource!!
        }
    }

}
