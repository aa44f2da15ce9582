/*
 * Room database over four entity tables, seeded from a database file under
 * CommonUtil.getDBPath(context). The companion holds one shared instance. getInstance builds it
 * lazily and then reuses it, getNewInstance closes and replaces it, and destroyInstance only drops
 * the reference. Main-thread queries are allowed, so callers can query synchronously.
 */
package kr.zalterel.cc.gospel.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import java.io.File

import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.db.dao.GospelDao
import kr.zalterel.cc.gospel.db.entity.BookMarkVO
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.db.entity.PlayVO
import kr.zalterel.cc.gospel.db.entity.TeamVO
import kr.zalterel.cc.gospel.util.CommonUtil

@Database(entities = [GospelVO::class, TeamVO::class, BookMarkVO::class, PlayVO::class], version = Contants.DB_VERSION, exportSchema = false)
abstract class GospelDB : RoomDatabase() {
  abstract fun gospelDao(): GospelDao

  companion object {
    private var instance: GospelDB? = null
    fun getInstance(context: Context): GospelDB? {
      if (instance == null) {
        // Locks on GospelDao's class object, the same monitor getNewInstance uses.
        synchronized(GospelDao::class) {
          instance = Room.databaseBuilder(
            context.applicationContext, GospelDB::class.java, Contants.DB_NAME
          )
            .allowMainThreadQueries()
            .createFromFile(File(CommonUtil.getDBPath(context) + "/" + Contants.DB_NAME))
            .build()
        }
      }
      return instance
    }

    /**
     * Always replaces the shared instance, closing the old one. A schema version mismatch rebuilds
     * the database instead of requiring a migration.
     */
    fun getNewInstance(context: Context): GospelDB? {
      synchronized(GospelDao::class) {
        instance?.close()
        instance = Room.databaseBuilder(
          context.applicationContext, GospelDB::class.java, Contants.DB_NAME
        )
          .allowMainThreadQueries()
          .fallbackToDestructiveMigration()
          .createFromFile(File(CommonUtil.getDBPath(context) + "/" + Contants.DB_NAME))
          .build()
      }
      return instance
    }

    fun destroyInstance() {
      // This does not close the database; the next getInstance call builds a new one.
      instance = null
    }
  }
}
