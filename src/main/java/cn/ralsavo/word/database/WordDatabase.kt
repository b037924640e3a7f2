/*
 * Room database holding the Word entity at schema version 2, shared as one process-wide instance
 * through the companion's instance field.
 */
package cn.ralsavo.word.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.dao.WordDao

import com.blankj.utilcode.util.Utils

@Database(entities = [Word::class], version = 2)
abstract class WordDatabase : RoomDatabase() {

    companion object {
        val instance = Single.sin
    }

    private object Single {
        /**
         * The holder object is initialized on first access to instance, so the database is built
         * once, using the application context from Utils.getApp(); without a migration, a version
         * change drops and recreates the tables, losing stored words.
         */
        val sin =
            Room.databaseBuilder(Utils.getApp(), WordDatabase::class.java, "WordDatabase.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
    }

    abstract val wordDao: WordDao

}
