/*
 * Room data-access interface for the word table, with lookup by id, a full listing,
 * insert-or-replace, selecting one row by recall state and deleting by id.
 */
package cn.ralsavo.word.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.ralsavo.word.bean.Word

@Dao
interface WordDao {


    @Query("select * from word where id = :id")
    fun getWord(id : Int) : Word

    @Query("select * from word")
    fun getAll() : List<Word>

    /**
     * A word whose primary key already exists replaces the stored row instead of failing; the
     * returned Long is the row id Room reports.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(word : Word) : Long

    // Oldest modified word with the given recall state
    @Query("select * from word where need_recall = :type order by modify_date asc limit 1")
    fun getOne(type : Int) : Word

    @Query("delete from word where id=:id")
    fun remove(id : Int)
}
