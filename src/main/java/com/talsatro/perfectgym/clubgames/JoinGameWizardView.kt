/*
 * Shows a join-game wizard from a JoinGame State and emits JoinGame Events through eventS.
 * Confirm, cancel and close clicks are merged into eventS once at construction. Each render copies
 * state fields onto the views and refills trackingServices, the one list behind both item
 * adapters. At most one list is visible, chosen by itemSelectionEnabled. The checkbox holders read
 * itemSelected, which renderItems sets before it notifies the adapters.
 */
package com.talsatro.perfectgym.clubgames

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubgames.JoinGame.Event
import com.talsatro.perfectgym.clubgames.JoinGame.State
import com.talsatro.perfectgym.databinding.JoinGameWizardViewBinding
import com.talsatro.perfectgym.databinding.TrackingServiceItemBinding
import com.talsatro.perfectgym.databinding.TrackingServiceWithCheckboxItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class JoinGameWizardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PGView<State, Event> {

    /**
     * A PublishRelay replays nothing, so subscribers get only events emitted after they subscribe.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    private val binding: JoinGameWizardViewBinding

    /**
     * Both adapters hold this same list, so it is changed in place by replaceWith and never
     * reassigned.
     */
    private val trackingServices: MutableList<TrackingServiceItem> = mutableListOf()

    /**
     * Selected item id from the latest render; TrackingServiceCheckboxHolder compares against it
     * while binding.
     */
    private var itemSelected: Long? = null

    init {
        inflate(R.layout.join_game_wizard_view, true)
        // Binding looks up the child views, so the layout must already be inflated into this view.
        binding = JoinGameWizardViewBinding.bind(this)

        with(binding) {
            // The cancel button and the close icon both map to Event.Cancel, so whoever receives
            // the event cannot tell them apart.
            subscribeForever(Observable.merge(
                joinGameWizardConfirmButton.throttledClicks().map { Event.Confirm },
                joinGameWizardCancelButton.throttledClicks().map { Event.Cancel },
                joinGameWizardCloseIcon.throttledClicks().map { Event.Cancel }
            ), eventS)

            // Horizontal, plain-item list over the shared trackingServices.
            joinGameWizardHorizontalItems.adapter =
                basicAdapterWithConstructors(trackingServices) {
                    R.layout.tracking_service_item to ::TrackingServiceHolder
                }
            // Vertical list over the same items, with a checkbox per row.
            joinGameWizardVerticalItems.adapter =
                basicAdapterWithConstructors(trackingServices) {
                    R.layout.tracking_service_with_checkbox_item to ::TrackingServiceCheckboxHolder
                }
        }
    }

    /**
     * With a null state, every visibility flag falls back to false, so the comment frame, thumb-up
     * icon, loader and both lists are hidden.
     */
    override fun render(state: State?) {
        binding.joinGameWizardTitle.render(state?.title)
        binding.joinGameWizardDescription.render(state?.description)
        binding.joinGameWizardDescriptionBelowItems.render(state?.descriptionBelowItems)

        binding.joinGameWizardComment.render(state?.comment)
        // Only null hides the frame; an empty comment string still shows it.
        binding.joinGameWizardCommentFrame.setVisible(state?.comment != null)

        binding.joinGameWizardThumbUpIcon.setVisible(state?.thumbUp ?: false)

        binding.joinGameWizardConfirmButton.render(state?.confirmation)

        binding.loader.roundLoader.setVisible(state?.isInProgress ?: false)

        renderItems(state)
    }

    private fun renderItems(state: State?) {
        // The list and itemSelected must be updated before notifyDataSetChanged, or rebinding rows
        // would read stale values.
        trackingServices.replaceWith(state?.items ?: emptyList())
        val isItemSelectionEnabled = state?.itemSelectionEnabled ?: false
        itemSelected = state?.itemSelected

        with(binding) {
            // For example, three items with selection enabled show only the vertical list; with
            // selection off, only the horizontal one; with zero items, neither.
            joinGameWizardVerticalItems.setVisible(trackingServices.isNotEmpty() && isItemSelectionEnabled)
            joinGameWizardHorizontalItems.setVisible(trackingServices.isNotEmpty() && !isItemSelectionEnabled)

            // Both adapters are notified even while hidden, so whichever list shows next already
            // has the current items.
            joinGameWizardHorizontalItems.adapter?.notifyDataSetChanged()
            joinGameWizardVerticalItems.adapter?.notifyDataSetChanged()
        }
    }

    inner class TrackingServiceHolder(itemView: View) :
        ViewHolderBinder<TrackingServiceItem>(itemView) {

        private val binding = TrackingServiceItemBinding.bind(itemView)

        override fun bind(item: TrackingServiceItem) {
            with(binding) {
                // The icon width is 74, converted to pixels for this context.
                trackingServiceIcon.loadImage(item.iconUrl, width = 74.toPx(context))

                trackingServiceName.text = item.name

                // Each bind subscribes to this root view's clicks again; clicks() sets its one click
                // listener, so a tap emits SelectItem only for the item bound last.
                subscribeForever(
                    root.throttledClicks().map { Event.SelectItem(item.id) },
                    eventS
                )
            }
        }
    }

    inner class TrackingServiceCheckboxHolder(itemView: View) :
        ViewHolderBinder<TrackingServiceItem>(itemView) {

        private val binding = TrackingServiceWithCheckboxItemBinding.bind(itemView)

        override fun bind(item: TrackingServiceItem) {
            with(binding) {
                trackingServiceIcon.loadImage(item.iconUrl, width = 74.toPx(context))

                trackingServiceName.text = item.name

                // Since id is a non-null Long, a null itemSelected leaves every checkbox hidden.
                trackingServiceCheckbox.setVisible(item.id == itemSelected)
                // As in TrackingServiceHolder, each bind adds another subscription on this row's
                // root view.
                subscribeForever(
                    root.throttledClicks().map { Event.SelectItem(item.id) },
                    eventS
                )
            }
        }
    }

    /**
     * The id is required because it is both sent in SelectItem and matched against itemSelected;
     * name and icon may be absent.
     */
    data class TrackingServiceItem(
        val id: Long,
        val name: String? = null,
        val iconUrl: String? = null
    )
}
