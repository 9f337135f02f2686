package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A charge of a contract; the money amounts are kept as value and currency.
 */
@Entity
data class DbContractCharge(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val dueDate: String?,
        val amountGrossValue: String,
        val amountGrossCurrency: String,
        val toPayValue: String,
        val toPayCurrency: String,
        val description: String?,
        val type: String?,
        val contractId: Long,
        val accountId: Long,
        val companyId: Long,
        val remoteAccountId: Long
)
