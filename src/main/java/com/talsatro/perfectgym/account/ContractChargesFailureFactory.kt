/*
 * Wraps an optional message and cause into a LoadContractChargesFailure, as a plain Kotlin
 * function value.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadContractChargesFailure

internal object ContractChargesFailureFactory : (String?, Throwable?) -> LoadContractChargesFailure {
    override fun invoke(message: String?, error: Throwable?) = LoadContractChargesFailure(message, error)
}
