package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.widget.ContractCharges
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/**
 * True for any scale of zero, "0" as well as "0.00".
 */
fun BigDecimal.isZero(): Boolean = signum() == 0

/**
 * The amount as a price in the given currency, in the device's locale, e.g. "€39.99".
 */
fun formatAmount(value: Double, currencyIso: String): String =
    NumberFormat.getCurrencyInstance(DI.provideLocale())
        .apply { currency = Currency.getInstance(currencyIso) }
        .format(value)

/**
 * The sum of charges as a price; without a currency just the number.
 */
fun formatAmount(charges: ContractCharges.Charges): String =
    charges.currency?.let { formatAmount(charges.toPay.toDouble(), it) } ?: charges.toPay.toPlainString()
