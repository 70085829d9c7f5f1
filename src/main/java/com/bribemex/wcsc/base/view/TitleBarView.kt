/*
 * Builds a fixed-style title bar by inflating view_title_bar through data binding and reading
 * TitleBarView XML attributes once, at construction. The attributes set the title, the left icon,
 * colors, and an optional default right button, which is an icon if iconRight is given and
 * otherwise text if textRight is given. Right buttons of either kind are appended in order to the
 * llRightBtnContainer row. Callers reach them later through the remembered rightTextButton and
 * rightIconButton fields or by id. Left clicks and default right clicks go through listener fields
 * read at click time, so listeners set after inflation still apply.
 */
package com.bribemex.wcsc.base.view

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.TitleBarBinding
import java.util.HashMap
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import unnamed.R
import unnamed.getMColor
import unnamed.getMDimension

/**
 * 自定义titleBar组件，fixed style
 */
class TitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView during init, so the public methods work only once construction has
     * finished.
     */
    private lateinit var binding: TitleBarBinding

    /**
     * Set only while the first child of the container is added: for text only when textRight was
     * non-empty, for an icon only when iconRight was set. The id-less setRightText, setRightIcon
     * and setRightButtonShow act on these fields and do nothing while they are null.
     */
    private var rightTextButton: TextView? = null
    private var rightIconButton: ImageView? = null
    /**
     * The button built from XML attributes in initView, or null when neither iconRight nor
     * textRight was given; it is readable from outside but set only in this class.
     */
    var defRightButton: View? = null
        private set

    /**
     * Read on each click rather than bound once, so a call to setRightButtonClickListener after
     * inflation still reaches the default right button.
     */
    private var rightClickListener: View.OnClickListener? = null
    private var leftClickListener: View.OnClickListener? = null

    /**
     * Kept in fields because addRightButton reads them for buttons added after construction. The
     * text color, pixel size and bold flag apply to every later text button, and a nonzero
     * rightIconRes turns on the tracking of rightIconButton.
     */
    private var rightIconRes: Int = 0
    private var rightTextColor: Int = 0
    private var rightTextSize: Int = 0
    private var isTextRightBold: Boolean = false
    private var rightText: String? = null

    /**
     * Default icon edge in pixels, resolved on first use. It is the fallback for both icon size
     * attributes, and net icons use it for both sides.
     */
    private val mDefIconSize: Float by lazy {
        getMDimension(R.dimen.dp_21)
    }

    /**
     * Created on the first getCachedView call; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int/*res id*/, View?/*cached view result*/>? = null

    init {
        initView(attrs)
    }

    /**
     * The steps run in order. The binding must exist before any view is touched, and the attribute
     * fields must be set before addRightButton builds the default button from them.
     */
    private fun initView(attrs: AttributeSet?) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_title_bar, this, true)

        // This TypedArray is released by recycle at the end of the method, after every attribute
        // has been read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView)

        val title = array.getString(R.styleable.TitleBarView_textTitle)
        rightText = array.getString(R.styleable.TitleBarView_textRight)
        rightIconRes = array.getResourceId(R.styleable.TitleBarView_iconRight, 0)
        val leftIconRes = array.getResourceId(R.styleable.TitleBarView_iconLeft,
                R.drawable.ic_title_bar_left_arrow_black)
        val rightIconHeight = array.getDimension(
                R.styleable.TitleBarView_iconRightHeight, mDefIconSize).toInt()
        val rightIconWidth = array.getDimension(
                R.styleable.TitleBarView_iconRightWidth, mDefIconSize).toInt()
        val rightMargin = array.getDimension(R.styleable.TitleBarView_rightMargin, 0f)
        val showBottomLine = array.getBoolean(R.styleable.TitleBarView_isShowBottomLine, false)
        val isHideLeftBtn = array.getBoolean(R.styleable.TitleBarView_isHideLeftBtn, false)
        val titleColor = array.getColor(R.styleable.TitleBarView_textTitleColor, getMColor(R.color.color_1c1b20))
        rightTextColor = array.getColor(R.styleable.TitleBarView_textRightColor, -0xcccccd)
        // getDimensionPixelSize returns whole pixels, which matches the COMPLEX_UNIT_PX size that
        // addRightButton applies.
        rightTextSize = array.getDimensionPixelSize(R.styleable.TitleBarView_textRightTextSize, getMDimension(R.dimen.sp_16).toInt())
        isTextRightBold = array.getBoolean(R.styleable.TitleBarView_isTextRightBold, false)

        setBackgroundColor(array.getColor(
                R.styleable.TitleBarView_android_background, -0x1))

        if (!TextUtils.isEmpty(title)) {
            binding.title = title
        }

        binding.leftIcon.setImageResource(leftIconRes)

        binding.tvTitle.setTextColor(titleColor)

        // An icon wins over text: when both iconRight and textRight are set, only the icon button
        // is added.
        if (rightIconRes != 0) {
            defRightButton = addRightButton(rightIconRes, rightIconWidth.toFloat(),
                    rightIconHeight.toFloat(),
                    View.OnClickListener { v -> rightClickListener?.onClick(v) })
        } else if (rightText != null) {
            defRightButton = addRightButton(rightText!!) { v -> rightClickListener?.onClick(v) }
        }

        // A custom left listener replaces the default finish. The `is Activity` test fails for a
        // wrapped context, and then a click does nothing. The binding's rightFrame (and
        // rightHidden below) is the left back button's frame around leftIcon (view_title_bar.xml).
        binding.rightFrame.setOnClickListener { v ->
            if (leftClickListener != null) {
                leftClickListener!!.onClick(v)
            } else if (context is Activity) {
                (context as Activity).finish()
            }
        }

        // Only a positive margin replaces the container's margin; zero or a negative value keeps
        // the layout file's margin.
        if (rightMargin > 0) {
            val params = binding.llRightBtnContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = rightMargin.toInt()
            binding.llRightBtnContainer.layoutParams = params
        }

        // setTitle ignores a null or empty title, so the layout's own text stays when textTitle is
        // absent.
        setTitle(title)
        binding.setRightHidden(isHideLeftBtn)
        binding.setLeftVisible(showBottomLine)


        array.recycle()
    }

    /**
     * Delegates with View.NO_ID, so no id is set and the button can be reached only through the
     * returned view or the remembered field.
     */
    fun addRightButton(btnText: String, listener: View.OnClickListener): TextView {
        return addRightButton(View.NO_ID, btnText, listener)
    }

    /**
     * Appends a text button after any existing right buttons. A given id is set on the TextView
     * itself, so setRightText(id) and setRightButtonShow(id) find it directly.
     */
    fun addRightButton(id: Int, btnText: String, listener: View.OnClickListener): TextView {
        val btn = TextView(context)
        if (id != View.NO_ID) {
            btn.id = id
        }
        btn.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        btn.setTextColor(rightTextColor)
        // rightTextSize is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize.toFloat())
        if (isTextRightBold) {
            btn.paint.isFakeBoldText = true
        }
        btn.text = btnText
        btn.gravity = Gravity.CENTER
        btn.setBackgroundResource(com.bribemex.wcsc.R.drawable.sel_common_title_bar_bg_tran)
        val padding = getMDimension(R.dimen.dp_6).toInt()
        btn.setPadding(padding, 0, padding, 0)
        btn.setOnClickListener(listener)
        binding.llRightBtnContainer.addView(btn)
        // childCount is read after addView, so a count of 1 means this button is the first child.
        // Later text buttons never become rightTextButton.
        if (!TextUtils.isEmpty(rightText) && binding.llRightBtnContainer.childCount == 1) {
            rightTextButton = btn
        }
        return btn
    }

    /**
     * Uses mDefIconSize for both width and height.
     */
    fun addRightButton(iconRes: Int, listener: View.OnClickListener): FrameLayout {
        return addRightButton(View.NO_ID, iconRes, mDefIconSize, mDefIconSize, listener)
    }

    fun addRightButton(iconRes: Int, iconWidth: Float, iconHeight: Float,
                       listener: View.OnClickListener): FrameLayout {
        return addRightButton(View.NO_ID, iconRes, iconWidth, iconHeight, listener)
    }

    /**
     * Here the id goes on the inner ImageView, not the FrameLayout. setRightIcon(id) finds the
     * image, while setRightButtonShow(id) and removeRightButton(id) act only on the image and
     * leave the padded frame in place.
     */
    fun addRightButton(id: Int, iconRes: Int, iconWidth: Float, iconHeight: Float,
                       listener: View.OnClickListener): FrameLayout {
        val btn = FrameLayout(context)
        btn.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        btn.setBackgroundResource(R.drawable.sel_common_title_bar_bg_tran)
        val ivIcon = ImageView(context)
        if (id != View.NO_ID) {
            ivIcon.id = id
        }
        ivIcon.setImageResource(iconRes)
        val iconParams = FrameLayout.LayoutParams(iconWidth.toInt(), iconHeight.toInt())
        iconParams.gravity = Gravity.CENTER_VERTICAL
        ivIcon.layoutParams = iconParams
        val padding = getMDimension(R.dimen.dp_6).toInt()
        btn.setPadding(padding, 0, padding, 0)
        btn.setOnClickListener(listener)
        // Checked before addView, so a count of 0 means the container is still empty. The icon is
        // remembered only when iconRight was set in XML.
        if (rightIconRes != 0) {
            if (binding.llRightBtnContainer.childCount == 0) {
                rightIconButton = ivIcon
            }
        }
        btn.addView(ivIcon)
        binding.llRightBtnContainer.addView(btn)
        return btn
    }

    fun addRightButtonNetIcon(iconUrl: String, listener: View.OnClickListener): FrameLayout {
        return addRightButtonNetIcon(View.NO_ID, iconUrl, listener)
    }

    /**
     * Same structure as the resource-icon overload, but the size is the default, the icon is
     * centered on both axes, and Glide loads the image from the URL asynchronously.
     */
    fun addRightButtonNetIcon(id: Int, iconUrl: String, listener: View.OnClickListener): FrameLayout {
        val btn = FrameLayout(context)
        btn.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        btn.setBackgroundResource(R.drawable.sel_common_title_bar_bg_tran)
        val ivIcon = ImageView(context)
        if (id != View.NO_ID) {
            ivIcon.id = id
        }
        val iconParams = FrameLayout.LayoutParams(mDefIconSize.toInt(), mDefIconSize.toInt())
        iconParams.gravity = Gravity.CENTER
        ivIcon.layoutParams = iconParams
        btn.addView(ivIcon)
        // Glide keeps the image in its memory cache and stores the resized result on disk.
        Glide.with(context).load(iconUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivIcon)
        val padding = getMDimension(R.dimen.dp_6).toInt()
        btn.setPadding(padding, 0, padding, 0)
        btn.setOnClickListener(listener)
        binding.llRightBtnContainer.addView(btn)
        // Unlike the resource-icon overload, the count is read after addView, so here 1 means this
        // is the first child.
        if (rightIconRes != 0) {
            if (binding.llRightBtnContainer.childCount == 1) {
                rightIconButton = ivIcon
            }
        }
        return btn
    }

    fun clearRightButton() {
        binding.llRightBtnContainer.removeAllViews()
    }

    /**
     * If no child has the id, findViewById returns null and nothing is removed. An id placed on an
     * icon removes only the image from its frame.
     */
    fun removeRightButton(id: Int) {
        binding.llRightBtnContainer.removeView(binding.llRightBtnContainer.findViewById(id))
    }

    fun removeRightButton(view: View) {
        binding.llRightBtnContainer.removeView(view)
    }

    fun setRightText(btnText: String) {
        if (rightTextButton != null) {
            rightTextButton!!.text = btnText
        }
    }

    fun setRightText(id: Int, btnText: String) {
        val btn = binding.llRightBtnContainer.findViewById<View>(id)
        if (btn is TextView) {
            btn.text = btnText
        }
    }

    fun setRightIcon(iconRes: Int) {
        if (rightIconButton != null) {
            rightIconButton!!.setImageResource(iconRes)
        }
    }

    fun setRightIcon(id: Int, iconRes: Int) {
        val btn = binding.llRightBtnContainer.findViewById<View>(id)
        if (btn is ImageView) {
            btn.setImageResource(iconRes)
        }
    }

    /**
     * Uses GONE so the remaining buttons close up. For the icon it toggles the enclosing
     * FrameLayout, so the padding and background disappear too.
     */
    fun setRightButtonShow(isShow: Boolean) {
        if (rightTextButton != null) {
            rightTextButton!!.visibility = if (isShow) View.VISIBLE else View.GONE
        }
        if (rightIconButton != null) {
            (rightIconButton!!.parent as FrameLayout).visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    fun setRightButtonShow(id: Int, isShow: Boolean) {
        val btn = binding.llRightBtnContainer.findViewById<View>(id)
        if (btn != null) {
            btn.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    fun setRightButtonClickListener(listener: View.OnClickListener) {
        rightClickListener = listener
    }

    fun setLeftButtonClickListener(listener: View.OnClickListener) {
        leftClickListener = listener
    }

    fun setBottomLineShow(isShow: Boolean) {
        binding.setLeftVisible(isShow)
    }

    /**
     * A null or empty title leaves the current text unchanged instead of clearing it.
     */
    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.text = title
        }
    }

    fun setTitleColor(titleColor: Int) {
        binding.tvTitle.setTextColor(titleColor)
    }

    fun setLeftBtnIcon(resIcon: Int) {
        binding.leftIcon.setImageResource(resIcon)
    }

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    /**
     * Searches this whole title bar, not only the right container. The first call for an id runs
     * findViewById and stores the result, and later calls return the stored view even after that
     * view is removed, until clearViewCache runs. A null result is also stored, but because it
     * reads back as null, every later call searches again.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
