/*
 * Pairs the contract-payments app output, held as appOutput, with the observable of app commands,
 * held as appCommands.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ContractPaymentsAppOutput

import io.reactivex.Observable

data class ContractPaymentsAppModelOutput(
    val appOutput: ContractPaymentsAppOutput,
    val appCommands: Observable<AppCommand>
)
