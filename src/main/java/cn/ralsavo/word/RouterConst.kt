/*
 * Holds compile-time route path constants in one shared object. Every path starts with /app, and
 * the word-related routes are nested under /app/word.
 */
package cn.ralsavo.word

object RouterConst {
    const val APP_SETTING: String = "/app/setting"
    const val APP_WEB: String = "/app/web"
    const val APP_WORD: String = "/app/word"
    const val APP_WORD_PLAY: String = "/app/word/play"
    const val APP_WORD_GET: String = "/app/word/get"
    const val APP_WORD_GET_OTHER: String = "/app/word/get/other"

    const val APP_WORD_ADD: String = "/app/word/add"
    const val APP_WORD_EDIT: String = "/app/word/edit"
    const val APP_LANG: String = "/app/lang"
}
