/*
 * Declares the Room database with FastSendMessage, Client and Subscription tables, registers
 * DataConverter for column types, and gives one DAO per table. create() opens the file-backed
 * database, and DataSourceManager keeps the single instance the app shares.
 */
package cn.torberio.mqttdebugging.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.torberio.mqttdebugging.data.converter.DataConverter
import cn.torberio.mqttdebugging.data.dao.ClientDao
import cn.torberio.mqttdebugging.data.dao.FastSendMessageDao
import cn.torberio.mqttdebugging.data.dao.SubscriptionDao
import cn.torberio.mqttdebugging.data.entity.Client
import cn.torberio.mqttdebugging.data.entity.FastSendMessage
import cn.torberio.mqttdebugging.data.entity.Subscription

/**
 * Declared on the database, so these converters apply to every entity and DAO in it.
 */
@TypeConverters(DataConverter::class)
@Database(entities = [FastSendMessage::class, Client::class, Subscription::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    
    /**
     * Room supplies the implementations of these DAO getters, and each DAO works on the same
     * underlying database.
     */
    abstract fun fastSendMessageDao(): FastSendMessageDao
    abstract fun clientDao(): ClientDao
    abstract fun subscriptionDao(): SubscriptionDao

    companion object {
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

            }
        }
        
        /**
         * Each call builds a separate instance over the same file, so callers should keep the
         * result instead of calling this repeatedly.
         */
        fun create(context: Context): AppDatabase {
            // The name is a file inside the app's private database directory, so the data stays
            // across app restarts.
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                "mqtt-debugging.db"
            ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5).build()
        }
    }
}
