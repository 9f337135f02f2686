package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A payment plan of a company; the gross price is kept as value and currency.
 */
@Entity
data class DbPaymentPlan(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val companyId: Long,
        val name: String,
        val priceGrossValue: String,
        val priceGrossCurrency: String,
        val commitmentPeriodMonths: Int,
        val commitmentPeriodDays: Int,
        val paymentIntervalMonths: Int,
        val paymentIntervalDays: Int
)
