package com.talsatro.perfectgym.data

/**
 * A price as the server sends it: the amount as text and the ISO code of its currency.
 */
data class ProductPrice(
    val value: String,
    val currencyIso: String
)
