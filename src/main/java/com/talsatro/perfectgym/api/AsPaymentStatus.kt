/*
 * Wraps asPaymentStatus as a singleton function object that maps a PaymentStatusGoApiDto to a
 * PaymentStatus.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentStatusGoApiDto

internal object AsPaymentStatus : (PaymentStatusGoApiDto) -> PaymentStatus by ::asPaymentStatus
