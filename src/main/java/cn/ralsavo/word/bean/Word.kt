package cn.ralsavo.word.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved text and how it is played: fontColor and bgColor index the play screen's colour list
 * (0..6), speed runs 1..10 and timer is the countdown in seconds.
 */
@Entity(tableName = "word")
class Word {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var title: String = ""
    var content: String = ""
    var createTime: String = ""
    var need_recall: Int = 0
    var modify_date: Long = 0
    var scrollY: Int = 0
    var isMirror: Boolean = false
    var fontColor: Int = 5
    var bgColor: Int = 6
    var fontSize: Int = 30
    var speed: Int = 5
    var timer: Int = 5
}
