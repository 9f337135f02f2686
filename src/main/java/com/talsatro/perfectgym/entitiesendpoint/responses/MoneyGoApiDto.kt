/*
 * Holds an amount as a string, paired with a currency code string.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class MoneyGoApiDto(
    val value: String,
    val currencyIso: String
)
