/*
 * Shows one account contract's details in an Android view and turns user actions on it into a
 * single event stream. The init block inflates and binds the layout, then connects the
 * swipe-to-refresh gesture, both charge lists, the payment-choice dialog and the freeze button to
 * eventS. render takes a nullable state and sends contract text, charge lists, dialog state, the
 * busy flag and freeze-button visibility to their views. The helpers called from render each fill
 * one view. Leaving the window closes the dialog.
 */
package com.talsatro.perfectgym.profile.contracts.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.databinding.ContractDetailsScreenBinding
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails.Event
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails.State
import com.talsatro.perfectgym.util.formatAmount
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.views.dialog.contract.ChoosePaymentsDialog
import com.talsatro.perfectgym.widget.ContractCharges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ContractDetailsScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), PGView<State, Event> {

    /**
     * A PublishRelay does not replay, so a subscriber receives only the events emitted after it
     * subscribes.
     */
    override val eventS: Relay<Event> = PublishRelay.create()
    private val binding: ContractDetailsScreenBinding
    val toolbar: Toolbar
        get() = binding.toolbar
    /**
     * Created once with this view's context and reused. Each render passes it the current
     * dialogState, and detaching the view closes it.
     */
    private val choosePaymentsDialog = ChoosePaymentsDialog(context)

    init {
        // Inflation has to come before bind, because bind looks up the child views that inflation
        // attaches to this layout.
        inflate(R.layout.contract_details_screen, true)
        binding = ContractDetailsScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_contract_details_title)
        binding.contractDetailsSwipeToRefresh.throttledRefreshes()
            .map{ Event.Refresh }
            .subscribeForever(eventS)
        // The outstanding and upcoming lists map Pay, Dismiss and Retry to the same screen events.
        // A subscriber therefore cannot tell which of the two lists sent an event.
        Observable.merge<Event>(
                binding.outstandingCharges.eventS.ofType(ContractCharges.Event.Pay::class.java)
                        .map { Event.PayClicked },
                binding.outstandingCharges.eventS.ofType(ContractCharges.Event.Dismiss::class.java)
                        .map { Event.DismissPayment },
                binding.outstandingCharges.eventS.ofType(ContractCharges.Event.Retry::class.java)
                        .map { Event.RetryPayment })
                .subscribeForever(eventS)
        Observable.merge<Event>(
                binding.upcomingCharges.eventS.ofType(ContractCharges.Event.Pay::class.java)
                        .map { Event.PayClicked },
                binding.upcomingCharges.eventS.ofType(ContractCharges.Event.Dismiss::class.java)
                        .map { Event.DismissPayment },
                binding.upcomingCharges.eventS.ofType(ContractCharges.Event.Retry::class.java)
                        .map { Event.RetryPayment })
                .subscribeForever(eventS)
        // Each choice in the dialog, and hiding it, becomes its own screen event. Events of any
        // other type from the dialog are dropped by ofType.
        Observable.merge<Event>(
                choosePaymentsDialog.eventS.ofType(ChoosePaymentsDialog.Event.PayOutstanding::class.java)
                        .map { Event.PayOffOutstanding },
                choosePaymentsDialog.eventS.ofType(ChoosePaymentsDialog.Event.PayOutstandingAndUpcoming::class.java)
                        .map { Event.PayOffOutstandingAndUpcoming },
                choosePaymentsDialog.eventS.ofType(ChoosePaymentsDialog.Event.Hide::class.java)
                        .map { Event.HideDialog })
                .subscribeForever(eventS)
        binding.freezeContractButton.throttledClicks()
                .map { Event.FreezeContract }
                .subscribeForever(eventS)
    }

    override fun onDetachedFromWindow() {
        // Closes the dialog before the view is detached, so it is not left showing over a screen
        // that is gone.
        choosePaymentsDialog.dismiss()
        super.onDetachedFromWindow()
    }

    override fun render(state: State?) {
        // If the state or its contract is null, the contract text views keep whatever they showed
        // before. The charges, dialog, refresh indicator and freeze button below are still
        // updated.
        state?.contract?.let {
            renderContractType(it)
            renderContractName(it)
            renderClub(it)
            renderValidity(it)
            renderPayment(it)
        }
        renderCharges(state)
        choosePaymentsDialog.render(state?.dialogState)
        // A null state counts as not busy, which stops the refresh spinner.
        binding.contractDetailsSwipeToRefresh.isRefreshing = state?.isBusy ?: false
        binding.freezeContractButton.visibility = if (state?.isContractFreezeVisible == true) View.VISIBLE else View.GONE
    }

    private fun renderValidity(state: RemoteAccountContract) {
        // Each date is null when it is missing or when toLocalDate cannot turn it into a local
        // date.
        val startDate = state.startDate?.let { toLocalDate(it)?.let { getDisplayLocalizedDate(it) } }
        val endDate = state.endDate?.let { toLocalDate(it)?.let { getDisplayLocalizedDate(it) } }
        // Both dates give the range text, and a start date alone gives the "from" text. An end
        // date without a start date, or no dates at all, falls back to the default placeholder.
        binding.contractValidity.text = orDefaultDetail(when {
            (startDate != null && endDate != null) -> DI.translate(R.string.android_contract_details_validity_text, null, startDate, endDate)
            (startDate != null && endDate == null) -> DI.translate(R.string.android_contract_details_validity_text_from, null, startDate)
            else -> null
        })
    }

    private fun renderClub(state: RemoteAccountContract) {
        binding.contractClub.text = orDefaultDetail(state.homeClubName)
    }

    private fun renderContractName(state: RemoteAccountContract) {
        binding.contractName.text = orDefaultDetail(state.name)
    }

    private fun renderCharges(state: ContractDetails.State?) {
        if (state == null) {
            binding.outstandingCharges.visibility = View.GONE
            binding.upcomingCharges.visibility = View.GONE
        } else {
            // Any value other than INVISIBLE shows the list, and only VISIBLE_WITH_BUTTONS passes
            // true to toChargesState. The upcoming list below follows the same rule.
            binding.outstandingCharges.visibility =
                    if (state.outstandingChargesVisibility != ContractDetails.ChargesVisibility.INVISIBLE) View.VISIBLE else View.GONE
            binding.outstandingCharges.render(state.outstandingCharges
                    .toChargesState(state.outstandingChargesVisibility == ContractDetails.ChargesVisibility.VISIBLE_WITH_BUTTONS))
            binding.upcomingCharges.visibility =
                    if (state.upcomingPaymentsVisibility != ContractDetails.ChargesVisibility.INVISIBLE) View.VISIBLE else View.GONE
            binding.upcomingCharges.render(state.upcomingPayment
                    .toChargesState(state.upcomingPaymentsVisibility == ContractDetails.ChargesVisibility.VISIBLE_WITH_BUTTONS))
        }
    }

    private fun renderPayment(state: RemoteAccountContract) {
        // The amount is converted to a Double and formatted with the contract's currency code
        // before it goes into the template.
        val price = formatAmount(state.payment.toDouble(), state.currencyIso)
        // A positive day count takes priority over months. For example, 7 days and 3 months gives
        // the price with "7" and the days plural. If both counts are 0 or less, the method returns
        // early and the view keeps its previous text.
        when {
            state.commitmentPeriodDays > 0 -> {
                val commitmentPeriodDays = state.commitmentPeriodDays
                val daysTranslation = DI.translate(R.plurals.glossary_days, commitmentPeriodDays)
                binding.contractPayment.text = DI.translate(R.string.android_contract_payment_template, null, price, commitmentPeriodDays, daysTranslation)
            }
            state.commitmentPeriodMonths > 0 -> {
                val commitmentPeriodMonths = state.commitmentPeriodMonths
                val monthsTranslation = DI.translate(R.plurals.glossary_months, commitmentPeriodMonths)
                binding.contractPayment.text = DI.translate(R.string.android_contract_payment_template, null, price, commitmentPeriodMonths, monthsTranslation)
            }
            else -> return
        }
    }

    /**
     * Uses the same days-before-months priority as renderPayment. If neither count is positive,
     * contractType is left as it was.
     */
    private fun renderContractType(state: RemoteAccountContract) {
        val type: String
        val amount: Int
        val timeUnit: String
        when {
            state.commitmentPeriodDays > 0 -> {
                type = DI.translate(R.string.android_daily)
                amount = state.commitmentPeriodDays
                timeUnit = DI.translate(R.plurals.glossary_days, amount)
            }
            state.commitmentPeriodMonths > 0 -> {
                type = DI.translate(R.string.android_monthly)
                amount = state.commitmentPeriodMonths
                timeUnit = DI.translate(R.plurals.glossary_months, amount)
            }
            else -> return
        }
        // Combines the period label, the count and the matching plural. For example, 3 months
        // gives the monthly label, 3 and the months plural.
        binding.contractType.text = DI.translate(R.string.android_contract_type_template, null, type, amount, timeUnit)
    }

    // Blank or missing details fall back to the default placeholder text
    private fun orDefaultDetail(detail: String?) = if (detail.isNullOrBlank()) DI.translate(R.string.android_contract_detail_default) else detail
}
