/*
 * Stores the banners of each company, indexed by companyId and timestamp so queries can filter by
 * company and by timestamp.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Columns and indexes as MIGRATION_50_51 creates them; banners have no deleted flag.
 */
@Entity(indices = [
                Index(value = ["companyId"], name = "index_DbBanner_companyId"),
                Index(value = ["timestamp"], name = "index_DbBanner_timestamp")
        ])
/**
 * isEnabled is stored, so a disabled banner still keeps its row.
 */
data class DbBanner(
        @PrimaryKey val id: Long,
        val companyId: Long,
        val photoUrl: String,
        val targetUrl: String,
        val timestamp: Long,
        val isEnabled: Boolean
)
