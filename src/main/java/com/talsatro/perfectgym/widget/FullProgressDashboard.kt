/*
 * A progress card view built from one State per render. init inflates the layout and wires the
 * action button's clicks to eventS once. render then sets every view from the state, hiding texts
 * that are null and rebuilding the check and table rows from scratch, so no rows from an earlier
 * state remain. The circle's texts fall back from progress fields to result fields.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.FullProgressDashboardBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * A progress card: title and target, a header on the right, the progress circle, one check per
 * period, label/value rows, a footer line and an action button. A null text hides its view.
 */
class FullProgressDashboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<FullProgressDashboard.State, FullProgressDashboard.Event> {

    /**
     * Every field defaults to empty, so State() is a blank card. Table items are value to label.
     */
    data class State(
        val title: String? = null,
        val description: String? = null,
        val resultHeader: String? = null,
        val resultGoalAchieved: String? = null,
        val progressPercentage: Int? = null,
        val isCompleted: Boolean = false,
        val progressLabel: String? = null,
        val progressSteps: String? = null,
        val rightHeaderLabel: String? = null,
        val rightHeaderValue: String? = null,
        val companyIcon: String? = null,
        val checkItems: List<CheckItem> = emptyList(),
        val tableItems: List<Pair<String, String>> = emptyList(),
        val actionButtonLabel: String? = null,
        val footerTableItem: String? = null
    )

    sealed class Event {
        data object ButtonClick : Event()
    }

    /**
     * A PublishRelay has no replay, so clicks reach only current subscribers.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    private val binding: FullProgressDashboardBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.full_progress_dashboard, true)
        // bind looks the child views up inside this layout, so it must come after the inflate.
        binding = FullProgressDashboardBinding.bind(this)
        // Clicks are wired only here, so repeated renders never add listeners.
        binding.dashboardActionButton.throttledClicks()
            .map { Event.ButtonClick }
            .subscribeForever(eventS)
    }

    override fun render(state: State?) {
        binding.dashboardTitle.setTextOrHide(state?.title)
        binding.dashboardDescription.setTextOrHide(state?.description)
        binding.dashboardRightHeaderLabel.setTextOrHide(state?.rightHeaderLabel)
        binding.dashboardRightHeaderValue.setTextOrHide(state?.rightHeaderValue)
        // A running goal shows its progress in the circle; a completed one shows its result there.
        with(binding.dashboardProgress) {
            percent = state?.progressPercentage
            // With progressLabel "3/5" the circle shows "3/5". Only when progressLabel is null
            // does resultGoalAchieved take its place; progressSteps and resultHeader pair the same
            // way.
            titleMiddle = state?.progressLabel ?: state?.resultGoalAchieved
            subtitleMiddle = state?.progressSteps ?: state?.resultHeader
            // Only an explicit true turns the wreath on; a null state gives false.
            wreath = state?.isCompleted == true
            bottomRightImageUrl = state?.companyIcon
        }
        // Both containers are cleared before refilling, so an earlier state's rows never remain.
        binding.dashboardCheckItems.removeAllViews()
        state?.checkItems.orEmpty().forEach { binding.dashboardCheckItems.addView(checkItemView(it)) }
        binding.dashboardTable.removeAllViews()
        // Each pair is unpacked value first, then label.
        state?.tableItems.orEmpty().forEach { (value, label) -> binding.dashboardTable.addView(tableRowView(value, label)) }
        binding.dashboardFooter.setTextOrHide(state?.footerTableItem)
        // A null label hides the button, so no ButtonClick can be sent then.
        binding.dashboardActionButton.setTextOrHide(state?.actionButtonLabel)
    }

    /**
     * The label under a check mark: green when met, gray when missed, none while running.
     */
    private fun checkItemView(item: CheckItem) = TextView(context).apply {
        text = item.label
        val icon = when (item.isChecked) {
            true -> R.drawable.ic_completed_green
            false -> R.drawable.ic_not_completed_gray
            // 0 is not a drawable id, so that slot stays empty.
            null -> 0
        }
        // The icon goes in the top slot, above the label.
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        val padding = resources.getDimensionPixelSize(R.dimen.full_progress_view_icon_margin_default)
        setPadding(padding, 0, padding, 0)
    }

    private fun tableRowView(value: String, label: String) = LinearLayout(context).apply {
        orientation = HORIZONTAL
        // Width 0 with weight 1 lets the label fill the remaining space, pushing the value to the
        // right edge at its natural width.
        addView(TextView(context).apply { text = label }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply { text = value }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Only null hides the view; an empty string leaves a visible, empty view.
     */
    private fun TextView.setTextOrHide(value: String?) {
        text = value
        isVisible = value != null
    }
}
