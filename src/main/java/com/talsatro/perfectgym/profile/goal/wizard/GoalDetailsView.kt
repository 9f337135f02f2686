/*
 * Renders the details step of a goal wizard from a State and sends user choices out as Events
 * through eventS. render() is the single entry point: it fills in the goal type text with bold
 * parts, the icon, background, unit, hint and errors, and refreshes the tracking-service list
 * shown in a bottom sheet. Tapping the tracking-app field opens that sheet, and tapping a service
 * row hides it and emits SelectTrackingService with the row's id. trackingServiceItems is shared
 * between render() and the sheet's adapter, while goalTarget and goalName read the inputs' current
 * text on demand.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.databinding.BottomSheetTrackingServicesBinding
import com.talsatro.perfectgym.databinding.GoalDetailsViewBinding
import com.talsatro.perfectgym.databinding.TrackingServiceWithCheckboxItemBinding
import com.talsatro.perfectgym.profile.activities.filter.nameRes
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.Event
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.State
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.State.Errors
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.getCompatDrawable
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setString
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class GoalDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), PGView<State, Event> {

    /**
     * A PublishRelay keeps no history, so only subscribers present when an event is emitted
     * receive it.
     */
    override val eventS: Relay<Event> = PublishRelay.create()
    /**
     * The adapter is built over this exact list, so render() can only change its contents, never
     * swap the list, for the sheet to see new services.
     */
    private val trackingServiceItems: MutableList<TrackingService> = mutableListOf()

    private val binding: GoalDetailsViewBinding
    private val bottomSheetViewBinding: BottomSheetTrackingServicesBinding
    /**
     * Created in init, shown on a tap on the tracking-app field, hidden on a row tap and dismissed
     * on detach.
     */
    private val trackingServicesDialog: BottomSheetDialog

    /**
     * Inner so that rows can reach trackingServicesDialog and eventS of the enclosing view.
     */
    inner class TrackingServiceHolder(itemView: View) : ViewHolderBinder<TrackingService>(itemView) {

        private val binding = TrackingServiceWithCheckboxItemBinding.bind(itemView)

        override fun bind(item: TrackingService) {
            with(binding) {
                trackingServiceIcon.loadImage(
                    url = item.iconUrl,
                    width = 74.toPx(this@GoalDetailsView.context)
                )
                trackingServiceName.text = item.type
                // Each bind subscribes to the root view again; clicks() sets its one click listener,
                // so a tap emits once, for the item bound last. The dialog hides before the
                // selection event goes out.
                root
                    .throttledClicks()
                    .doOnNext { trackingServicesDialog.hide() }
                    .map { Event.Select.SelectTrackingService(item.id) }
                    .subscribeForever(eventS)
            }
        }

        /**
         * Run from the recycler listener when a row is recycled, so an icon load still in flight
         * does not land on a reused row.
         */
        fun stopImageLoading() {
            binding.trackingServiceIcon.cancelLoadImage()
        }
    }


    init {
        inflate(R.layout.goal_details_view, true)
        binding = GoalDetailsViewBinding.bind(this)
        // The sheet's binding and dialog must exist before setupTrackingServicesRecycler runs, as
        // that method reads bottomSheetViewBinding.
        bottomSheetViewBinding = BottomSheetTrackingServicesBinding.inflate(LayoutInflater.from(context))
        trackingServicesDialog = BottomSheetDialog(context).also {
            it.setContentView(bottomSheetViewBinding.root)
        }
        setupTrackingServicesRecycler()
        binding.goalDetailsTrackingAppEditText
            .throttledClicks()
            .subscribeForever { trackingServicesDialog.show() }
    }

    /**
     * A null state still renders: the icon falls back to ic_delete, the background to black, the
     * unit to an empty string, errors to a default Errors() and the tracking-app field is hidden.
     */
    override fun render(state: State?) {
        state?.goalData?.let { renderDetailsType(it) }
        binding.goalDetailsIcon.setImageDrawable(context.getCompatDrawable(state?.goalData?.type?.iconRes ?: android.R.drawable.ic_delete))
        binding.goalDetailsBackground.setBackgroundResource(state?.goalData?.type?.backgroundRes ?: android.R.color.black)
        binding.goalDetailsTargetUnit.text = state.renderUnit()
        // Only distance, steps and calorie goals offer a tracking app; every other type, or no
        // type, hides the field.
        binding.goalDetailsTrackingApp.visibility =
            if (state?.goalData?.type in setOf(GoalType.DISTANCE, GoalType.STEPS, GoalType.CALORIES)) View.VISIBLE else View.GONE
        // Matches goalData.trackingServiceId against each entry's service id; the result is null
        // when no id is set or none matches.
        val selectedTrackingService = state?.run {
            goalData?.trackingServiceId?.let { id -> trackingServices.firstOrNull { it.trackingService?.id == id } }
        }
        if (binding.goalDetailsTrackingApp.visibility == View.VISIBLE) binding.goalDetailsTrackingAppEditText.setString(selectedTrackingService?.trackingService?.type.orEmpty())
        // Both inputs are cleared only when target, name and selected service are all null, as for
        // a new goal; otherwise the user's typed text is left as it is.
        if (state?.goalData?.targetValue == null && state?.goalData?.name == null && selectedTrackingService == null) {
            binding.goalDetailsTargetEditText.setString("")
            binding.goalDetailsGoalNameEditText.setString("")
        }
        binding.renderDetailsErrors(state?.errors ?: Errors())
        state.renderHint()
        // Entries whose trackingService is null are dropped before the list is handed to the
        // adapter.
        trackingServiceItems.replaceWith(state?.trackingServices?.mapNotNull { it.trackingService } ?: emptyList())
        bottomSheetViewBinding.bottomSheetTrackingServicesRecycler.adapter?.notifyDataSetChanged()
    }

    val goalTarget: String get() = binding.goalDetailsTargetEditText.getString()

    val goalName: String get() = binding.goalDetailsGoalNameEditText.getString()

    /**
     * The hint first takes renderPeriod's value, which is null when the type or period is missing,
     * and is then set again from the period when one exists.
     */
    private fun State?.renderHint() {
        binding.goalDetailsTarget.hint = renderPeriod()
        this?.goalData?.type?.period?.let {
            binding.goalDetailsTarget.hint = when (it) {
                GoalPeriod.DAY -> DI.translate(R.string.android_goal_wizard_details_target_hint_daily)
                GoalPeriod.WEEK -> DI.translate(R.string.android_goal_wizard_details_target_hint_weekly)
            }
        }
    }

    /**
     * Any period other than WEEK gets the daily hint text.
     */
    private fun State?.renderPeriod(): CharSequence? =
        this?.goalData?.type?.period?.let { DI.translate(if (it == GoalPeriod.WEEK) R.string.android_goal_wizard_details_target_hint_weekly else R.string.android_goal_wizard_details_target_hint_daily) }

    /**
     * Bold covers the suffix; for example a 4-character prefix (its trailing space included) and a
     * 5-character suffix bold offsets 4 to 9.
     */
    private fun renderDetailsType(goalData: GoalWizard.GoalData) {
        val prefix = goalData.type?.measurePrefixRes?.let { "${DI.translate(it)} " } ?: ""
        val suffix = goalData.type?.measureSuffixRes?.let { DI.translate(it) } ?: ""
        val builder = SpannableStringBuilder().apply {
            if (goalData.type == GoalType.DISTANCE) {
                // A missing activity type gives an empty activity name, lowercased in the app's
                // locale otherwise.
                val activity = goalData.activityType?.nameRes?.let { DI.translate(it).lowercase(DI.provideLocale()) } ?: ""
                renderDetailsTypeWhenDistance(activity, prefix, suffix)
            } else append(prefix).append(suffix)
        }
        builder.applyBold(prefix.length, prefix.length + suffix.length)
        binding.goalDetailsType.text = builder
    }

    private fun SpannableStringBuilder.renderDetailsTypeWhenDistance(activityName: String, prefix: String, suffix: String) {
        val inTranslation = " ${DI.translate(R.string.glossary_in)} "
        append(prefix).append(suffix).append(inTranslation).append(activityName)
        // Bolds the activity name at the end; with prefix 4, suffix 5 and a 4-character joining
        // text, the span runs from 13 to the end.
        applyBold(prefix.length + suffix.length + inTranslation.length, length)
    }

    /**
     * Distance units follow the state's length unit system; other types use the type's unitRes, or
     * an empty string when there is none.
     */
    private fun State?.renderUnit(): String =
        if (this?.goalData?.type == GoalType.DISTANCE) {
            when (units.length) {
                UnitSystem.METRIC -> DI.translate(R.string.android_goal_type_distance_unit_metric)
                UnitSystem.IMPERIAL -> DI.translate(R.string.android_goal_type_distance_unit_imperial)
            }
        } else this?.goalData?.type?.unitRes?.let { DI.translate(it) } ?: ""

    /**
     * Each error flag shows its message, and a false flag sets the error to null so an earlier
     * message is cleared.
     */
    private fun GoalDetailsViewBinding.renderDetailsErrors(errors: Errors) {
        goalDetailsTarget.error = if (errors.target) DI.translate(R.string.android_goal_wizard_details_target_hint_error) else null
        goalDetailsTrackingApp.error = if (errors.trackingApp) DI.translate(R.string.android_goal_wizard_details_tracking_app_hint_error) else null
        goalDetailsGoalName.error = if (errors.goalName) DI.translate(R.string.android_goal_wizard_details_goal_name_hint_error) else null
    }

    private fun setupTrackingServicesRecycler() {
        bottomSheetViewBinding.bottomSheetTrackingServicesRecycler.apply {
            adapter = basicAdapterWithConstructors(trackingServiceItems) {
                R.layout.tracking_service_with_checkbox_item to ::TrackingServiceHolder
            }
            // The cast holds because the adapter is built with TrackingServiceHolder as its only
            // row type.
            setRecyclerListener { (it as TrackingServiceHolder).stopImageLoading() }
        }
    }

    override fun onDetachedFromWindow() {
        // Dismissing here keeps the bottom sheet from staying open once the view leaves its
        // window.
        trackingServicesDialog.dismiss()
        super.onDetachedFromWindow()
    }
}

/**
 * Makes the text from start (inclusive) to end (exclusive) bold.
 */
private fun SpannableStringBuilder.applyBold(start: Int, end: Int) {
    // With exclusive-exclusive flags, text inserted later at either edge of the range does not
    // become bold.
    setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
