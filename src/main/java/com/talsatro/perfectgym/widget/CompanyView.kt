/*
 * Shows a clickable company row with its name, a club-count subtitle and a circular logo. Every
 * throttled tap on the row is emitted as `Unit` on `eventS`. `render` copies a `Home.CompanyItem`
 * into the `title`, `subtitle` and `logoUrl` properties, and a null item clears all three. The
 * `logoUrl` setter both loads the image and toggles the logo's visibility.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.CompanyViewBinding
import com.talsatro.perfectgym.home.Home
import com.talsatro.perfectgym.util.TextViewDelegate
import com.talsatro.perfectgym.util.addRipple
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class CompanyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<Home.CompanyItem, Unit> {

    override val eventS: Relay<Unit> = PublishRelay.create()

    private val binding: CompanyViewBinding

    init {
        // The layout must be inflated into this view before `CompanyViewBinding.bind(this)` below,
        // because the binding looks up the inflated children.
        inflate(R.layout.company_view, attachToRoot = true)
        // Clickable, focusable and given a ripple so the whole row acts as one tap target.
        isClickable = true
        isFocusable = true
        addRipple()
        binding = CompanyViewBinding.bind(this)
        throttledClicks().subscribeForever(eventS)
    }

    override fun render(state: Home.CompanyItem?) {
        state?.run {
            title = companyName
            // `companyClubs` serves as both the plural quantity and the format argument. For 3
            // clubs, this picks the plural form for 3 and inserts the number 3.
            subtitle = DI.translate(R.plurals.glossary_clubs, companyClubs, companyClubs)
            logoUrl = companyPhotoUrl
        } ?: run {
            title = null
            subtitle = null
            logoUrl = null
        }
    }

    var title by TextViewDelegate { binding.companyViewTitle }

    var subtitle by TextViewDelegate { binding.companyViewSubtitle }

    /**
     * Setting null hides the logo view; setting a URL loads it with circle crop and makes the view
     * visible.
     */
    var logoUrl: String? = null
        set(value) {
            field = value
            binding.companyViewLogo.loadImage(
                value,
                radius = 36.toPx(context),
                circleCrop = true
            )
            binding.companyViewLogo.visibility = if (value != null) VISIBLE else GONE
        }

    /**
     * Cancels any pending logo load started by `logoUrl`.
     */
    fun stopImageLoading() {
        binding.companyViewLogo.cancelLoadImage()
    }
}
