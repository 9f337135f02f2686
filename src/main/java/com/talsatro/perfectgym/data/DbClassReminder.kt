package com.talsatro.perfectgym.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A scheduled class reminder, stored in the table DbClassesReminder that MIGRATION_53_54 creates.
 */
@Entity(tableName = "DbClassesReminder")
data class DbClassReminder(
        @PrimaryKey @ColumnInfo(name = "id") val classesId: Long,
        @ColumnInfo(name = "startTime") val classesDate: String,
        val clubName: String,
        val className: String,
        val clubZone: String?,
        val reminderPeriod: ClassReminderPeriod,
        val isStandby: Boolean = false
)
