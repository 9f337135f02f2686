/*
 * Room row linking one product to one payment plan, indexed on timestamp under the name the
 * migration uses.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Columns and index as MIGRATION_40_41 creates them.
 */
@Entity(indices = [
                Index(value = ["timestamp"], name = "index_DbProductPaymentPlan_timestamp")
        ])
/**
 * Renaming the index breaks Room's check against the migrated schema.
 */
data class DbProductPaymentPlan(
        @PrimaryKey val id: Long,
        val paymentPlanId: Long,
        val productId: Long,
        val isDeleted: Boolean,
        val timestamp: Long
)
