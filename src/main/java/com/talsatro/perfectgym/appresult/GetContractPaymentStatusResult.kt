/*
 * Sealed root of contract payment-status results, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class GetContractPaymentStatusResult : CallResult
