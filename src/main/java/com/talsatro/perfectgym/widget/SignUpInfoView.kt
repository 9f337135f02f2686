/*
 * A horizontal row bound to one family member's booking state. The row hides when there is no
 * state, and the status text appears only for reserve-list bookings. With a state, exactly one
 * button shows: book without a bookingId, cancel with one. Both buttons' clicks are merged into
 * eventS once, in init.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.FamilyMemberBookingState
import com.talsatro.perfectgym.databinding.SignUpInfoViewBinding
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * One person's row of the sign-up screen: the name, the reserve-list place, and sign up or cancel.
 */
class SignUpInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<FamilyMemberBookingState, SignUpInfoView.Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    private val binding = SignUpInfoViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        // Subscribed once for the life of the view, so renders never add listeners.
        Observable.merge(
            binding.signUpInfoBookButton.throttledClicks().map { Event.BookClicked },
            binding.signUpInfoCancelButton.throttledClicks().map { Event.CancelBookingClicked }
        ).subscribeForever(eventS)
    }

    override fun render(state: FamilyMemberBookingState?) {
        isVisible = state != null
        binding.signUpInfoName.text = state?.name
        // Status text is non-null only when isStandby is true. Position 3 fills the position text
        // with 3; a null position falls back to the general reserve-list text.
        binding.signUpInfoStatus.render(
            state?.takeIf { it.isStandby }?.let {
                if (it.standbyPosition == null) DI.translate(R.string.android_classes_signed_up_reserve_list)
                else DI.translate(R.string.android_classes_position_on_reserve_list, null, it.standbyPosition)
            }
        )
        // Needs a state and no bookingId, while cancel needs a bookingId, so the two never show
        // together.
        binding.signUpInfoBookButton.isVisible = state != null && state.bookingId == null
        binding.signUpInfoCancelButton.isVisible = state?.bookingId != null
    }

    sealed class Event {
        data object BookClicked : Event()
        data object CancelBookingClicked : Event()
    }
}
