package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the chosen contract can be frozen and whether that check or the link is running.
 */
data class ContractFreezeAppOutput(
    val isContractFreezeAvailableS: Observable<Boolean>,
    val isLoadingS: Observable<Boolean>
)
