/*
 * Stores a club with its map position and address, indexed by companyId and timestamp for lookups
 * per company and by timestamp.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Columns and indexes as MIGRATION_44_45 creates them; the address is kept in its parts.
 */
@Entity(indices = [
                Index(value = ["timestamp"], name = "index_DbClub_timestamp"),
                Index(value = ["companyId"], name = "index_DbClub_companyId")
        ])
/**
 * isHidden and isDeleted are separate flags; every address part may be null, so code that joins
 * them must skip the missing ones.
 */
data class DbClub(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val companyId: Long,
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val isHidden: Boolean,
        val isDeleted: Boolean,
        val description: String?,
        val addQrCodeEndLine: Boolean,
        val country: String?,
        val city: String?,
        val postalCode: String?,
        val line1: String?,
        val line2: String?
)
