/*
 * A FrameLayout that inflates its layout into itself and exposes name, summary, summary color and
 * photo as properties that write straight into the child views. Only the color and photo URL keep
 * backing fields; name and summary are read back from the text views.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PodiumPlaceViewBinding
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.toPx
import com.talsatro.perfectgym.util.withStyledAttrArray

class PodiumPlaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Internal so code in the same module can reach the child views directly.
     */
    internal val binding =
        PodiumPlaceViewBinding.inflate(LayoutInflater.from(context), this, true)

    var summaryTextColor: Int? = null
        set(value) {
            field = value
            binding.userSummaryView.setTextColor(value ?: getCompatColor(R.color.colorRegular))
        }
        get() {
            return binding.userSummaryView.currentTextColor
        }

    var userName: String?
        set(value) {
            binding.userNameView.text = value
        }
        get() = binding.userNameView.text.toString()

    var userSummary: String?
        set(value) {
            binding.userSummaryView.text = value
        }
        get() = binding.userSummaryView.text.toString()

    var userPhotoUrl: String? = null
        set(value) {
            field = value
            binding.userPhotoView.loadImage(
                value,
                placeholderResId = R.drawable.ic_photo_placeholder,
                circleCrop = true,
                width = context.run { 60.toPx(this) }
            )
        }

    init {
        withStyledAttrArray(
            attrs,
            R.styleable.PodiumPlaceView,
            defStyleAttr
        ) { }
    }
}
