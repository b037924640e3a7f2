/*
 * Shows a Word's text in a scroll view and scrolls it with an ObjectAnimator on scrollY, started
 * and stopped by tapping the text, hardware keys or Bluetooth commands. The word object holds all
 * display settings (speed, font size, colour indices, mirror, timer, scroll position), and every
 * change to it is written back through saveDatabase. isPlay, isFirstTimer and yTranslate are
 * shared by the touch, key and Bluetooth paths. Any jump or speed change cancels yTranslate and
 * then calls playing() to rebuild it from the new position. An orientation listener sets the
 * requested orientation, and the settings dialog comes in portrait and landscape forms that are
 * swapped when the configuration changes.
 */
package cn.ralsavo.word.ui.word

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.core.animation.doOnEnd
import androidx.core.widget.NestedScrollView

import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.ralsavo.mvvm.base.BaseSimpleActivity
import cn.ralsavo.mvvm.utils.Utils
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.ble.BTEventCallback
import cn.ralsavo.word.ble.BluetoothHelper
import cn.ralsavo.word.ble.KeyBoard
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.databinding.ActivityWordPlayBinding
import cn.ralsavo.word.utils.DialogUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.Locale

import timber.log.Timber

/**
 * Describe: 功能页面
 */
class WordPlayActivity : BaseSimpleActivity<ActivityWordPlayBinding>() {

    //功能对象
    @JvmField
    var word: Word? = null

    //是否在播放
    private var isPlay: Boolean = false

    //上次确认键触发的时间
    var lastDownTime = 0L

    //确认键两次触发的最小间隔
    var lastDownTimeDuring = 200L

    var isSwipe = false

    /**
     * The running scroll animation, rebuilt by each startScorll call; null until the first play.
     */
    var yTranslate: ObjectAnimator? = null

    //配置对话框
    var settingDialog: Dialog? = null
    /**
     * Kept beside settingDialog so onConfigurationChanged can tell which form is open and replace
     * it.
     */
    var settingLandDialog: Dialog? = null

    //弹出计时器
    var showTimerDialog: AlertDialog? = null

    //第一次倒数
    private var isFirstTimer = true

    // Follows the device's turns while the screen exists; disabled in onDestroy.
    private var mOrientationListener: OrientationEventListener? = null

    /**
     * word.fontColor and word.bgColor are indices into this list, so they must lie in 0..6 or the
     * lookups that call Color.parseColor throw.
     */
    val colorList = arrayListOf<String>("#0500F2", "#800080", "#FFFF00", "#D9001B", "#EC808D", "#FFFFFF", "#000000")


