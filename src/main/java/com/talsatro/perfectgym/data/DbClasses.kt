/*
 * Stores one class occurrence, pointing by id to its class type, trainer, club and company; the
 * five indexes serve lookups by those ids, by startDate and by timestamp.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Columns and indexes as MIGRATION_41_42 creates them.
 */
@Entity(indices = [
                Index(value = ["timestamp"], name = "index_DbClasses_timestamp"),
                Index(value = ["classesTypeId"], name = "index_DbClasses_classesTypeId"),
                Index(value = ["trainerId"], name = "index_DbClasses_trainerId"),
                Index(value = ["clubId"], name = "index_DbClasses_clubId"),
                Index(value = ["startDate"], name = "index_DbClasses_startDate")
        ])
/**
 * Room checks this entity against the table that MIGRATION_41_42 created, so adding or renaming a
 * field or an index needs a matching migration; attendeesLimit may be null, while
 * attendeesStandbyLimit is always set.
 */
data class DbClasses(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val isReservationRequired: Boolean,
        val startDate: String,
        val endDate: String,
        val attendeesCount: Int,
        val attendeesLimit: Int?,
        val attendeesStandbyLimit: Int,
        val classesTypeId: Long,
        val trainerId: Long?,
        val clubId: Long,
        val companyId: Long,
        val clubZone: String?
)
