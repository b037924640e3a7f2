/*
 * Shows the words stored in the local database as a list and lets the user sort them by id, filter
 * them by text, delete or share one, and open the play, add and settings screens through ARouter
 * routes. When data is first loaded, it checks Bluetooth, then the location permission group, then
 * the GPS provider, and starts BluetoothAutoService once permission is granted and GPS is on. The
 * sort icon's selected state is the shared state here: onStart, the sort click and the search all
 * read it, so each produces the same id order. The list is rebuilt from the database on every
 * onStart, so words changed on other screens show up on return.
 */
package cn.ralsavo.word.ui.word

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import cn.ralsavo.mvvm.base.BaseActivity
import cn.ralsavo.mvvm.utils.clickDelay
import cn.ralsavo.mvvm.widgets.SimpleToolbarView
import cn.ralsavo.word.R
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.ble.BluetoothAutoService
import cn.ralsavo.word.ble.BluetoothHelper
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.databinding.ActivityWordBinding
import cn.ralsavo.word.databinding.DialogGpsBinding
import cn.ralsavo.word.databinding.DialogWordEditBinding
import cn.ralsavo.word.databinding.ItemWordBinding
import cn.ralsavo.word.utils.DialogUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog

class WordActivity : BaseActivity<ActivityWordBinding, WordViewModel>() {
    /**
     * Registered as a property so registration happens before the activity starts, as the Activity
     * Result API requires; it is launched only from the GPS dialog.
     */
    val result = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The location settings screen returns no result code of its own: the scan starts when
        // GPS is on after it.
        if (checkGpsProviderEnable(this)) {
            scan()
        }
    }

    var adapter: BaseQuickAdapter<Word, BaseViewHolder> =
        object : BaseQuickAdapter<Word, BaseViewHolder>(R.layout.item_word) {
            // Binds one Word to an item_word row: title, content and creation time go straight
            // into the three text views.
            override fun convert(holder: BaseViewHolder, item: Word) {
                val bind = ItemWordBinding.bind(holder.itemView)
                bind.tvTitle.text = item.title
                bind.tvContent.text = item.content
                bind.tvTime.text = item.createTime
            }
        }

    override fun ActivityWordBinding.initView() {
        // The two leading spaces reserve room for the icon: the ImageSpan on range [0,1) replaces
        // the first space, and the second keeps a gap before the text.
        val ss = SpannableString("  ${getString(R.string.search)}")
        ss.setSpan(
            ImageSpan(applicationContext, R.mipmap.ic_search), 0, 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        centerEditView.hint = ss
        rvWord.adapter = adapter
        adapter.addChildClickViewIds(R.id.iv_more)
        // The position is captured when the sheet opens, and both delete and share read the item
        // at that position.
        adapter.setOnItemChildClickListener { _, view, position ->
            val bind = DialogWordEditBinding.inflate(layoutInflater)
            val dialog: BottomSheetDialog? = DialogUtils.showBottomSheetDialog(bind)
            dialog?.let {
                bind.tvDel.setOnClickListener {
                    // The row is removed from the database by id before it leaves the adapter, so
                    // the list and storage stay in step.
                    WordDatabase.instance.wordDao.remove(adapter.getItem(position).id)
                    adapter.removeAt(position)
                    dialog.dismiss()
                }
                bind.tvShare.setOnClickListener {
                    val send: Intent =
                        IntentUtils.getShareTextIntent(adapter.getItem(position).content)
                    startActivity(send)
                    dialog.dismiss()
                }
                bind.tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
        // The whole Word object is passed to the play route rather than just its id.
        adapter.setOnItemClickListener { _, view, position ->
            ARouter.getInstance().build("/app/word/play")
                .withObject("word", adapter.getItem(position)).navigation()
        }
        btnCreate.clickDelay {
            ARouter.getInstance().build("/app/word/add")
                .withString("path", "").navigation()
        }
        toolbar.setListener(object : SimpleToolbarView.OnToolbarClickListener {
            override fun onBack() {

            }

            override fun onRight(ivRightIcon: View) {
                ARouter.getInstance().build("/app/setting")
                    .navigation()
            }
        })
        ivSort.clickDelay {
            // The state is flipped before sorting so the new order applies at once: selected means
            // ascending by id, unselected descending, e.g. ids 3,1,2 become 1,2,3 when selected.
            ivSort.isSelected = !ivSort.isSelected
            val words = WordDatabase.instance.wordDao.getAll()
            // If getAll returns null, the list on screen is left unchanged.
            words?.let {
                var data = if (ivSort.isSelected) words.sortedBy {
                    it.id
                } else words.sortedByDescending {
                    it.id
                }
                adapter.setNewInstance(data.toMutableList())
            }
        }
        centerEditView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val words = WordDatabase.instance.wordDao.getAll()
                words?.let {
                    val search = centerEditView.text.toString()
                    // The match is a case-sensitive substring test on the title or the content,
                    // applied after sorting; empty text matches every word, which restores the
                    // full list.
                    var data = (if (mBinding.ivSort.isSelected) words.sortedBy {
                        it.id
                    } else words.sortedByDescending {
                        it.id
                    }).filter {
                        it.title.contains(search) || it.content.contains(search)
                    }
                    adapter.setNewInstance(data.toMutableList())
                }
                // The search action returns false, so it is not reported as consumed; every other
                // editor action returns true.
                false
            } else true
        }
    }

    override fun initData() {
        checkGpsStatus()
    }

    override fun initLiveDataObserve() {
    }

    fun checkGpsProviderEnable(context: Context?): Boolean {
        // A null context counts as GPS off, so no scan starts.
        if (context == null) return false
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun checkGpsStatus() {
        val ble = BluetoothHelper.ble
        // Only an explicit false asks to turn Bluetooth on and stops here; a null helper falls
        // through to the permission request.
        if (ble?.isBleEnable() == false) {
            BluetoothHelper.ble?.turnOnBlueTooth(this)
            return
        }
        PermissionUtils.permissionGroup("LOCATION")
            .rationale { activity, shouldRequest ->
                shouldRequest.again(true)
            }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    if (checkGpsProviderEnable(this@WordActivity)) {
                        scan()
                    } else {
                        showNotifyGPSDialog()
                    }
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {
                    // Denial is only logged, and no scan is started.
                    LogUtils.d(permissionsDeniedForever, permissionsDenied)
                }
            })
            .request()
    }

    private fun showNotifyGPSDialog() {
        val dialogGpsBinding: DialogGpsBinding = DialogGpsBinding.inflate(
            layoutInflater
        )
        val dialog: MaterialDialog = DialogUtils.showCustomDialog(this, dialogGpsBinding)
        dialogGpsBinding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialogGpsBinding.tvSetting.setOnClickListener {
            dialog.dismiss()
            // Launching through result lets its callback check GPS again when the settings screen
            // closes.
            result.launch(
                Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
            )
        }
    }

    private fun scan() {
        val intent = Intent(this, BluetoothAutoService::class.java)
        // From API 26, startForegroundService is used, which obliges the service to call
        // startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // The same null check and id order as the sort click are used here, so the list reflects
        // the current toggle state.
        val words = WordDatabase.instance.wordDao.getAll()
        words?.let {
            var data = if (mBinding.ivSort.isSelected) words.sortedBy {
                it.id
            } else words.sortedByDescending {
                it.id
            }
            adapter.setNewInstance(data.toMutableList())
        }
    }

}
