/*
 * Android view for the class-rating screen. It inflates and binds its layout, then forwards
 * swipe-to-refresh gestures as Refresh events, along with the list's own events, into the eventS
 * relay. render passes each state to the list and drives the refresh spinner.
 */
package com.talsatro.perfectgym.classes.rating

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassRateScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class RateClassScreen @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    PGView<RateClass.State?, RateClass.Event> {

    override val eventS: Relay<RateClass.Event> = PublishRelay.create()

    /**
     * This block must stay above binding, because initializers run in declaration order and bind
     * needs the inflated child views.
     */
    init {
        this.inflate(R.layout.class_rate_screen, true)
    }

    private val binding = ClassRateScreenBinding.bind(this)

    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        binding.toolbar.setupTitle(R.string.android_rating_title)

        Observable.merge(
            binding.rateClassSwipeToRefresh.refreshes().map { RateClass.Event.Refresh },
            binding.rateClassList.eventS
        )
            .subscribeForever(eventS)
    }

    override fun render(state: RateClass.State?) {
        binding.rateClassList.render(state)
        // A null state stops the refresh spinner.
        binding.rateClassSwipeToRefresh.isRefreshing = state != null && state.isInProgress
    }

}
