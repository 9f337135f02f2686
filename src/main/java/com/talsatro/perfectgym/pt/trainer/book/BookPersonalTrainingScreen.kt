/*
 * Shows a title, a booking button and a progress indicator. A throttled tap on the button goes out
 * as Book, and render disables the button and shows the progress while busy.
 */
package com.talsatro.perfectgym.pt.trainer.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.BookPersonalTrainingScreenBinding
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class BookPersonalTrainingScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<BookPersonalTraining.State, BookPersonalTraining.Event> {

    override val eventS: Relay<BookPersonalTraining.Event> = PublishRelay.create()

    private val binding: BookPersonalTrainingScreenBinding

    init {
        orientation = VERTICAL
        // The binding inflates the layout with this view as its parent; the toolbar and the button
        // are then reached through it.
        binding = BookPersonalTrainingScreenBinding.inflate(LayoutInflater.from(context), this)
        // The title never changes, so it is set once here rather than in render.
        binding.toolbar.setupTitle(R.string.android_pt_trainers_screen_title)
        binding.bookTrainingButton.throttledClicks().map { BookPersonalTraining.Event.Book }.subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * Exposed so the host can set up the bottom bar model on it.
     */
    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation

    override fun render(state: BookPersonalTraining.State?) {
        // A null state counts as not busy, so the button starts enabled and the progress hidden.
        val isBusy = state?.isBusy ?: false
        binding.bookTrainingButton.isEnabled = !isBusy
        binding.bookTrainingProgress.isVisible = isBusy
    }
}