    override fun ActivityWordPlayBinding.initView() {
        //去掉状态栏
        val attrs = window.attributes
        // Assigning rather than OR-ing leaves FLAG_FULLSCREEN as the only flag in these window
        // attributes.
        attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = attrs
        ivBack.setOnClickListener {
            onBackPressed()
        }
        ivConfig.setOnClickListener {
            dialogShow()
        }
        //编辑页面
        ivEdit.setOnClickListener {
            // Edits come back through the "edit" LiveEventBus event handled in
            // initLiveDataObserve, not through a result.
            ARouter.getInstance().build("/app/word/edit").withObject("word", word)
                .navigation()
        }

        //设置触摸事件
        tvContent.setOnClickListener {
            // The key and Bluetooth handlers call callOnClick on this view, so this one toggle
            // serves every input.
            if (!isPlay) {
                playing()
            } else {
                pause()
            }
        }

        Timber.i("scrollY:${word?.scrollY}")

        // Posted so the scroll view has measured its content, since a scroll made before layout
        // would have no range to move into.
        scrollview.post {
            scrollview.scrollTo(0, word?.scrollY ?: 0)

        }
        // A drag pauses the animator so it does not fight the finger. On release, playing() builds
        // a new animator from wherever the drag stopped. Returning false leaves the touch to
        // NestedScrollView.
        scrollview.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isSwipe = false
                Timber.e("ACTION_DOWN")
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                isSwipe = true
                Timber.e("ACTION_MOVE")
                if (isPlay) {
                    yTranslate?.pause()
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                Timber.e("ACTION_UP")
                if (isPlay) {
                    yTranslate?.cancel()
                    playing()
                }
            }
            false
        }
        scrollview.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // This also runs on every animation frame, so the saved position follows playback
                // frame by frame.
                word?.scrollY = scrollY
                saveDatabase()
            }

        })
    }

    private fun saveDatabase() {
        word?.let {
            WordDatabase.instance.wordDao.insertOrUpdate(it)
        }
    }

    override fun initLiveDataObserve() {
        // The edited title and content replace the played word's, so later saves keep them; its
        // play settings stay as they are here.
        LiveEventBus.get("edit", Word::class.java).observe(this) {
            word?.title = it.title
            word?.content = it.content
            with(mBinding) {
                tvContent.text = it.content
            }
        }
    }

    /**
     * setSpeed also saves, so loading the screen writes the word back once. The colour indices go
     * through colorList.
     */
    private fun loadDataFromWord() {
        if (word != null) {
            with(mBinding) {
                tvContent.text = word!!.content

                setMirror(word!!.isMirror)
                setFontColor(Color.parseColor(colorList[word!!.fontColor]))
                setBgColor(Color.parseColor(colorList[word!!.bgColor]))
                setFontSize(word!!.fontSize)
                setSpeed(word!!.speed)
            }
        }
    }

    override fun initData() {
        loadDataFromWord()

        // Orientation is in degrees. 80–100 picks reverse landscape, 170–190 and 260–280 pick
        // portrait and landscape, and 0–9 or 351–359 pick portrait. Readings between these bands,
        // such as 45, leave the current choice unchanged.
        mOrientationListener = object : OrientationEventListener(this) {

            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) {

                    return
                }
                if (orientation <= 350 && orientation >= 10) {
                    //对应横屏
                    if (orientation > 80 && orientation < 100) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    } else if (orientation > 170 && orientation < 190) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else if (orientation > 260 && orientation < 280) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
        mOrientationListener?.enable()

        // Paired with removeCallback in onDestroy.
        BluetoothHelper.addCallback(callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        BluetoothHelper.removeCallback(callback)
        mOrientationListener?.disable()
        yTranslate?.cancel()
    }


    /**
     * 按键指令
     */
    val callback: BTEventCallback =
        object : BTEventCallback {
            override fun onCommand(keyCode: Int) {
                // Commands arriving while the screen is closing are dropped. Those that pass are
                // run on the UI thread because every branch touches views.
                if (isDestroyed || isFinishing) {
                    return
                }
                runOnUiThread {
                    when (keyCode) {
                        KeyBoard.KEY_DOWN//ok
                        -> if (System.currentTimeMillis() > lastDownTime + lastDownTimeDuring) {
                            mBinding.tvContent.callOnClick()
                            lastDownTime = System.currentTimeMillis()
                        }
                        KeyBoard.KEY_A//上
                        -> {
                            yTranslate?.cancel()
                            var speed = getSpeed()
                            // Speed stays in 1..10. A lower speed means a longer animation,
                            // because startScorll multiplies by 11 - speed.
                            if (speed > 1) {
                                speed--
                            }
                            setSpeed(speed)
                            if (isPlay) {
                                playing()
                            }
                            // setSpeed has already stored this value and saved it. This line
                            // repeats the assignment.
                            word?.speed = speed
                        }
                        KeyBoard.KEY_B//下
                        -> {
                            yTranslate?.cancel()
                            // Page forward. With scrollY 1000, height 800 and content bottom 2000,
                            // 1800 ≤ 2000 gives 1800. With scrollY 1500 the sum 2300 exceeds the
                            // bottom, so the target becomes 800.
                            val to =
                                if (mBinding.scrollview.scrollY + mBinding.scrollview.measuredHeight <= mBinding.tvContent.bottom) mBinding.scrollview.scrollY + mBinding.scrollview.measuredHeight else mBinding.scrollview.measuredHeight
                            mBinding.scrollview.smoothScrollTo(0, to, 100)

                            // Waits 120 ms, a little longer than the 100 ms smooth scroll, so
                            // playing() measures the settled position.
                            mBinding.scrollview.postDelayed({
                                if (isPlay) {
                                    playing()
                                }
                            }, 120)
                        }
                        KeyBoard.KEY_X//左
                        -> {
                            yTranslate?.cancel()
                            mBinding.scrollview.smoothScrollTo(
                                0,
                                mBinding.scrollview.scrollY - mBinding.scrollview.measuredHeight,
                                100
                            )

                            mBinding.scrollview.postDelayed({
                                if (isPlay) {
                                    playing()
                                }
                            }, 120)
                        }
                        KeyBoard.KEY_Y//右
                        -> {
                            yTranslate?.cancel()
                            var speed = getSpeed()
                            if (speed < 10) {
                                speed++
                            }
                            setSpeed(speed)
                            if (isPlay) {
                                playing()
                            }
                            word?.speed = speed
                        }
                        KeyBoard.KEY_MENU//暂停
                        -> {
                            // Playback is paused before the settings dialog opens, and it stays
                            // paused after the dialog closes until the user resumes it.
                            pause()
                            dialogShow()
                        }
                        KeyBoard.KEY_BACK //关闭
                        -> onBackPressed()
                        KeyBoard.KEY_OK
                        -> {
                            mBinding.tvContent.callOnClick()
                        }


                    }
                }


            }

            override fun OnConnectState(device: BleDevice, state: Int) {


            }
        }

    /**
     * Hides the play overlay and sets isPlay before anything else, because the animator's update
     * listener stops itself once isPlay is false. Only the first start goes through the countdown
     * dialog, which is built once with word.timer (5 when there is no word). Its completion
     * callback calls startScorll. Later calls start scrolling at once.
     */
    private fun playing() {
        with(mBinding) {
            groupPlay.visibility = View.GONE
            ivPlay.visibility = View.GONE
        }
        isPlay = true
        if (isFirstTimer) {
            if (showTimerDialog == null) {
                showTimerDialog = DialogUtils.showTimerDialog(this, word?.timer ?: 5) {
                    startScorll()
                }
            }
            if (showTimerDialog != null && !showTimerDialog!!.isShowing) {
                showTimerDialog?.show()
            }
        } else {
            startScorll()
        }
    }

    /**
     * Clears isFirstTimer so later calls to playing() skip the countdown.
     */
    private fun startScorll() {
        isFirstTimer = false
        // Posted so tvContent.bottom and the current scrollY are read after layout. With one
        // target value, ofInt animates from the scroll view's current scrollY to the content
        // bottom.
        mBinding.scrollview.post {
            yTranslate = ObjectAnimator.ofInt(
                mBinding.scrollview, "scrollY",
                mBinding.tvContent.bottom
            )
            word?.let {
                // Duration is 5 ms per remaining pixel times (11 - speed). At speed 6 with 1000 px
                // left, that is 5 × 5 × 1000 = 25000 ms, a constant pace whatever the start point.
                val time =
                    (11 - it.speed) * 5f * (mBinding.tvContent.bottom - mBinding.scrollview.scrollY).toFloat()
                yTranslate?.duration = time.toLong()
            }

            yTranslate?.repeatCount = 1
            yTranslate?.doOnEnd {
                Timber.e("doOnEnd")
            }
            yTranslate?.interpolator = LinearInterpolator()
            yTranslate?.addUpdateListener { animation ->
                Timber.e("scrollY:${mBinding.scrollview.scrollY} bottom:${mBinding.tvContent.bottom} height:${mBinding.scrollview.measuredHeight}" +
                        "scrolly2:${mBinding.scrollview.bottom}")
                // The end is reached when the viewport's bottom meets the content's bottom. The
                // reset to the top and the pause are posted so they run after the current
                // animation frame.
                if (mBinding.scrollview.scrollY + mBinding.scrollview.measuredHeight >= mBinding.tvContent.bottom) {
                    yTranslate?.cancel()
                    mBinding.scrollview.post {
                        mBinding.scrollview.scrollTo(0, 0)
                        pause()
                    }
                }

                //初始化时停止防止自动滚动
                if (!isPlay) {
                    yTranslate?.cancel()
                }
            }
            yTranslate?.start()
        }

    }

    /**
     * Only clears the flag and shows the overlay. A running animator cancels itself on its next
     * frame through the isPlay check in startScorll.
     */
    private fun pause() {
        with(mBinding) {
            groupPlay.visibility = View.VISIBLE
            ivPlay.visibility = View.VISIBLE
        }
        isPlay = false
    }


    /**
     * Forces a font scale of 1, so text sizes given in sp ignore the system font size setting.
     * onConfigurationChanged calls it after every configuration change.
     */
    private fun initFontScale() {
        val configuration = getResources().getConfiguration()
        configuration.fontScale = 1f // 设置默认的fontSize缩放比例，即正常比例
        val metrics = DisplayMetrics()
        getWindowManager().getDefaultDisplay().getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        getResources().updateConfiguration(configuration, metrics)
    }

    /**
     * Values of 11 or more are dropped, so for any speed set here the factor 11 - speed in
     * startScorll stays at least 1.
     */
    private fun setSpeed(speed: Int) {
        Timber.e("设置速度:${speed}")
        if (speed < 11) {
            word?.let {
                it.speed = speed
            }
            saveDatabase()
        }
    }

    private fun getSpeed(): Int {
        // 0 when there is no word. The speed keys then step it to 1.
        return word?.speed ?: 0
    }

    /**
     * Mirroring rotates the whole scroll view by 180° and uses a larger top padding. In both modes
     * the bottom padding is almost a screen high. That blank space keeps the end test in
     * startScorll, which compares against tvContent.bottom, from firing until the last lines have
     * scrolled near the top.
     */
    private fun setMirror(isChecked: Boolean) {

        if (isChecked) {
            mBinding.scrollview.rotation = 180f
            mBinding.tvContent.setPadding(
                Utils.dp2px(this, 15f), Utils.dp2px(this, 50f), Utils.dp2px(this, 15f),
                ScreenUtils.getScreenHeight() - Utils.dp2px(this, 80f)
            )

        } else {
            mBinding.scrollview.rotation = 0f
            mBinding.tvContent.setPadding(
                Utils.dp2px(this, 15f), Utils.dp2px(this, 15f), Utils.dp2px(this, 15f),
                ScreenUtils.getScreenHeight() - Utils.dp2px(this, 80f)
            )

        }
        mBinding.tvContent.isMirror = isChecked

    }

    /**
     * 设置字体颜色
     */
    private fun setFontColor(color: Int) {
        mBinding.tvContent.setTextColor(color)

    }

    /**
     * 设置背景颜色
     */
    private fun setBgColor(color: Int) {
        mBinding.rootlayout.setBackgroundColor(color)
        // groupPlay is coloured too, so the pause overlay matches the background.
        mBinding.groupPlay.setBackgroundColor(color)
    }

    /**
     * 设置字体大小
     */
    private fun setFontSize(size: Int) {
        // setTextSize(float) reads the value in sp, so fontSize is a size in sp.
        mBinding.tvContent.setTextSize(size.toFloat())

    }

    /**
     * The form is chosen from requestedOrientation, which the orientation listener sets, not from
     * the current configuration. word must be non-null here. Each call builds a new dialog, and
     * its callback reapplies every setting from the word it is given and saves.
     */
    fun dialogShow() {
        //显示配置的对话框
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        ) {
            settingLandDialog = DialogUtils.showConfigLandDialog(this, word!!) {
                setFontSize(it.fontSize)
                setSpeed(it.speed)
                setFontColor(Color.parseColor(colorList[it.fontColor]))
                setBgColor(Color.parseColor(colorList[it.bgColor]))
                setMirror(it.isMirror)
                saveDatabase()
            }

            if (settingLandDialog != null && !settingLandDialog!!.isShowing) {
                settingLandDialog?.show()
            }
        } else {
            settingDialog = DialogUtils.showConfigDialog(this, word!!) {
                setFontSize(it.fontSize)
                setSpeed(it.speed)
                setFontColor(Color.parseColor(colorList[it.fontColor]))
                setBgColor(Color.parseColor(colorList[it.bgColor]))
                setMirror(it.isMirror)
                saveDatabase()
            }
            if (settingDialog != null && !settingDialog!!.isShowing) {
                settingDialog?.show()
            }

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Timber.e("onConfigurationChanged ${this.requestedOrientation}")
        super.onConfigurationChanged(newConfig)
        // Re-applies the app's chosen language, because a configuration change can reset the
        // locale in the resources.
        if (LanguageUtils.getAppliedLanguage() != null) {  //如果切换了语言就执行相关代码
            Locale.setDefault(Locale(LanguageUtils.getAppliedLanguage().getLanguage()))
            val configuration = resources.getConfiguration()
            configuration.locale = Locale(LanguageUtils.getAppliedLanguage().getLanguage())
            baseContext.getResources()
                .updateConfiguration(configuration, resources.getDisplayMetrics())

        }
        // An open settings dialog is swapped for the form that matches the new orientation. If no
        // dialog is open, nothing is created.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (settingDialog != null && settingDialog!!.isShowing) {
                settingDialog?.dismiss()
                settingLandDialog = DialogUtils.showConfigLandDialog(this, word!!) {
                    setFontSize(it.fontSize)
                    setSpeed(it.speed)
                    setFontColor(Color.parseColor(colorList[it.fontColor]))
                    setBgColor(Color.parseColor(colorList[it.bgColor]))
                    setMirror(it.isMirror)
                    saveDatabase()
                }
                settingLandDialog?.show()
            }
        } else {
            if (settingLandDialog != null && settingLandDialog!!.isShowing) {
                settingLandDialog?.dismiss()
                settingDialog = DialogUtils.showConfigDialog(this, word!!) {
                    setFontSize(it.fontSize)
                    setSpeed(it.speed)
                    setFontColor(Color.parseColor(colorList[it.fontColor]))
                    setBgColor(Color.parseColor(colorList[it.bgColor]))
                    setMirror(it.isMirror)
                    saveDatabase()
                }
                settingDialog?.show()
            }
        }
        initFontScale()
    }

    /**
     * Hardware keys map much like the Bluetooth commands. Left and right change speed, down and up
     * page the text, SELECT pauses and opens settings, BUTTON_A toggles playback, and B or BACK
     * leaves the screen.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i("testttttttt", "onKeyUp---$keyCode")
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT//左
            -> {
                yTranslate?.cancel()
                var speed = getSpeed()
                if (speed > 1) {
                    speed--
                }
                setSpeed(speed)
                if (isPlay) {
                    playing()
                }
                word?.speed = speed
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN//下
            -> {
                yTranslate?.cancel()
                val to =
                    if (mBinding.scrollview.scrollY + mBinding.scrollview.measuredHeight <= mBinding.tvContent.bottom) mBinding.scrollview.scrollY + mBinding.scrollview.measuredHeight else mBinding.scrollview.measuredHeight
                mBinding.scrollview.smoothScrollTo(0, to, 100)
                mBinding.scrollview.postDelayed({
                    if (isPlay) {
                        playing()
                    }
                }, 120)
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP//上
            -> {
                yTranslate?.cancel()
                mBinding.scrollview.smoothScrollTo(
                    0,
                    mBinding.scrollview.scrollY - mBinding.scrollview.measuredHeight,
                    100
                )
                mBinding.scrollview.postDelayed({
                    if (isPlay) {
                        playing()
                    }
                }, 120)
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT//右
            -> {
                yTranslate?.cancel()
                var speed = getSpeed()
                if (speed < 10) {
                    speed++
                }
                setSpeed(speed)
                if (isPlay) {
                    playing()
                }
                word?.speed = speed
                return true
            }
            KeyEvent.KEYCODE_BUTTON_SELECT//暂停
            -> {
                pause()
                dialogShow()
                return true
            }
            // This toggle is done inline, not through callOnClick, so it has no 200 ms debounce.
            KeyEvent.KEYCODE_BUTTON_A
            -> {
                if (!isPlay) {
                    playing()
                } else {
                    pause()
                }

                return true
            }
            KeyEvent.KEYCODE_BUTTON_B//关闭
            , KeyEvent.KEYCODE_BACK
            -> {
                onBackPressed()
                return true
            }

        }
        // Every key-up is reported as handled, including keys not listed above.
        return true
    }

}
