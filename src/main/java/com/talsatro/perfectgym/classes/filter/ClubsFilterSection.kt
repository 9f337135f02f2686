/*
 * Shows the classes filter's club list as a foldable section of checkable rows and turns user taps
 * into Event values on eventS. Each render call refills the shared clubItems list behind the
 * RecyclerView adapter, sets the all-clubs button label and enabled look, and then refreshes the
 * adapter. Taps on the all-clubs button and on each row's checkbox are throttled and mapped to
 * events. Header taps switch between expanded and collapsed ConstraintSet layouts with a
 * transition and an arrow rotation.
 */
package com.talsatro.perfectgym.classes.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesFilterClubsSectionBinding
import com.talsatro.perfectgym.databinding.ClubItemCheckableBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay

class ClubsFilterSection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), PGView<ClubsFilterSection.State, ClubsFilterSection.Event> {

    private val binding = ClassesFilterClubsSectionBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The adapter built in setupRecyclerView reads this list, and the list object is never
     * reassigned; render refills it through replaceWith.
     */
    private val clubItems = mutableListOf<ClassesFilterClubItem>()
    /**
     * Time in milliseconds of the last header tap that was acted on, used for the 350 ms check in
     * setupCollapsing.
     */
    private var lastClicked = 0L
    /**
     * False means the expanded layout is showing; it flips after each header tap that is acted on.
     */
    private var folded = false

    override val eventS = PublishRelay.create<Event>()

    init {
        binding.sectionHeader.filterSectionTitle.text = DI.translate(R.string.android_classes_filters_filter_by_clubs)
        setupRecyclerView()
        setupAllClubsButton()
        setupCollapsing()
    }

    /**
     * A null state means disabled, an empty list and the "check all" label. notifyDataSetChanged
     * runs last so rows rebind with the new list and enabled flag.
     */
    override fun render(state: State?) {
        isEnabled = state?.isEnabled ?: false
        clubItems.replaceWith(state?.clubItems ?: emptyList())
        binding.allClubsButton.text = if (state?.areAllClubsSelected == true) {
            DI.translate(R.string.android_classes_filters_uncheck_all)
        } else {
            DI.translate(R.string.android_classes_filters_check_all)
        }
        binding.allClubsButton.isEnabled = isEnabled
        // The button is drawn at 30% opacity while disabled.
        binding.allClubsButton.alpha = if (binding.allClubsButton.isEnabled) 1f else 0.3f
        binding.classesFilterRecycler.adapter?.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        binding.classesFilterRecycler.apply {
            setHasFixedSize(true)
            addVerticalDivider()
            adapter = basicAdapterWithConstructors(clubItems) { R.layout.club_item_checkable to ::ClubItemHolder }
        }
    }

    private fun setupAllClubsButton() {
        // The event is chosen from clubItems at tap time, not from State.areAllClubsSelected. With
        // three items all checked it emits UncheckAllClubsClick. With an empty list all() is true,
        // so it also emits UncheckAllClubsClick.
        binding.allClubsButton.throttledClicks()
                .map { if (clubItems.areAllSelected()) Event.UncheckAllClubsClick else Event.CheckAllClubsClick }
                .subscribeForever(eventS)
    }

    private fun setupCollapsing() {
        binding.sectionHeader.header.setOnClickListener {
            // Ignore clicks that come in quick succession
            if (System.currentTimeMillis() - lastClicked < 350) {
                return@setOnClickListener
            }

            lastClicked = System.currentTimeMillis()

            // When folded, the full layout is restored and the arrow returns to 0°; otherwise the
            // collapsed layout is applied and the arrow turns to 180°.
            when (folded) {
                true -> animate(R.layout.classes_filter_clubs_section, 0f)
                false -> animate(R.layout.classes_filter_clubs_section_collapsed, 180f)
            }

            folded = !folded
        }
    }

    private fun animate(newLayout: Int, arrowRotationAngle: Float) {
        ConstraintSet().apply {
            clone(context, newLayout)
            // The transition must begin before applyTo so that the constraint change is animated
            // instead of jumping.
            TransitionManager.beginDelayedTransition(this@ClubsFilterSection)
            applyTo(binding.clubsFilterRoot)
        }
        // The rotation is an absolute angle, so repeated taps alternate between 0° and 180° rather
        // than adding up.
        binding.sectionHeader.filterSectionArrow.animate().setDuration(300).rotation(arrowRotationAngle).start()
    }

    private fun List<ClassesFilterClubItem>.areAllSelected(): Boolean = all { it.isChecked }

    /**
     * A null clubItems is treated as empty by render.
     */
    data class State(val clubItems: List<ClassesFilterClubItem>? = emptyList(), val areAllClubsSelected: Boolean = false, val isEnabled: Boolean = true)

    sealed class Event {
        data class ClubItemClicked(val clubId: Long) : Event()
        data object CheckAllClubsClick : Event()
        data object UncheckAllClubsClick : Event()
    }

    private inner class ClubItemHolder(itemView: View) : ViewHolderBinder<ClassesFilterClubItem>(itemView) {

        private val binding = ClubItemCheckableBinding.bind(itemView)

        override fun bind(item: ClassesFilterClubItem): Unit = with(binding) {
            this@ClubsFilterSection.setBackgroundResource(R.color.windowBackground)
            clubItem.apply {
                clubNameView.text = item.name
                addressView.text = item.address
                dividerView.isVisible = item.distanceFormatted != null
                isFavouriteView.isVisible = item.isFavourite
                with(distanceView) {
                    isVisible = item.distanceFormatted != null
                    text = item.distanceFormatted
                }
            }
            checkboxView.apply {
                // Rows follow the section's enabled flag as set by the latest render.
                isEnabled = this@ClubsFilterSection.isEnabled
                isChecked = item.isChecked
                // Each tap emits the id of the item this row was bound to.
                throttledClicks()
                        .map { Event.ClubItemClicked(item.id) }
                        .subscribeForever(eventS)
            }
        }
    }
}
