/*
 * An AppCompatButton that renders text and a start icon from State and sends its own throttled
 * clicks as Unit events.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * A button for a step the member may regret (rate, remove, leave): its text and an optional start
 * icon; taps are sent out throttled.
 */
class SadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle), PGView<SadButton.State, Unit> {

    override val eventS: Observable<Unit> = throttledClicks()

    override fun render(state: State?) {
        text = state?.text
        // The relative start slot is on the left in left-to-right layouts and on the right in
        // right-to-left ones. A null icon or a null state passes 0, which removes the icon; a null
        // state also clears the text.
        setCompoundDrawablesRelativeWithIntrinsicBounds(state?.icon ?: 0, 0, 0, 0)
    }

    data class State(val text: String, @DrawableRes val icon: Int? = null)
}
