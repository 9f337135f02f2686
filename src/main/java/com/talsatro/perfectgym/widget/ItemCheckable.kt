/*
 * A checkbox row filled from its XML text attribute. Taps go out through a shared click stream,
 * and the checkbox shows whatever the owner writes into isChecked.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talsatro.perfectgym.databinding.ItemCheckableBinding
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * A labelled checkbox row (item_checkable); the label is the android:text of the layout. eventS
 * emits each tap; the owner decides the new checked value. A null isChecked means not known yet.
 */
class ItemCheckable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ItemCheckableBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * share() lets all subscribers use one upstream subscription to the clicks.
     */
    val eventS: Observable<Unit> = binding.root.throttledClicks().share()

    var isChecked: Boolean? = null
        set(value) {
            field = value
            // Null and false both clear the box, but the field keeps the null.
            binding.itemCheckbox.isChecked = value == true
        }

    init {
        // Index 0 is android.R.attr.text, the only attribute asked for. recycle() must follow the
        // read, since the TypedArray can't be used after it.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            binding.itemName.text = getText(0)
            recycle()
        }
    }
}
