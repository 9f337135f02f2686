/*
 * Sealed parent of discounted-price outcomes, also typed as CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class DiscountedProductPriceResult : CallResult
