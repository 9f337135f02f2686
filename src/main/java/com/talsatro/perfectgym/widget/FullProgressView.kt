/*
 * A composite widget that inflates a progress layout into itself and exposes each part as a
 * property: text slots, a percentage with its label, optional decorations, a bottom-right image
 * and a two-line bottom-left caption. The delegates look up the binding only when a property is
 * accessed, so no property may be used before the init block has assigned it. Each setter that
 * changes the wreath or the visibility of the bottom items calls adjustSmallCircles, which
 * recomputes the margins of the two bottom corner items from the current state.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.FullProgressViewBinding
import com.talsatro.perfectgym.util.TextViewDelegate
import com.talsatro.perfectgym.util.ViewVisibilityDelegate
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setMargins
import com.talsatro.perfectgym.util.toPx

class FullProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var subtitleTop: String? by TextViewDelegate { binding.subtitleTopTextView }
    var titleTop: String? by TextViewDelegate { binding.titleTopTextView }
    var titleMiddle: String? by TextViewDelegate { binding.titleMiddleTextView }
    var subtitleMiddle: String? by TextViewDelegate { binding.subtitleMiddleTextView }
    var subtitleLeft: String? by TextViewDelegate { binding.subtitleLeftTextView }
    var subtitleRight: String? by TextViewDelegate { binding.subtitleRightTextView }
    var subtitleBottom: String? by TextViewDelegate { binding.subtitleBottomTextView }
    var titleBottom: String? by TextViewDelegate { binding.titleBottomTextView }

    /**
     * Null sets the bar to 0 and hides the label; 75 sets the bar to 75 and fills the label from
     * the translated percent template.
     */
    var percent: Int?
        get() = binding.progressView.percent
        set(value) {
            binding.progressView.percent = value ?: 0
            binding.progressTextView.text = value?.let { DI.translate.invoke(R.string.android_percent_template, null, it) } ?: ""
            binding.progressTextView.isVisible = value != null
        }

    var divider: Boolean by ViewVisibilityDelegate { binding.progressDividerView }
    /**
     * The getter reads the view's visibility, so adjustSmallCircles always sees the value that was
     * just set.
     */
    var wreath: Boolean
        get() = binding.fullProgressViewWreath.isVisible
        set(value) {
            binding.fullProgressViewWreath.isVisible = value
            adjustSmallCircles()
        }
    var ornament: Boolean by ViewVisibilityDelegate { binding.fullProgressViewOrnament }

    var bottomRightImageUrl: String? = null
        set(value) {
            field = value
            // The image is requested centre-cropped at a width of 48 converted by toPx; the view
            // is shown only for a non-null url.
            binding.bottomRightImageView.loadImage(url = value, centerCrop = true, width = 48.toPx(binding.bottomRightImageView.context))
            binding.bottomRightImageView.isVisible = value != null
            adjustSmallCircles()
        }

    /**
     * The icon stays visible while either caption line is visible. Reading returns the TextView's
     * text, so after null this yields an empty string.
     */
    var bottomLeftTextLine1: String?
        get() = binding.bottomLeftTextViewLine1.text.toString()
        set(value) {
            binding.bottomLeftTextViewLine1.text = value
            binding.bottomLeftTextViewLine1.isVisible = value != null
            binding.bottomLeftImageView.isVisible = (binding.bottomLeftTextViewLine1.isVisible || binding.bottomLeftTextViewLine2.isVisible)
            adjustSmallCircles()
        }
    var bottomLeftTextLine2: String?
        get() = binding.bottomLeftTextViewLine2.text.toString()
        set(value) {
            binding.bottomLeftTextViewLine2.text = value
            binding.bottomLeftTextViewLine2.isVisible = value != null
            binding.bottomLeftImageView.isVisible = (binding.bottomLeftTextViewLine2.isVisible || binding.bottomLeftTextViewLine1.isVisible)
            adjustSmallCircles()
        }

    private val binding: FullProgressViewBinding

    init {
        inflate(R.layout.full_progress_view, true)
        binding = FullProgressViewBinding.bind(this)
    }

    private fun adjustSmallCircles() {
        val contextFullProgressView = resources.getDimensionPixelSize(R.dimen.full_progress_view_icon_margin_default)
        val contextFullProgressViewBig = resources.getDimensionPixelSize(R.dimen.full_progress_view_icon_margin_big)
        val contextFullProgressViewCenter = resources.getDimensionPixelSize(R.dimen.full_progress_view_icon_margin_center)

        // With the wreath, the bottom margin is 0. The side margin is the big size when both
        // corner items are visible and the center size otherwise. Without the wreath, both margins
        // use the default size.
        val margin = if (wreath) 0 else contextFullProgressView
        val baseMargin = when {
            wreath && binding.bottomLeftImageView.isVisible && binding.bottomRightImageView.isVisible -> contextFullProgressViewBig
            wreath -> contextFullProgressViewCenter
            else -> contextFullProgressView
        }

        // The left margin goes on the frame that wraps the caption, while visibility is read from
        // its icon.
        binding.bottomLeftFrameView.setMargins(left = baseMargin, bottom = margin)
        binding.bottomRightImageView.setMargins(right = baseMargin, bottom = margin)
    }

}
