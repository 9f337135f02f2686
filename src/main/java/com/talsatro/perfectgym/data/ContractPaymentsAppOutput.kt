package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Outstanding and upcoming charges of the chosen contract and whether a payment runs.
 */
data class ContractPaymentsAppOutput(
    val chargesS: Observable<Charges>,
    val isLoadingS: Observable<Boolean>
)
