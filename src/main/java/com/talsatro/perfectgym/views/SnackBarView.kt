/*
 * A custom ConstraintLayout bar that shows a text label on an optional background color and
 * reports taps on its button as events. Construction inflates the layout into this view, binds it,
 * and feeds throttled button clicks into eventS as ButtonClick; render then pushes each State onto
 * the bound views.
 */
package com.talsatro.perfectgym.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.SnackBarBinding
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay

class SnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    PGView<SnackBarView.State, SnackBarView.Event> {

    override val eventS: PublishRelay<Event> = PublishRelay.create()
    private val binding: SnackBarBinding

    init {
        inflate(R.layout.snack_bar, true)
        binding = SnackBarBinding.bind(this)
        binding.snackBarButton.throttledClicks()
            .map { Event.ButtonClick }
            .subscribeForever(eventS)
    }

    override fun render(state: State?) {
        // A null state leaves the view untouched.
        state?.let {
            // A null color keeps whatever background was set before, so an earlier color carries
            // over.
            state.snackbarColor?.let { setBackgroundColor(getCompatColor(it)) }
            binding.snackBarLabel.text = state.snackbarText
            visibility = if (state.isVisible) View.VISIBLE else View.GONE
        }
    }

    data class State(val isVisible: Boolean, val snackbarText: String, val snackbarColor: Int?)

    sealed class Event {
        data object ButtonClick : Event()
    }
}
