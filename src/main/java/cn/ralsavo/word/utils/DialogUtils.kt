/*
 * Builds and shows the app's dialogs: a bottom sheet and a Material dialog that wrap a caller's
 * view binding, a fullscreen countdown that runs a callback when it finishes, and two settings
 * panels for a Word. Both settings panels inflate the same layout and fill each control from the
 * Word's current fields. On each change they write the new value back into that same Word object
 * and pass it to the callback, so the caller sees live edits on one shared mutable instance. The
 * bottom sheet, countdown and Material dialog are shown before being returned, but the two
 * settings builders return their dialog unshown, so the caller must call show().
 */
package cn.ralsavo.word.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding

import cn.ralsavo.word.R
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.databinding.DialogTimerBinding
import cn.ralsavo.word.widgets.ColorRadioLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogUtils {
    val dialog:Dialog? = null

    fun init(): Dialog? {
        return dialog
    }

    /**
     * Takes its context from the binding's root view, so no separate Context is passed; the
     * returned sheet is already showing and closes on an outside touch.
     */
    fun showBottomSheetDialog(binding: ViewBinding): BottomSheetDialog {
        val dialog = BottomSheetDialog(binding.root.context, R.style.Dialog_Fullscreen)
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        return dialog
    }

    /**
     * Counts down from count to zero over count seconds, then dismisses itself and calls callback.
     * Back press and outside touch are both disabled, so the animation ending is the normal way
     * the dialog closes.
     */
    fun showTimerDialog(context: Context, count: Int, callback: () -> Unit): AlertDialog {
        val binding = DialogTimerBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context, R.style.Dialog_Fullscreen).create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The animator is started from the show listener, so the countdown begins only once the
        // dialog is on screen rather than when it is built.
        dialog.setOnShowListener {
            // Animates an integer from 0 up to count over count * 1000 ms; with count = 5 the
            // duration is 5000 ms, so the value rises by about one per second.
            val valueAnimator = ObjectAnimator.ofInt(0, count)
            valueAnimator.duration = (count * 1000).toLong()
            valueAnimator.addUpdateListener {
                // Turns the rising value into seconds left: with count 5 and animatedValue 2 the
                // label shows 3, and at the end it shows 0.
                val remaining = count - Integer.parseInt(it.animatedValue.toString())
                binding.run {
                    tvTimer.text = "$remaining"
                }
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Dismisses first and then calls callback, so the callback runs after the dialog
                // has been asked to close.
                override fun onAnimationEnd(animation: Animator) {
                    dialog.dismiss()
                    callback()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.start()
        }
        dialog.show()
        // The binding root becomes the content after show(); the show listener writes to this same
        // binding's tvTimer, so the label it updates is the one displayed.
        dialog.setContentView(binding.root)
        return dialog
    }


    /**
     * Shows the binding root in a MaterialDialog that wraps its content and has a corner radius of
     * 8.
     */
    fun showCustomDialog(context: Context, binding: ViewBinding): MaterialDialog {
        val dialog = MaterialDialog(context)
        dialog.customView(view = binding.root, dialogWrapContent = true).cornerRadius(8f).show()
        // 15 dp is converted to pixels by SizeUtils and applied as top padding only, after show(),
        // to the custom view the dialog now holds.
        val dp2px = SizeUtils.dp2px(15F)
        dialog.getCustomView().setPadding(0,dp2px,0,0)
        return dialog
    }

    /**
     * Builds the portrait settings panel for word. Every control mutates word in place and hands
     * it to callBack right after the change, so the callback receives the same instance each time.
     */
    fun showConfigDialog(context: Context, word: Word, callBack:(Word)->Unit): Dialog {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_word_setting, null)
        val seekbarFontSize = view.findViewById<SeekBar>(R.id.seekbar_font_size)
        // Progress is set before any change listener is attached, so filling the seek bars from
        // word does not trigger callBack.
        seekbarFontSize.progress = word.fontSize

        val tvFontSizeValue = view.findViewById<TextView>(R.id.tv_font_size_value)
        tvFontSizeValue.text = word.fontSize.toString()

        val seekbarSpeed = view.findViewById<SeekBar>(R.id.seekbar_speed)
        seekbarSpeed.progress = word.speed

        val tvSpeedValue = view.findViewById<TextView>(R.id.tv_speed_value)
        tvSpeedValue.text = word.speed.toString()

        val colorRadioLayout = view.findViewById<ColorRadioLayout>(R.id.colorRadioLayout)
        val fontColorRadioLayout = view.findViewById<ColorRadioLayout>(R.id.fontColorRadioLayout)
        // bgColor and fontColor are read here as the picker's selected item; the listeners below
        // store checkIndex into them, not the color value.
        colorRadioLayout.setCheckItem(word.bgColor)
        fontColorRadioLayout.setCheckItem(word.fontColor)

        val seekbarTimer = view.findViewById<SeekBar>(R.id.seekbar_timer)
        seekbarTimer.progress = word.timer

        val tvTimerValue = view.findViewById<TextView>(R.id.tv_timer_value)
        tvTimerValue.text = word.timer.toString()

        val box = view.findViewById<CheckBox>(R.id.cb_mirror)
        box.isChecked = word.isMirror

        // While a seek bar holds focus it gets the bg_input background, and resource 0 clears the
        // background again when focus leaves.
        seekbarFontSize.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    seekbarFontSize.setBackgroundResource(R.drawable.bg_input)
                } else {
                    seekbarFontSize.setBackgroundResource(0)
                }
            }
        seekbarSpeed.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    seekbarSpeed.setBackgroundResource(R.drawable.bg_input)
                } else {
                    seekbarSpeed.setBackgroundResource(0)
                }
            }
        seekbarTimer.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    seekbarTimer.setBackgroundResource(R.drawable.bg_input)
                } else {
                    seekbarTimer.setBackgroundResource(0)
                }
            }
        seekbarFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so any progress change, not only a drag, rewrites
            // word.fontSize, updates the label and notifies callBack.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 当拖动进度变化时执行的操作
                word.fontSize = progress
                tvFontSizeValue.text = progress.toString()
                callBack.invoke(word)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Same pattern for speed: the new progress is stored in word.speed, shown in the label
            // and pushed to callBack at once.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 当拖动进度变化时执行的操作
                word.speed = progress
                tvSpeedValue.text = progress.toString()
                callBack.invoke(word)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        seekbarTimer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 当拖动进度变化时执行的操作
                word.timer = progress
                // The timer label gets the seconds suffix on change; dragging to 10 shows 10秒.
                tvTimerValue.text = progress.toString() + "秒"
                callBack.invoke(word)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        colorRadioLayout.onColorChangeListener = object : ColorRadioLayout.OnColorChangeListener {
            override fun onColorChange(color: Int) {
                // The color argument is ignored and checkIndex is stored instead, keeping word in
                // the same form that setCheckItem received above.
                word.bgColor = colorRadioLayout.checkIndex
                callBack.invoke(word)
            }
        }
        fontColorRadioLayout.onColorChangeListener = object :
            ColorRadioLayout.OnColorChangeListener {
            override fun onColorChange(color: Int) {
                word.fontColor = fontColorRadioLayout.checkIndex
                callBack.invoke(word)
            }
        }
        // The mirror checkbox writes isMirror and notifies callBack at once, like the seek bars.
        box.setOnCheckedChangeListener { buttonView, isChecked ->
            word.isMirror = isChecked
            callBack.invoke(word)
        }

        // The panel is anchored to the bottom of the window with the dialog_bottom_full style, and
        // it wraps its content in both directions.
        val dialog = Dialog(context, R.style.dialog_bottom_full)
        dialog.window?.setContentView(view)
        val params = dialog.window?.attributes
        dialog.window?.setGravity(Gravity.BOTTOM)
        params?.width = LinearLayout.LayoutParams.WRAP_CONTENT
        params?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        dialog.window?.decorView?.systemUiVisibility = 2822
        // The attributes object was changed in place; assigning it back to the window makes the
        // new width and height take effect.
        dialog.window?.attributes = params
        return dialog
    }

    /**
     * Uses the same controls, setup and write-back as showConfigDialog. Only the window placement
     * differs: the panel sits against the right edge at full height.
     */
    fun showConfigLandDialog(context: Context, word: Word, callBack:(Word)->Unit): Dialog {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_word_setting, null)
        val seekbarFontSize = view.findViewById<SeekBar>(R.id.seekbar_font_size)
        // As in the portrait panel, values are set before listeners are attached, so filling in
        // the controls does not notify callBack.
        seekbarFontSize.progress = word.fontSize

        val tvFontSizeValue = view.findViewById<TextView>(R.id.tv_font_size_value)
        tvFontSizeValue.text = word.fontSize.toString()

        val seekbarSpeed = view.findViewById<SeekBar>(R.id.seekbar_speed)
        seekbarSpeed.progress = word.speed

        val tvSpeedValue = view.findViewById<TextView>(R.id.tv_speed_value)
        tvSpeedValue.text = word.speed.toString()

        val colorRadioLayout = view.findViewById<ColorRadioLayout>(R.id.colorRadioLayout)
        val fontColorRadioLayout = view.findViewById<ColorRadioLayout>(R.id.fontColorRadioLayout)
        colorRadioLayout.setCheckItem(word.bgColor)
        fontColorRadioLayout.setCheckItem(word.fontColor)

        val seekbarTimer = view.findViewById<SeekBar>(R.id.seekbar_timer)
        seekbarTimer.progress = word.timer

        val tvTimerValue = view.findViewById<TextView>(R.id.tv_timer_value)
        tvTimerValue.text = word.timer.toString()

        val box = view.findViewById<CheckBox>(R.id.cb_mirror)
        box.isChecked = word.isMirror

        seekbarFontSize.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    seekbarFontSize.setBackgroundResource(R.drawable.bg_input)
                } else {
                    seekbarFontSize.setBackgroundResource(0)
                }
            }
        seekbarSpeed.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    seekbarSpeed.setBackgroundResource(R.drawable.bg_input)
                } else {
                    seekbarSpeed.setBackgroundResource(0)
                }
            }
        seekbarTimer.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    seekbarTimer.setBackgroundResource(R.drawable.bg_input)
                } else {
                    seekbarTimer.setBackgroundResource(0)
                }
            }
        seekbarFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Each change mutates word and calls callBack immediately; nothing waits for the
            // dialog to close before reporting edits.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 当拖动进度变化时执行的操作
                word.fontSize = progress
                tvFontSizeValue.text = progress.toString()
                callBack.invoke(word)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 当拖动进度变化时执行的操作
                word.speed = progress
                tvSpeedValue.text = progress.toString()
                callBack.invoke(word)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        seekbarTimer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 当拖动进度变化时执行的操作
                word.timer = progress
                // The seconds suffix appears only after the timer seek bar changes; the label
                // filled in above shows the bare number.
                tvTimerValue.text = progress.toString() + "秒"
                callBack.invoke(word)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        colorRadioLayout.onColorChangeListener = object : ColorRadioLayout.OnColorChangeListener{
            override fun onColorChange(@ColorInt color: Int) {
                // checkIndex, not the @ColorInt argument, is what is written into bgColor,
                // matching the portrait panel.
                word.bgColor = colorRadioLayout.checkIndex
                callBack.invoke(word)
            }

        }
        fontColorRadioLayout.onColorChangeListener = object : ColorRadioLayout.OnColorChangeListener{
            override fun onColorChange(@ColorInt color: Int) {
                word.fontColor = fontColorRadioLayout.checkIndex
                callBack.invoke(word)
            }

        }
        box.setOnCheckedChangeListener { buttonView, isChecked ->
            word.isMirror = isChecked
            callBack.invoke(word)
        }
        val dialog = Dialog(context, R.style.dialog_bottom_full)
        dialog.window?.setContentView(view)
        val params = dialog.window?.attributes
        // Right gravity combined with MATCH_PARENT height gives a side panel that spans the window
        // height while its width still wraps the content.
        dialog.window?.setGravity(Gravity.RIGHT)
        params?.width = LinearLayout.LayoutParams.WRAP_CONTENT
        params?.height = LinearLayout.LayoutParams.MATCH_PARENT
        dialog.window?.decorView?.systemUiVisibility = 2822
        dialog.window?.attributes = params
        return dialog
    }
}
