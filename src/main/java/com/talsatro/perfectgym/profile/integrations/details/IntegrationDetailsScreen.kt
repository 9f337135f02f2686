/*
 * A custom view that shows one tracking-service integration and turns user input into events.
 * render draws everything from one nullable State: the logo and header colour, the name and
 * description, the activity configuration list, the remove button and the disconnect confirmation
 * dialog. Back taps, remove taps, dialog confirm and cancel, and row taps all flow into the single
 * eventS relay. The activities list is handed to the recycler adapter once, so refreshRecycler
 * changes its contents in place and then notifies the adapter.
 */
package com.talsatro.perfectgym.profile.integrations.details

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
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.databinding.ActivityConfigurationItemBinding
import com.talsatro.perfectgym.databinding.IntegrationDetailsScreenBinding
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.Event
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.State
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.units.formatActivityType
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import com.talsatro.perfectgym.widget.SadButton
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class IntegrationDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PGView<State, Event> {

    /**
     * A PublishRelay sends each event only to current subscribers and never terminates, so events
     * emitted while nothing listens are dropped.
     */
    override val eventS: Relay<Event> = PublishRelay.create()
    private val activities = mutableListOf<ActivityConfiguration>()
    private val confirmationDialog = ConfirmationDialog(context)
    /**
     * inflate with true attaches the layout's children to this view, so the binding is bound to
     * this. It must run before the init block, which relies on declaration order.
     */
    private val binding: IntegrationDetailsScreenBinding = run {
        inflate(R.layout.integration_details_screen, true)
        IntegrationDetailsScreenBinding.bind(this)
    }

    init {
        binding.apply {
            val backClicks = integrationDetailsBackButton.throttledClicks()
                .map { Event.OnBackPressed }
            backClicks.subscribeForever(eventS)

            // A remove tap only asks to disconnect; the disconnection itself waits for
            // ConfirmDisconnection from the dialog.
            val removeClicks = integrationDetailsRemoveButton.throttledClicks()
                .map { Event.DisconnectIntegration }

            val confirmationEvents = confirmationDialog.eventS.map {
                when (it) {
                    ConfirmDialogEvent -> Event.ConfirmDisconnection
                    CancelDialogEvent -> Event.CancelDisconnection
                }
            }
            // Remove taps and dialog answers share one subscription into eventS, separate from the
            // back-button subscription above.
            Observable.merge(removeClicks, confirmationEvents).subscribeForever(eventS)
        }
        setupRecycler()
    }

    private fun setupRecycler() = with(binding.integrationDetailsActivitiesRecycler) {
        setHasFixedSize(true)
        addVerticalDivider()
        // The adapter keeps the activities list given here, which is why refreshRecycler never
        // reassigns it.
        adapter = basicAdapterWithConstructors(activities) {
            R.layout.activity_configuration_item to ::ActivityConfigurationHolder
        }
    }

    override fun render(state: State?) {
        renderLogo(state)
        renderHeader(state)
        refreshRecycler(state)
        renderConfirmationDialog(state)
        // The loader shows only when isInProgress is true; a null state hides it.
        binding.loader.roundLoader.isVisible = state?.isInProgress == true
        // The button label is translated with the service type as its format argument.
        binding.integrationDetailsRemoveButton.render(
            SadButton.State(
                DI.translate(R.string.android_integration_details_button_remove, null, state?.trackingService?.type ?: ""),
                R.drawable.ic_close
            )
        )
    }

    private fun renderConfirmationDialog(state: State?) {
        // Runs on every render, so the dialog follows isDisconnectDialogVisible: it is shown while
        // the flag is true and rendered with null otherwise.
        val dialogState: DialogState<*>? = if (state?.isDisconnectDialogVisible == true)
            confirmationDialog(DI.translate(R.string.android_integration_details_remove_confirmation, null, state.trackingService?.type ?: ""))
        else
            null
        confirmationDialog.render(dialogState)
    }

    private fun renderLogo(state: State?) {
        binding.integrationDetailsLogo.loadImage(state?.trackingService?.logoUrl, fadeDuration = 600)
        // With no state or service, the accent colour is used. The status bar and header always
        // get the same colour.
        val color = state?.trackingService?.getParsedColor() ?: context.getCompatColor(R.color.colorAccent)
        (context as Activity).window.statusBarColor = color
        binding.integrationDetailsHeader.setBackgroundColor(color)
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException for
     * text it cannot parse.
     */
    private fun TrackingService.getParsedColor() = Color.parseColor(color)

    private fun renderHeader(state: State?) {
        binding.integrationDetailsName.text = state?.trackingService?.type ?: ""
        binding.integrationDetailsDescription.text = state?.trackingService?.description
    }

    private fun refreshRecycler(state: State?) {
        // A null state or a missing list clears the rows.
        activities.replaceWith(state?.activitiesConfigurations ?: listOf())
        // Rebinds every row, and each rebind adds a click subscription as noted in the holder.
        binding.integrationDetailsActivitiesRecycler.adapter?.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        // Dismissed before super so the dialog window does not outlive the window this view
        // leaves.
        confirmationDialog.dismiss()
        super.onDetachedFromWindow()
    }

    inner class ActivityConfigurationHolder(itemView: View) : ViewHolderBinder<ActivityConfiguration>(itemView) {

        private val binding = ActivityConfigurationItemBinding.bind(itemView)

        override fun bind(item: ActivityConfiguration) {
            with(binding) {
                // When formatActivityType gives null, the raw type string is shown untranslated.
                activityConfigurationItemName.text =
                    formatActivityType(item.type)?.let { DI.translate(it) } ?: item.type
                activityConfigurationItemCheckbox.isChecked = item.isTurnedOn
                // Each bind subscribes again; clicks() sets the row's one click listener, so a tap
                // emits only for the item bound last. The event carries the negated isTurnedOn
                // captured here, not the current checkbox state.
                activityConfigurationItem.throttledClicks()
                    .map { Event.SwitchConfiguration(item.id, !item.isTurnedOn) }
                    .subscribeForever(eventS)
            }
        }
    }
}
