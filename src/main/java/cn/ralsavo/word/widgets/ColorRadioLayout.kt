/*
 * A RadioGroup that inflates a color picker into itself and reports the chosen color. Choosing a
 * button in the inner rgColor group is mapped to its position, and that position picks a hex
 * string from colorList, which is parsed into a color int for onColorChangeListener. setCheckItem
 * selects by position in code and goes through the same listener.
 */
package cn.ralsavo.word.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.view.forEachIndexed

import cn.ralsavo.word.databinding.LayoutColorBinding

import timber.log.Timber

class ColorRadioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(
    context, attrs
) {

    /**
     * Starts at 0 before any selection, and then holds the index of the last checked button.
     */
    var checkIndex = 0
    val colorList = arrayListOf("#0500F2", "#800080", "#FFFF00", "#D9001B","#EC808D", "#FFFFFF", "#000000")

    var onColorChangeListener: OnColorChangeListener? = null

    var binding: LayoutColorBinding

    init {
        binding = LayoutColorBinding.inflate(LayoutInflater.from(context), this, true)

        // This assumes rgColor's children line up with colorList by position; for example,
        // checking index 3 sends Color.parseColor("#D9001B").
        binding.rgColor.setOnCheckedChangeListener { group, checkedId ->
            Timber.e("当前选中ID:$checkedId")
            Timber.e("this child count:$childCount")
            binding.rgColor.forEachIndexed { index, view ->
                if (view.id == checkedId) {
                    checkIndex = index
                    Timber.e("当前选中下标:$checkIndex")
                    onColorChangeListener?.onColorChange(Color.parseColor(colorList[index]))
                    return@setOnCheckedChangeListener
                }
            }
        }
    }

    /**
     * Checking the button fires rgColor's listener, so the callback also runs here; indexes at or
     * beyond the child count are ignored.
     */
    fun setCheckItem(index: Int) {
        Timber.e("选中下标:$index")
        if (binding.rgColor.childCount > index) {
            val rb = binding.rgColor.getChildAt(index) as RadioButton
            rb.isChecked = true
        }
    }


    interface OnColorChangeListener {
        fun onColorChange(color: Int)
    }

}
