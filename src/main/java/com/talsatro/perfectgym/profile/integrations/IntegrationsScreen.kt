/*
 * Shows the tracking services in a RecyclerView whose adapter was built over a list the screen
 * owns. render refills that list and redraws every row. Each row's click sends ChooseIntegration
 * with the service that row is showing.
 */
package com.talsatro.perfectgym.profile.integrations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.databinding.IntegrationsScreenBinding
import com.talsatro.perfectgym.databinding.TrackingServiceWithCheckboxItemBinding
import com.talsatro.perfectgym.profile.integrations.Integrations.Event
import com.talsatro.perfectgym.profile.integrations.Integrations.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The tracking services; a checked one is connected.
 */
class IntegrationsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * render changes this list in place and then notifies the adapter that was built over it, so
     * the list itself is never replaced.
     */
    private val trackingServices = mutableListOf<TrackingService>()

    private val binding: IntegrationsScreenBinding

    init {
        orientation = VERTICAL
        binding = IntegrationsScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_integrations_title)
        // There is a single row type: each row inflates tracking_service_with_checkbox_item and is
        // bound by a TrackingServiceHolder.
        binding.integrationsRecycler.adapter = basicAdapterWithConstructors(trackingServices) {
            R.layout.tracking_service_with_checkbox_item to ::TrackingServiceHolder
        }
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: State?) {
        // A null state empties the list.
        trackingServices.replaceWith(state?.trackingServices.orEmpty())
        // Every row is redrawn because no difference between the old and new lists is computed.
        binding.integrationsRecycler.adapter?.notifyDataSetChanged()
    }

    /**
     * It is an inner class so that row clicks can reach the screen's eventS.
     */
    private inner class TrackingServiceHolder(itemView: View) : ViewHolderBinder<TrackingService>(itemView) {
        private val binding = TrackingServiceWithCheckboxItemBinding.bind(itemView)

        /**
         * The service's type is shown as its name. The checkbox view is shown only when
         * connectionId is set.
         */
        override fun bind(item: TrackingService) {
            binding.trackingServiceIcon.loadImage(item.iconUrl)
            binding.trackingServiceName.text = item.type
            binding.trackingServiceCheckbox.isVisible = item.connectionId != null
            // A new listener is set on each bind, so a recycled row always sends the service it
            // now shows.
            binding.root.setOnClickListener { eventS.accept(Event.ChooseIntegration(item)) }
        }
    }
}
