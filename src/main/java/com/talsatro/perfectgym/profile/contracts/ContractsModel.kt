/*
 * Builds the contracts screen's model from streams. Account contracts, purchase availability and
 * the app busy flag become State, while screen events become AppEvents. The first
 * contractsModelImpl only pulls those streams out of AppModelOutput and delegates to the second.
 * Contracts are turned into a flat item list with status headers. The result pairs the state
 * stream with one merged stream of outgoing AppEvents.
 */
package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType.FullRemoteAccountContracts
import com.talsatro.perfectgym.appmodel.data.DataType.RemoteAccounts
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.profile.contracts.Contracts.Event
import com.talsatro.perfectgym.profile.contracts.Contracts.Event.ChooseContractDetails
import com.talsatro.perfectgym.profile.contracts.Contracts.Event.ScreenOpened
import com.talsatro.perfectgym.profile.contracts.Contracts.State
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import kotlin.Pair
import kotlin.to

fun contractsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Contracts.Event>) =
    contractsModelImpl(
        eventS = eventS,
        contractsS = appModelOutput.account.contractsS,
        isBuyContractAvailableS = appModelOutput.buyContract.isBuyContractAvailable(),
        isAppBusyS = appModelOutput.isBusyS
    )

fun contractsModelImpl(
    eventS: Observable<Contracts.Event>,
    contractsS: Observable<List<RemoteAccountContract>>,
    isBuyContractAvailableS: Observable<Boolean>,
    isAppBusyS: Observable<Boolean>
): Pair<Observable<State>, Observable<out AppEvent>> {
    val contractsItemsS = contractsS.map(::createContractItems)
    val contractsStateS = contractsItemsS.shareStatesForever()

    // combineLatest emits nothing until each of the three sources has emitted once. Its argument
    // order matches State's constructor: contracts, isInProgress, isBuyContractAvailable.
    val stateS = Observables.combineLatest(contractsStateS, isAppBusyS, isBuyContractAvailableS, ::State)
    val onScreenOpen = eventS.ofType<ScreenOpened>()

    // Each ScreenOpened, sent from the activity's onStart, expands into three AppEvents in this
    // order, so the purchase check is requested before both refreshes.
    val refreshOnceS = onScreenOpen.flatMap {
        Observable.just(
            AppEvent.User.Account.Contract.CheckContractPurchaseAvailable,
            AppEvent.User.Refresh(FullRemoteAccountContracts),
            AppEvent.User.Refresh(RemoteAccounts)
        )
    }.shareEventsForever()
    val chooseContract = eventS.ofType<ChooseContractDetails>()
        .map { AppEvent.User.Account.Contract.ChooseContract(it.id) }
    val buyContract = eventS.ofType<Event.BuyContract>().map { AppEvent.User.Account.Contract.BuyContract }

    val contractsEventS = Observable.mergeArray(
        buyContract,
        refreshOnceS,
        chooseContract,
        eventS.ofType<Event.Refresh>().flatMap {
            // A manual Refresh asks for the same three AppEvents as screen opening, but in reverse
            // order.
            Observable.just(
                AppEvent.User.Refresh(RemoteAccounts),
                AppEvent.User.Refresh(FullRemoteAccountContracts),
                AppEvent.User.Account.Contract.CheckContractPurchaseAvailable
            )
        }.shareEventsForever()
    )

    return stateS to contractsEventS
}

/**
 * Keeps the incoming order without sorting, and an empty list gives an empty list.
 */
private fun createContractItems(contracts: List<RemoteAccountContract>): List<Item> {
    return mutableListOf<Item>().apply {
        val contractItems = contracts.toItems
        contractItems.forEachIndexed { index, contract ->
            if (index.shouldAddHeader(contract, contractItems))
                add(Item.Header(DI.translate(contract.status.headerRes)))
            add(contract)
        }
    }.toList()
}

// A header goes before the first contract of every run of equal statuses.
private fun Int.shouldAddHeader(contract: Item.Contract, contracts: List<Item.Contract>): Boolean {
    // Example: statuses A, A, B, A give headers at indexes 0, 2 and 3, so a status whose contracts
    // are not adjacent gets more than one header.
    return this == 0 || (contracts[this - 1].status != contract.status)
}

/**
 * A null status throws NullPointerException, and a string that names no ContractStatus constant
 * makes valueOf throw IllegalArgumentException.
 */
private val List<RemoteAccountContract>.toItems: List<Item.Contract>
    get() = map { Item.Contract(it.id, it.name, ContractStatus.valueOf(it.status!!)) }
