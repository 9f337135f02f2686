/*
 * Shows classes as a list grouped under day headers, turning each rendered state into adapter
 * items and scrolling into day events. render builds the items on a computation thread and submits
 * them to the adapter on the main thread. It skips the rebuild when the list and today match the
 * last successful render, and in that case it emits ReloadFinished directly. After a successful
 * rebuild, that event comes from the adapter's updateFinishedS stream instead. Scroll-state
 * changes become SelectDay and LastVisibleDayChanged events. Those events, and the adapter's own
 * events, all leave through the single eventS relay.
 */
package com.talsatro.perfectgym.classes.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.getDate
import com.talsatro.perfectgym.classes.getDayOfWeek
import com.talsatro.perfectgym.classes.getDisplayLocalizedDate
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesDetailsWithBookings
import com.talsatro.perfectgym.databinding.ClassesListViewBinding
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.getFirstVisiblePosition
import com.talsatro.perfectgym.util.getLastVisiblePosition
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.widget.StartLayoutManager
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import kotlin.math.abs

class ClassesListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), PGView<ClassesListView.State?, ClassesListView.Event> {
    /**
     * Built with eventS, so events raised from the rows go out through the same relay as this
     * view's events.
     */
    private val classesAdapter: ClassesAdapter
    private val binding: com.talsatro.perfectgym.databinding.ClassesListViewBinding

    override val eventS: Relay<Event> = PublishRelay.create()
    private val disposables = CompositeDisposable()
    /**
     * Hash codes from the last successful submission. They stay null until then, which forces the
     * first render to build items.
     */
    private var lastListHashCode: Int? = null
    private var lastTodayHashCode: Int? = null

    init {
        classesAdapter = ClassesAdapter(context, eventS)
        // The adapter's signal that it has finished updating reaches listeners as ReloadFinished.
        classesAdapter.updateFinishedS.map { Event.ReloadFinished }.subscribeForever(eventS)
        inflate(R.layout.classes_list_view, true)
        binding = ClassesListViewBinding.bind(this)
        binding.classesRecyclerView.apply {
            addVerticalDivider()
            adapter = classesAdapter
            // Stops image loading for each holder the RecyclerView recycles, so the next row that
            // uses the holder does not receive the old image.
            setRecyclerListener { holder -> (holder as? ClassesAdapter.ClassesViewHolder)?.stopImageLoading() }
        }
        // These subscriptions are not kept in disposables, so clearing disposables in render or on
        // detach leaves them running.
        getDayChangesEvents().subscribeForever(eventS)
        getLastVisibleDayChangedEvents().subscribeForever(eventS)
    }

