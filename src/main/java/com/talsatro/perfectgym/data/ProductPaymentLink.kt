/*
 * These are aliases only: ProductPaymentLink and ProductPaymentStatus are the same types as the
 * appresult successes, so the names are interchangeable.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess

/**
 * The names appmodel/BuyProductAppModel.kt uses for a generated product payment link and a read
 * payment status.
 */
typealias ProductPaymentLink = GenerateProductPaymentLinkSuccess

typealias ProductPaymentStatus = GetProductPaymentStatusSuccess
