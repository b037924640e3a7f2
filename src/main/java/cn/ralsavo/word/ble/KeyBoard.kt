/*
 * Command numbers passed to onCommand, each a key's position in the decoded list plus one.
 */
package cn.ralsavo.word.ble

object KeyBoard {
    const val KEY_A = 1
    const val KEY_B = 2
    const val KEY_X = 3
    const val KEY_Y = 4
    const val KEY_MENU = 5
    const val KEY_BACK = 6
    const val KEY_OK = 7

    const val KEY_UP = 8
    const val KEY_LEFT = 9
    const val KEY_RIGHT = 10
    const val KEY_DOWN = 11

}