    override fun render(state: State?) {
        // Cancels any item build still pending from an earlier render, so a stale list cannot be
        // submitted after a newer state.
        disposables.clear()
        val currentList = state?.currentList ?: emptyList()
        val today = state?.today
        val listHashCode = currentList.hashCode()
        // Items are rebuilt only when the list or the current day changed since the last render
        if (lastListHashCode == null || listHashCode != lastListHashCode || today?.hashCode() != lastTodayHashCode) {
            // createItems runs on a computation thread, and the adapter and visibility are changed
            // only on the main thread.
            Single.fromCallable { currentList.createItems(today) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { eventS.put(Event.ReloadFinished) },
                            onSuccess = {
                                with(binding) {
                                    classesAdapter.submitList(it)
                                    classesRecyclerView.visibility = if (it.isEmpty()) GONE else VISIBLE
                                    noMatchesGroup.visibility = if (it.isEmpty()) VISIBLE else GONE
                                    // The hashes are stored only on success, so a failed build
                                    // leaves them unchanged and the next equal state builds again.
                                    lastListHashCode = listHashCode
                                    lastTodayHashCode = today.hashCode()
                                }
                            }
                    )
                    .addTo(disposables)
        } else {
            // Nothing changed, so ReloadFinished is emitted here because the adapter will not
            // signal a finished update.
            eventS.put(Event.ReloadFinished)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops a pending item build so its result is not submitted to a detached view.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Waits for the next global layout, so positions reflect the latest submitted list, and
     * removes the listener so it runs once. If the target day header is at index 40 and the first
     * visible position is 5, the distance is 35, which is at least 32, so the list jumps there. At
     * index 20 the distance is 15, so it smooth-scrolls.
     */
    fun scrollToDate(date: LocalDate) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val firstVisibleItemPosition = binding.classesRecyclerView.getFirstVisiblePosition()
                val itemIndex = classesAdapter.currentList.indexOfFirst { it is DayItem && it.date == date }
                if (itemIndex != -1) {
                    if (abs(itemIndex - firstVisibleItemPosition) < SMOOTH_SCROLL_THRESHOLD) {
                        binding.classesRecyclerView.smoothScrollToPosition(itemIndex)
                    } else {
                        val recyclerViewState = binding.classesRecyclerView.layoutManager
                        (recyclerViewState as StartLayoutManager).scrollToPositionWithOffset(itemIndex, 0)
                    }
                }
            }
        })
    }

    /**
     * Each scroll-state change reads the first visible position and skips -1. It emits the date of
     * that item only when it differs from the last date emitted.
     */
    private fun getDayChangesEvents(): Observable<Event.SelectDay> = binding.classesRecyclerView.scrollStateChanges()
            .map { binding.classesRecyclerView.getFirstVisiblePosition() }
            .filter { it != -1 }
            .map { classesAdapter.currentList[it].date }
            .distinctUntilChanged()
            .map { Event.SelectDay(it) }

    /**
     * Same as the first-visible stream, but reports the date at the last visible position.
     */
    private fun getLastVisibleDayChangedEvents(): Observable<Event.LastVisibleDayChanged> = binding.classesRecyclerView.scrollStateChanges()
            .map { binding.classesRecyclerView.getLastVisiblePosition() }
            .filter { it != -1 }
            .map { classesAdapter.currentList[it].date }
            .distinctUntilChanged()
            .map { Event.LastVisibleDayChanged(it) }

    // A day header precedes the first classes of every date
    private fun List<ClassesDetailsWithBookings>.createItems(today: LocalDate?): List<Item> = this
            .mapIndexed { i, classesDetails ->
                if (i == 0 || this[i - 1].details.getDate() != classesDetails.details.getDate()) {
                    // For dates A, A, B, the result is DayItem A, classes 1, classes 2, DayItem B,
                    // classes 3.
                    DayItem(
                            classesDetails.details.getDate(),
                            classesDetails.details.getDayLabel(today),
                            classesDetails.details.getDisplayLocalizedDate()
                    )
                } else {
                    null
                }?.run { @Suppress("RemoveExplicitTypeArguments") listOf<Item>(this, ClassesItem(classesDetails.details.id, classesDetails)) }
                        ?: listOf<Item>(ClassesItem(classesDetails.details.id, classesDetails))
            }
            .flatten()

    /**
     * Returns Today when the class date equals today and Tomorrow when the date is one day after
     * today. Otherwise, and whenever today is null, it returns the day of the week.
     */
    private fun ClassesDetails.getDayLabel(today: LocalDate?): String = when {
        today == this.getDate() -> DI.translate(R.string.glossary_today)
        today == this.getDate().minusDays(1) -> DI.translate(R.string.glossary_tomorrow)
        else -> this.getDayOfWeek()
    }

    sealed class Event {
        data class StartBooking(val classId: Long) : Event()
        data class StartCancellingBooking(val classId: Long) : Event()
        data class ChooseDetails(val classes: ClassesDetails) : Event()
        data class SelectDay(val date: LocalDate) : Event()
        data class LastVisibleDayChanged(val date: LocalDate) : Event()
        /**
         * Gives a fixed name when the event is logged.
         */
        data object ReloadFinished : Event() {
            override fun toString(): String = "ReloadFinished"
        }
    }

    /**
     * Both fields default to empty, which renders as the no-matches group.
     */
    data class State(
            val today: LocalDate? = null,
            val currentList: List<ClassesDetailsWithBookings> = emptyList()
    )

    companion object {
        /**
         * Distance in adapter positions beyond which scrollToDate jumps instead of
         * smooth-scrolling.
         */
        private const val SMOOTH_SCROLL_THRESHOLD = 32
    }
}
