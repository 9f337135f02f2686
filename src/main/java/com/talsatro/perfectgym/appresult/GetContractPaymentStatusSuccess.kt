/*
 * Success result giving a payment id, its PaymentStatus and a numeric contract id.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.PaymentStatus

data class GetContractPaymentStatusSuccess(val paymentId: String, val paymentStatus: PaymentStatus, val contractId: Long) : GetContractPaymentStatusResult(), CallSuccess
