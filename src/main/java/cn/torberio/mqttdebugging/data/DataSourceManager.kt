/*
 * Lazily builds and caches one AppDatabase and one data source per DAO, so every caller gets the
 * same objects. Each getter takes the object's lock, builds its data source from the shared
 * database on first use, and then returns the cached one. The context passed in matters only when
 * the database or that data source is first created.
 */
package cn.torberio.mqttdebugging.data

import android.content.Context
import cn.torberio.mqttdebugging.data.source.ClientDataSource
import cn.torberio.mqttdebugging.data.source.FastSendMessageDataSource
import cn.torberio.mqttdebugging.data.source.SubscriptionDataSource

object DataSourceManager {
    private var database: AppDatabase? = null
    private var clientDataSource: ClientDataSource? = null
    private var fastSendMessageDataSource: FastSendMessageDataSource? = null
    private var subscriptionDataSource: SubscriptionDataSource? = null

    private fun createDatabase(context: Context): AppDatabase {
        return AppDatabase.create(context).also { database = it }
    }

    /**
     * Not locked itself; it is only called inside the getters' synchronized blocks, which keeps
     * the database to a single instance.
     */
    private fun getDatabase(context: Context): AppDatabase {
        return database ?: createDatabase(context)
    }

    fun getClientDataSource(context: Context): ClientDataSource {
        synchronized(this) {
            if (clientDataSource == null) {
                clientDataSource = ClientDataSource(getDatabase(context).clientDao())
            }
        }
        // Read outside the lock, but the field is private and never set back to null, so the
        // non-null assertion holds.
        return clientDataSource!!
    }

    fun getFastSendMessageDataSource(context: Context): FastSendMessageDataSource {
        synchronized(this) {
            if (fastSendMessageDataSource == null) {
                fastSendMessageDataSource = FastSendMessageDataSource(getDatabase(context).fastSendMessageDao())
            }
        }
        return fastSendMessageDataSource!!
    }

    fun getSubscriptionDataSource(context: Context): SubscriptionDataSource {
        synchronized(this) {
            if (subscriptionDataSource == null) {
                subscriptionDataSource = SubscriptionDataSource(getDatabase(context).subscriptionDao())
            }
        }
        return subscriptionDataSource!!
    }
}
