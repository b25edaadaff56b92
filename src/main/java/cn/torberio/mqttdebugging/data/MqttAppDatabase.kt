/*
 * Defines the Room database holding four tables (fast-send messages, clients, subscriptions and
 * local messages) at schema version 3, with MqttDataConverter handling column types Room cannot
 * store directly. Opening a file written by an older version runs the registered migrations in
 * sequence, so a version 1 file passes through 1→2 and then 2→3. The create factory builds the
 * database under a fixed file name, and the abstract DAO getters are the only way other code
 * reaches the tables.
 */
package cn.torberio.mqttdebugging.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.torberio.mqttdebugging.data.converter.MqttDataConverter
import cn.torberio.mqttdebugging.data.dao.LocalMessageDao
import cn.torberio.mqttdebugging.data.dao.MqttClientDao
import cn.torberio.mqttdebugging.data.dao.MqttFastSendMessageDao
import cn.torberio.mqttdebugging.data.dao.MqttSubscriptionDao
import cn.torberio.mqttdebugging.data.entity.LocalMessage
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.data.entity.MqttSubscription

/**
 * With exportSchema false, no schema JSON is written at build time, so the migration SQL below is
 * the only record of how older files are upgraded.
 */
@Database(
    entities = [
        MqttFastSendMessage::class,
        MqttClient::class,
        MqttSubscription::class,
        LocalMessage::class
    ],
    exportSchema = false,
    version = 3
)
@TypeConverters(MqttDataConverter::class)
abstract class MqttAppDatabase: RoomDatabase() {

    companion object {

        // 版本升级脚本
        private val MIGRATION_1_2 = object: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite requires a DEFAULT when adding a NOT NULL column to a table that already
                // has rows, so every existing row gets 'utf-8', the same default
                // MqttFastSendMessage uses.
                database.execSQL("ALTER TABLE FastSendMessage ADD COLUMN `encoding` TEXT NOT NULL DEFAULT 'utf-8'")
            }
        }

        private val MIGRATION_2_3 = object: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room compares the resulting table against the LocalMessage entity after
                // migrating, so these column names, types and the primary key have to agree with
                // it or opening the database fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `LocalMessage` (" +
                        "`id` INTEGER, " +
                        "`title` TEXT, " +
                        "`targetUserId` TEXT, " +
                        "`content` TEXT, " +
                        "`detailUrl` TEXT, " +
                        "`createTime` INTEGER, " +
                        "`expirationTime` INTEGER, " +
                        "`hasRead` INTEGER, " +
                        "PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_3_4 = object: Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_4_5 = object: Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        /**
         * Each call builds a separate database instance, which is why MqttDataSourceManager calls
         * this only once and keeps the result.
         */
        fun create(context: Context): MqttAppDatabase {
            return Room.databaseBuilder(context, MqttAppDatabase::class.java, "mqtt-debugging.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .build()
        }
    }

    /**
     * Room provides the implementations of these DAO getters from the entities and DAO interfaces.
     */
    abstract fun clientDao(): MqttClientDao
    abstract fun subscriptionDao(): MqttSubscriptionDao
    abstract fun fastSendMessageDao(): MqttFastSendMessageDao
    abstract fun localMessageDao(): LocalMessageDao

}
