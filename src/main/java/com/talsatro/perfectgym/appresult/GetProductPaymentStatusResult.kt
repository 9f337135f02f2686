/*
 * Sealed root of product payment-status results, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class GetProductPaymentStatusResult : CallResult
