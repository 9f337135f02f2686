/*
 * A screen view that turns user gestures and child-view events into one stream of PerfectScore
 * events, and redraws itself from a PerfectScore state. The constructor inflates and binds the
 * layout, then pipes swipe-to-refresh, the awards button, both tab views and two confirmation
 * dialogs into eventS. render passes the state to the child views, sets tab colors, the refresh
 * spinner and button visibility, then shows or hides each dialog by rendering a dialog state or
 * null. Detaching from the window dismisses both dialogs.
 */
package com.talsatro.perfectgym.profile.perfectscore

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PerfectScoreScreenBinding
import com.talsatro.perfectgym.profile.perfectscore.tab.PerfectScoreLevelsView
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupSelectionsWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import com.talsatro.perfectgym.util.subscribeForever

class PerfectScoreScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), PGView<PerfectScore.State, PerfectScore.Event> {

    /**
     * A PublishRelay keeps no history, so only subscribers attached at the moment of emission
     * receive an event.
     */
    override val eventS: Relay<PerfectScore.Event> = PublishRelay.create()
    private val binding: PerfectScoreScreenBinding

    /**
     * Each dialog gets its own instance so that the subscriptions set up in init can tell their
     * events apart.
     */
    private val pointsExplanationDialog = ConfirmationDialog(context)
    private val scoreCalculationChangeDialog = ConfirmationDialog(context)

    init {
        inflate(R.layout.perfect_score_screen, true)
        // Binding has to come after inflate with attachToRoot true, because bind looks up children
        // that are already added to this layout.
        binding = PerfectScoreScreenBinding.bind(this)

        with(binding) {
            toolbar.setupTitle(R.string.android_perfect_score_title)
            tabLayout.setupSelectionsWith(oneOfLayout, R.string.android_perfect_score_your_points, R.string.android_perfect_score_levels)
            // Refresh gestures and button taps are throttled and then mapped to constant events.
            swipeToRefresh.throttledRefreshes().map { PerfectScore.Event.RefreshPerfectScore }.subscribeForever(eventS)
            checkAwardsBtn.throttledClicks().map { PerfectScore.Event.CheckAwardsBtnClicked }.subscribeForever(eventS)
            // Events from the points tab are forwarded as they are.
            perfectScoreYourPointsView.eventS.subscribeForever(eventS)
            // Only SeeRanking is kept from the levels tab, with its level type carried over, and
            // every other levels event is dropped.
            perfectScoreLevelsView.eventS.ofType<PerfectScoreLevelsView.Event.SeeRanking>().map { PerfectScore.Event.SeeRanking(it.levelType) }.subscribeForever(eventS)

            // Only confirm events are read from this dialog, and each one hides the explanation.
            pointsExplanationDialog.eventS
                .ofType<ConfirmDialogEvent>()
                .map { PerfectScore.Event.HidePointsExplanation }.subscribeForever(eventS)

            // Confirm opens the details, cancel is the "OK" button
            with(scoreCalculationChangeDialog.eventS) {
                // Both buttons feed one subscription: confirm maps to show details and cancel maps
                // to OK.
                Observable.merge(
                    ofType<ConfirmDialogEvent>()
                        .map { PerfectScore.Event.ScoreCalculationChangeDialogShowDetailsClicked },
                    ofType<CancelDialogEvent>()
                        .map { PerfectScore.Event.ScoreCalculationChangeDialogOkClicked }
                ).subscribeForever(this@PerfectScoreScreen.eventS)
            }
        }
    }

    fun getToolbar() = binding.toolbar

    override fun render(state: PerfectScore.State?) {
        with(binding) {
            perfectScoreYourPointsView.render(state)
            // The levels tab is re-rendered with Unit on every call, whatever the state is.
            perfectScoreLevelsView.render(Unit)
            // The spinner runs only when a non-null state is busy, so a null state stops it.
            swipeToRefresh.isRefreshing = state?.isBusy == true

            // Tab colors change only when a state is present, and a null state leaves the previous
            // colors in place. For example, the current level's color becomes both the indicator
            // and the selected text color, while unselected tabs use colorRegular.
            state?.let {
                val selectedColor = getCompatColor(it.currentLevel.color)
                val unselectedColor = getCompatColor(R.color.colorRegular)
                with(tabLayout) {
                    setSelectedTabIndicatorColor(selectedColor)
                    setTabTextColors(unselectedColor, selectedColor)
                }
            }

            // A null state hides the button.
            checkAwardsBtn.isVisible = state?.isCheckAwardsButtonVisible ?: false
        }

        // A null state hides both dialogs.
        renderExplanationDialog(state?.showPointsExplanation ?: false)
        renderRenderScoreCalculationChangeDialog(state?.showCalculationChangeDialog ?: false)
    }

    /**
     * Both dialogs are dismissed before super so that neither stays on screen after the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        pointsExplanationDialog.dismiss()
        scoreCalculationChangeDialog.dismiss()
        super.onDetachedFromWindow()
    }

    private fun renderRenderScoreCalculationChangeDialog(showRenderScoreCalculationChangeDialog: Boolean) {
        val scoreCalculationChangeDialogState = if (showRenderScoreCalculationChangeDialog) {
            // The OK button is passed as cancelText and Details as confirmText, which matches the
            // mapping set up in init.
            confirmationDialog(
                title = DI.translate(R.string.android_perfect_score_calculation_logic_changed_title),
                cancelText = DI.translate(R.string.android_common_dialog_button_ok),
                confirmText = DI.translate(R.string.android_common_dialog_button_details),
                iconResId = R.drawable.ic_warning,
                message = DI.translate(R.string.android_perfect_score_calculation_logic_changed_message)
            )
        } else {
            // Rendering null is how the dialog gets hidden.
            null
        }
        scoreCalculationChangeDialog.render(scoreCalculationChangeDialogState)
    }

    private fun renderExplanationDialog(showExplanationDialog: Boolean) {
        val pointsExplanationDialogState = if (showExplanationDialog) {
            // cancelText is null, and init listens only for confirm events from this dialog.
            confirmationDialog(
                title = DI.translate(R.string.android_perfect_score_explanation_dialog_title),
                cancelText = null,
                confirmText = DI.translate(R.string.android_perfect_score_explanation_dialog_confirm),
                message = DI.translate(R.string.android_perfect_score_explanation_dialog_description)
            )
        } else {
            null
        }
        pointsExplanationDialog.render(pointsExplanationDialogState)
    }
}
