/*
 * Shows one referral prize from the rendered state. The screen sends no events, and a missing
 * prize leaves the placeholder image and cleared texts.
 */
package com.talsatro.perfectgym.profile.referrals.prizedetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ReferralsPrizeDetailsScreenBinding
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails.Event
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails.State
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setupTitle
import io.reactivex.Observable

/**
 * One referral prize: its photo, name and description.
 */
class ReferralsPrizeDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    /**
     * The stream never emits and never completes, since the screen has nothing to report.
     */
    override val eventS: Observable<Event> = Observable.never()

    private val binding: ReferralsPrizeDetailsScreenBinding

    init {
        orientation = VERTICAL
        binding = ReferralsPrizeDetailsScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_referrals_prizes)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * Every field is set on each render, so nothing from an earlier prize stays on screen.
     */
    override fun render(state: State?) {
        with(binding) {
            // A null state or prize passes a null URL together with the placeholder drawable.
            prizeDetailsPhoto.loadImage(state?.prize?.photoUrl, R.drawable.ic_referral_prize_placeholder)
            // Null names and descriptions clear the texts rather than keep the old ones.
            prizeDetailsName.text = state?.prize?.name
            prizeDetailsDescription.text = state?.prize?.description
        }
    }
}
