/*
 * Stores one class booking, linked to its class through classesId and indexed by it and by
 * timestamp.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Columns and indexes as MIGRATION_48_49 creates them; the index on classesId keeps the name index_DbClassBooking_companyId given there.
 */
@Entity(indices = [
                Index(value = ["timestamp"], name = "index_DbClassBooking_timestamp"),
                Index(value = ["classesId"], name = "index_DbClassBooking_companyId")
        ])
/**
 * isStandby, isCanceled and isDeleted are independent flags, so a booking can be canceled without
 * being deleted; Room compares the declared index names with the migrated table, so they must stay
 * as given.
 */
data class DbClassBooking(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val classesId: Long,
        val isDeleted: Boolean,
        val isStandby: Boolean,
        val isCanceled: Boolean,
        val accountRelationId: Long?,
        val standbyPosition: Int?
)
