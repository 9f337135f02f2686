/*
 * Aliases the contract payment results under data-package names, so no new type is made and values
 * pass through as is.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess

/**
 * The names appmodel/contracts/ContractPaymentsAppModel.kt uses for a generated contract payment
 * link and a read payment status.
 */
typealias ContractPaymentLink = GenerateContractPaymentLinkSuccess

/**
 * The same type as GetContractPaymentStatusSuccess.
 */
typealias ContractPaymentStatus = GetContractPaymentStatusSuccess
