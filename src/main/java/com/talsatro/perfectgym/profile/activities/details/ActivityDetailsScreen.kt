/*
 * Shows one activity's details as an Android view: a header, the activity icon, title, a
 * day-and-time label, a list of stat rows, and a delete confirmation dialog. Clicks on the back
 * button and the remove button, plus dialog answers, are merged into the eventS stream as Events.
 * render(State) draws the screen from the state. It assigns unitSystem before it fills the stat
 * list, because the row holders read that field when they bind.
 */
package com.talsatro.perfectgym.profile.activities.details

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.ActivityDetailsScreenBinding
import com.talsatro.perfectgym.databinding.ActivityStatItemBinding
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.activities.ActivityItem
import com.talsatro.perfectgym.profile.activities.ActivityStatItem
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails.Event
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.getCompatDrawable
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.getDisplayValue
import com.talsatro.perfectgym.util.getTypeIcon
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.time.LocalDate

class ActivityDetailsScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<State, Event> {

    /**
     * This is a PublishRelay, so it does not replay anything: events emitted before a subscriber
     * attaches are not delivered to it.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * This is assigned on every render call. The stat list stays empty until render fills it, so
     * rows never bind before this field is set.
     */
    private lateinit var unitSystem: UnitSystem
    /**
     * This is the same list instance the adapter holds. It is changed in place through replaceWith
     * so the adapter sees the new rows.
     */
    private val activityStats = mutableListOf<ActivityStatItem>()
    private val confirmationDialog = ConfirmationDialog(context)

    /**
     * Inflates the layout into this view first, then binds to this view, so the binding finds the
     * inflated children.
     */
    private val binding: ActivityDetailsScreenBinding = run {
        inflate(R.layout.activity_details_screen, true)
        ActivityDetailsScreenBinding.bind(this)
    }

    val bottomNavigation: BottomNavigationBar
        get() = binding.bottomNavigation

    init {
        binding.activityDetailsStatsRecycler.apply {
            setHasFixedSize(true)
            // Uses a single row type: every stat is shown with the activity_stat_item layout and
            // an ActivityStatHolder.
            adapter = basicAdapterWithConstructors(activityStats) {
                R.layout.activity_stat_item to ::ActivityStatHolder
            }
        }
        Observable.merge(
            binding.activityDetailsBackButton.throttledClicks().map { Event.OnBackPressed },
            binding.activityDetailsRemoveButton.eventS.map { Event.DeleteActivityStart },
            confirmationDialog.eventS.map {
                // A dialog confirm becomes DeleteActivityConfirm and a cancel becomes
                // DeleteActivityCancel.
                when (it) {
                    ConfirmDialogEvent -> Event.DeleteActivityConfirm
                    CancelDialogEvent -> Event.DeleteActivityCancel
                }
            }
        ).subscribeForever(eventS)
    }

    override fun render(state: State?) {
        // A null state counts as not in progress. The header and details steps below then receive
        // null and draw nothing.
        val isInProgress = state?.isInProgress == true
        binding.loader.roundLoader.isVisible = isInProgress
        // Falls back to METRIC when there is no state or the state gives no unit system.
        unitSystem = state?.unitSystem ?: UnitSystem.METRIC
        // While loading, the header and details are not redrawn, so they keep what the last
        // finished render drew.
        if (!isInProgress) {
            renderHeader(state?.activity)
            state?.run { renderActivityDetails(activity, today) }
        }
        // The dialog is rendered on every call. It gets a model with the translated question only
        // when deletion confirmation is flagged, and null otherwise.
        confirmationDialog.render(
            if (state?.isDeleteConfirmationVisible == true)
                confirmationDialog(DI.translate(R.string.android_activities_details_remove_confirmation))
            else null
        )
    }

    private fun renderHeader(activity: ActivityItem?) {
        activity?.let { actItem ->
            if (listOf(ActivityType.CLUB_VISIT, ActivityType.CLASS_VISIT).contains(actItem.type)) {
                renderVisitHeader()
            } else {
                renderGenericHeader(actItem)
            }
        }
    }

    private fun renderGenericHeader(actItem: ActivityItem) {
        listOf(binding.activityDetailsHeader, binding.activityDetailsLogo).forEach { it.isVisible = true }
        binding.clubClassVisitLogo.isVisible = false
        binding.activityDetailsLogo.loadImage(actItem.serviceLogoUrl, fadeDuration = 600)
        // serviceColor must be in a format Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws IllegalArgumentException.
        val color = getParsedServiceColor(actItem)
        (context as? Activity)?.let {
            it.window.statusBarColor = color
            binding.activityDetailsHeader.setBackgroundColor(color)
        }
    }

    private fun renderVisitHeader() {
        listOf(binding.activityDetailsHeader, binding.activityDetailsLogo).forEach { it.isVisible = false }
        binding.clubClassVisitLogo.isVisible = true
        (context as? Activity)?.apply {
            window.statusBarColor = getCompatColor(R.color.colorAccent)
        }
    }

    private fun getParsedServiceColor(activityItem: ActivityItem) =
        Color.parseColor(activityItem.serviceColor)

    private fun renderActivityDetails(activityDetails: ActivityItem?, today: LocalDate?) {
        activityDetails?.run {
            with(binding) {
                activityDetailsActivityIcon.setImageResource(type.icon)
                activityDetailsActivityTitle.text = title
                // Inside with(binding), plain this is the binding, so this@run is needed to pass
                // the ActivityItem itself.
                activityDetailsActivityDate.text = getDate(this@run, today)
                refreshRecycler(stats)
            }
        }
    }

    private fun getDate(activityItem: ActivityItem, today: LocalDate?) =
        "${getDayLabel(activityItem, today)}, ${activityItem.getDisplayTime()}"

    private fun refreshRecycler(stats: List<ActivityStatItem>?) {
        // A null stats list clears the rows.
        activityStats.replaceWith(stats ?: emptyList())
        // Refreshes the whole list, because the backing list is replaced outright.
        binding.activityDetailsStatsRecycler.adapter?.notifyDataSetChanged()
    }

    private fun getDayLabel(
        activity: ActivityItem,
        today: LocalDate?
    ) = when {
        // If the activity's date plus one day equals today, the label is "yesterday". A null today
        // matches neither branch, so the localized date is used.
        today == activity.date.plusDays(1) -> DI.translate(R.string.glossary_yesterday)
        today == activity.date -> DI.translate(R.string.glossary_today)
        else -> activity.getDisplayLocalizedDate()
    }

    override fun onDetachedFromWindow() {
        // Dismisses the dialog before the view leaves its window, so the dialog is not left
        // showing.
        confirmationDialog.dismiss()
        super.onDetachedFromWindow()
    }

    /**
     * This is an inner class so it can read the screen's unitSystem and activityStats.
     */
    inner class ActivityStatHolder(itemView: View) : ViewHolderBinder<ActivityStatItem>(itemView) {

        private val binding = ActivityStatItemBinding.bind(itemView)

        override fun bind(item: ActivityStatItem) {
            binding.activityStatItemType.text = item.getDisplayType()
            item.getTypeIcon()?.let { iconRes ->
                binding.activityStatItemIcon.setImageDrawable(getCompatDrawable(iconRes))
            }
            binding.activityStatItemValue.text = item.getDisplayValue(unitSystem)
            // Hides the divider on the last row only. For example, with 3 stats the row at
            // position 2 shows no divider.
            binding.activityStatItemDivider.isVisible = adapterPosition != activityStats.size - 1
        }
    }
}
