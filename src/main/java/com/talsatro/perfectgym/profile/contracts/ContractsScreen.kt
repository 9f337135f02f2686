/*
 * Shows the account's contracts as header and contract rows, and sends refresh, buy and contract
 * clicks as events. render refills the shared items list and redraws every row. It also sets the
 * spinner and the buy button from the state. The adapter picks a layout and a holder for each row
 * by its Item type.
 */
package com.talsatro.perfectgym.profile.contracts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ContractsScreenBinding
import com.talsatro.perfectgym.databinding.HeaderItemBinding
import com.talsatro.perfectgym.profile.contracts.Contracts.Event
import com.talsatro.perfectgym.profile.contracts.Contracts.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The contracts under their status headers; a contract opens its details.
 */
class ContractsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * Shared with the adapter and refilled in place by render.
     */
    private val items = mutableListOf<Item>()

    private val binding: ContractsScreenBinding

    init {
        orientation = VERTICAL
        binding = ContractsScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_contracts_title)
        // Header rows use header_item with HeaderHolder, and contract rows use the single-line
        // platform layout with ContractHolder; the when is exhaustive over the sealed Item.
        binding.contractsRecycler.adapter = basicAdapterWithConstructors(items, false) { position ->
            when (items[position]) {
                is Item.Header -> R.layout.header_item to ::HeaderHolder
                is Item.Contract -> android.R.layout.simple_list_item_1 to ::ContractHolder
            }
        }
        // Sends Refresh only; the spinner stops when a state with isInProgress false is rendered.
        binding.contractsSwipeToRefresh.setOnRefreshListener { eventS.accept(Event.Refresh) }
        binding.contractsBuyButton.setOnClickListener { eventS.accept(Event.BuyContract) }
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: State?) {
        items.replaceWith(state?.contracts.orEmpty())
        binding.contractsRecycler.adapter?.notifyDataSetChanged()
        binding.contractsSwipeToRefresh.isRefreshing = state?.isInProgress == true
        // Hidden for a null state or when buying is not available.
        binding.contractsBuyButton.isVisible = state?.isBuyContractAvailable == true
    }

    private inner class HeaderHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {
        /**
         * Bound once per holder, so bind only sets the text.
         */
        private val binding = HeaderItemBinding.bind(itemView)

        override fun bind(item: Item) {
            // The cast holds because the adapter gives only header rows to this holder.
            binding.headerItemName.text = (item as Item.Header).title
        }
    }

    private inner class ContractHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {
        override fun bind(item: Item) {
            val contract = item as Item.Contract
            (itemView as TextView).text = contract.name
            // Reset on each bind, so a recycled row opens the contract it now shows.
            itemView.setOnClickListener { eventS.accept(Event.ChooseContractDetails(contract.id)) }
        }
    }
}
