/*
 * Shows the single membership that was found: a translated title, the company logo and a
 * description built from the membership's name. The start button emits StartNow on eventS. render
 * accepts null, in which case the logo is given a null url and the description is built from an
 * empty name.
 */
package com.talsatro.perfectgym.membership.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.OneMembershipFoundViewBinding
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class OneMembershipFoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    PGView<Membership.AvailableMembership?, Membership.Event> {

    override val eventS: Relay<Membership.Event> = PublishRelay.create()

    private val binding: OneMembershipFoundViewBinding = run {
        inflate(R.layout.one_membership_found_view, true)
        OneMembershipFoundViewBinding.bind(this)
    }

    init {
        with(binding) {
            // The thumbs-up emoji is appended in code after the translated text instead of being
            // part of the string resource.
            membershipFoundTitle.text = DI.translate(R.string.android_membership_found_title) + " 👍"
            membershipFoundStartNowButton.throttledClicks()
                .map { Membership.Event.StartNow }
                .subscribeForever(eventS)
        }
    }

    override fun render(state: Membership.AvailableMembership?) {
        binding.run {
            // The logo is tinted white and sized to 148 dp, converted to pixels for this context.
            membershipFoundCompanyLogo.loadImage(
                state?.iconUrl,
                iconTintRes = android.R.color.white,
                width = 148.toPx(context)
            )
            membershipFoundDescription.text = context.createMembershipFoundDescriptionText(state?.name ?: "")
        }
    }
}
