/*
 * Inflates a toolbar layout into this RelativeLayout and sets it up once from XML attributes: the
 * back button's visibility, the title text and its placement, and a right-side control that is
 * either an icon or a text label. Tapping back runs the host Activity's back handling and then
 * notifies the listener's onBack. Tapping either right-side control calls onRight with the view
 * that was tapped. The listener is read at click time, so it can be set or replaced at any point
 * after construction.
 */
package cn.ralsavo.mvvm.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import cn.ralsavo.mvvm.R
import cn.ralsavo.mvvm.databinding.ToolbarBinding

/**
 * 简易的一体化Toolbar, 通过xml可设置右侧 ImageView 样式。
 */
class SimpleToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Assigned in init with attachToParent set to true, so the inflated views become direct
     * children of this layout.
     */
    var binding: ToolbarBinding

    interface OnToolbarClickListener {
        fun onBack()
        fun onRight(ivRightIcon: View)
    }

    var onToolbarClickListener: OnToolbarClickListener? = null

    init {
        binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivBack.setOnClickListener {
            // Back handling runs only when the view was built with an Activity context, but the
            // listener is notified in every case.
            if (context is Activity) {
                context.onBackPressed()
            }
            onToolbarClickListener?.onBack()
        }

        // 读取xml中定义的字段值
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleToolbarView)
        val backVisible = typedArray.getInt(R.styleable.SimpleToolbarView_toolbar_left_visible, 0)
        val menuIcon = typedArray.getDrawable(R.styleable.SimpleToolbarView_toolbar_right_icon)
        val title = typedArray.getText(R.styleable.SimpleToolbarView_toolbar_title)
        val menuText = typedArray.getText(R.styleable.SimpleToolbarView_toolbar_right_text)
        val titleGravity = typedArray.getInt(R.styleable.SimpleToolbarView_toolbar_title_gravity, 1)

        binding.tvRight.visibility = GONE
        // An icon takes priority over text. If both are set, only the icon shows. The text label
        // appears only when there is no icon and the text is non-empty.
        if (menuIcon == null) {
            binding.ivRightIcon.visibility = GONE
            if(!menuText.isNullOrEmpty()) {
                binding.tvRight.visibility = VISIBLE
                binding.tvRight.text = menuText
            }
        } else {
            binding.ivRightIcon.visibility = VISIBLE
            binding.ivRightIcon.setImageDrawable(menuIcon)
        }
        // The raw attribute integer is passed straight to setVisibility, so the default of 0
        // matches VISIBLE.
        binding.ivBack.visibility = backVisible
        binding.tvTitle.text = title

        // 1: 标题位于返回按钮之后, 2: 标题居中
        val layoutParams = binding.tvTitle.layoutParams as LayoutParams
        // Any value other than 1 or 2 adds no rule and leaves the title where the layout file
        // places it.
        when (titleGravity) {
            2 -> {
                layoutParams.addRule(CENTER_IN_PARENT)
            }
            1 -> {
                layoutParams.addRule(END_OF, binding.ivBack.id)
            }
        }

        // Recycled only after every attribute has been read. The array must not be touched after
        // this call.
        typedArray.recycle()

        // Both right-side controls report through onRight and pass the tapped view, so one handler
        // can tell them apart.
        binding.ivRightIcon.setOnClickListener {
            onToolbarClickListener?.onRight(binding.ivRightIcon)
        }
        binding.tvRight.setOnClickListener {
            onToolbarClickListener?.onRight(binding.tvRight)
        }
    }

    fun setListener(listener: OnToolbarClickListener) {
        this.onToolbarClickListener = listener
    }
}
