/*
 * Success result giving a payment id and its PaymentStatus, with no contract id.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.PaymentStatus

data class GetProductPaymentStatusSuccess(val paymentId: String, val paymentStatus: PaymentStatus) : GetProductPaymentStatusResult(), CallSuccess
