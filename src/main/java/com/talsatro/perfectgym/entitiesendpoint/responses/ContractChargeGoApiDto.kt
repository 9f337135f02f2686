/*
 * Response record of one charge, with two required money amounts, ids linking contract, account
 * and company, a timestamp and a deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ContractChargeGoApiDto(
    //Nullable
    val dueDate: String? = null,
    val amountGross: MoneyGoApiDto,
    val toPay: MoneyGoApiDto,
    //Nullable
    val description: String? = null,
    //Nullable
    val type: String? = null,
    val contractId: Long,
    val accountId: Long,
    val companyId: Long,
    val remoteAccountId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
