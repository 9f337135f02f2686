/*
 * Room keeps one product row per id, and the two named indexes speed up lookups by timestamp and
 * by company.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Columns and indexes as MIGRATION_43_44 creates them, with availableFor from MIGRATION_40_41.
 */
@Entity(indices = [
                Index(value = ["timestamp"], name = "index_DbProduct_timestamp"),
                Index(value = ["companyId"], name = "index_DbProduct_companyId")
        ])
/**
 * Index names must match those the migrations create, or Room's schema check fails when the
 * database opens.
 */
data class DbProduct(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val name: String,
        val description: String?,
        val type: String,
        val validityInPeriodSeconds: Long?,
        val validityTrigger: String,
        val companyId: Long,
        val isAvailable: Boolean,
        val availableFor: String,
        val value: String,
        val currencyIso: String
)
