/*
 * Bundles the contract-freeze app output, held as appOutput, with the observable of app commands
 * beside it.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ContractFreezeAppOutput

import io.reactivex.Observable

data class ContractFreezeAppModelOutput(
    val appOutput: ContractFreezeAppOutput,
    val commandS: Observable<AppCommand>
)
