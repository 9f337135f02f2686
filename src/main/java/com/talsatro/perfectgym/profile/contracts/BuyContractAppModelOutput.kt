/*
 * Pairs the buy contract output with the stream of app commands it sends.
 */
package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.BuyContractAppOutput

import io.reactivex.Observable

data class BuyContractAppModelOutput(
    val output: BuyContractAppOutput,
    val commandS: Observable<AppCommand>
)
