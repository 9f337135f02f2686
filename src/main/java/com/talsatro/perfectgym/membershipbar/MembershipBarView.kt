/*
 * Android bar that is shown or hidden according to the membership bar state, and that publishes a
 * click event from its button. Button clicks are throttled, mapped to the single ButtonClick event
 * and pushed into the relay that serves as this view's event stream. render only changes
 * visibility, background colour, icon and label text. The button wiring set up once in init
 * therefore stays in place across every state change.
 */
package com.talsatro.perfectgym.membershipbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.MembershipBarBinding
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay

class MembershipBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    PGView<MembershipBar.State, MembershipBar.Event> {

    override val eventS = PublishRelay.create<MembershipBar.Event>()

    private val binding: MembershipBarBinding

    init {
        inflate(R.layout.membership_bar, true)
        // The binding looks up the inflated children inside this view, so it must run after the
        // layout has been inflated into it.
        binding = MembershipBarBinding.bind(this)

        binding.membershipBarButton
            .throttledClicks()
            .map { MembershipBar.Event.ButtonClick }
            .subscribeForever(eventS)
    }

    override fun render(state: MembershipBar.State?) {
        when (state) {
            MembershipBar.State.MembershipNotSelected -> {
                visibility = View.VISIBLE

                setBackgroundColor(getCompatColor(R.color.colorGrayGradientEnd))
                with(binding.membershipBarIcon) {
                    setImageResource(R.drawable.ic_membership_bar_membership)
                }
                binding.membershipBarLabel.setText(R.string.android_membership_bar_no_membership_selected)
            }

            MembershipBar.State.EmailNotConfirmed -> {
                visibility = View.VISIBLE

                setBackgroundColor(getCompatColor(R.color.colorBlueGradientMiddle))
                with(binding.membershipBarIcon) {
                    setImageResource(R.drawable.ic_membership_bar_email)
                }
                with(binding.membershipBarLabel) {
                    setText(R.string.android_membership_bar_confirm_email)
                }
            }

            else -> visibility = View.GONE
        }
    }
}
