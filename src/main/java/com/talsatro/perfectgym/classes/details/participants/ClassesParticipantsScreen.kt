/*
 * Participants screen view: a CoordinatorLayout that inflates its own layout and shows a toolbar,
 * a swipe-to-refresh container and the participants list. User actions leave through eventS:
 * pull-to-refresh sends Refresh, and the adapter's Instagram clicks are forwarded as
 * ShowInstagramProfile. render hands each State to the adapter and drives the refresh spinner.
 */
package com.talsatro.perfectgym.classes.details.participants

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesParticipantsScreenBinding
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledRefreshes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.ofType

class ClassesParticipantsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), PGView<ClassesParticipants.State, ClassesParticipants.Event> {

    /**
     * Declared before binding and init so the relay already exists when init subscribes to it.
     */
    override val eventS: Relay<ClassesParticipants.Event> = PublishRelay.create()

    /**
     * Inflates the layout into this view first, so binding to this view finds the inflated
     * children.
     */
    private val binding = run {
        inflate(R.layout.classes_participants_screen, true)
        ClassesParticipantsScreenBinding.bind(this)
    }

    init {
        binding.toolbar.setupTitle(R.string.android_classes_participants_title)

        // Each throttled swipe refresh becomes a Refresh event.
        binding.classesParticipantsSwipeToRefresh.throttledRefreshes()
            .map { ClassesParticipants.Event.Refresh }
            .subscribeForever(eventS)

        setupRecycler()
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: ClassesParticipants.State?) {
        with(binding) {
            (classesParticipantsRecycler.adapter as ClassesParticipantsAdapter)
                .changeDataSet(state)
            // A null state clears the list and stops the spinner, since only an explicit true
            // keeps it refreshing.
            classesParticipantsSwipeToRefresh.isRefreshing = state?.isInProgress == true
        }
    }

    private fun setupRecycler() {
        val classesParticipantsRecycler = binding.classesParticipantsRecycler
        classesParticipantsRecycler.run {
            adapter = ClassesParticipantsAdapter().apply {
                setHasStableIds(true)
                // Instagram clicks are turned into screen events so the model sees them through
                // this view's eventS.
                eventS
                    .ofType<ClassesParticipantsAdapter.Event.InstagramLinkClicked>()
                    .map { ClassesParticipants.Event.ShowInstagramProfile(it.link) }
                    .subscribeForever(this@ClassesParticipantsScreen.eventS)
            }
            layoutManager = LinearLayoutManager(classesParticipantsRecycler.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            setHasFixedSize(true)
            addVerticalDivider()
        }
    }
}
