/*
 * A single navigation item, made of an icon and a label. The icon and the label text are read once
 * from the item's styled XML attributes. After that, the isActive property switches the label and
 * icon-tint colours between the active palette and the normal palette.
 */
package com.talsatro.perfectgym.bottombar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.BottomNavigationItemBinding
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.getTranslatedString
import com.talsatro.perfectgym.util.withStyledAttrArray

class BottomNavigationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BottomNavigationItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var iconResId = 0
    private var iconActiveResId = 0
    /**
     * The initial false is stored directly and does not run the setter. Colours from updateView
     * apply only after the first assignment; until then the layout's own colours show.
     */
    var isActive: Boolean = false
        set(value) {
            field = value
            updateView()
            invalidate()
        }
    /**
     * There is no backing field: the label is read from and written to the TextView each time.
     */
    var navItemLabel: String
        get() = binding.navItemLabelView.text.toString()
        set(value) = binding.navItemLabelView.setText(value)

    init {
        withStyledAttrArray(attrs, R.styleable.BottomNavigationItemView, defStyleAttr) {
            it.styleView()
        }
    }

    private fun updateView() {
        val labelColorRes = if (isActive) R.color.colorNavigationActiveText else R.color.colorNavigationText
        val labelColor = context.getCompatColor(labelColorRes)
        val iconColorRes = if (isActive) R.color.colorSecondaryAccent else R.color.colorNavigationIcon
        val iconColor = context.getCompatColor(iconColorRes)
        binding.navItemLabelView.setTextColor(labelColor)
        binding.navItemIconView.imageTintList = ColorStateList.valueOf(iconColor)
    }

    /**
     * The indices 0, 1 and 2 follow the order of the attributes in the styleable. A missing
     * resource attribute yields 0, and a missing label becomes an empty string.
     */
    private fun TypedArray.styleView() {
        iconResId = getResourceId(0, 0)
        iconActiveResId = getResourceId(1, 0)
        navItemLabel = getTranslatedString(2).orEmpty()
        binding.navItemIconView.setImageResource(iconResId)
    }
}
