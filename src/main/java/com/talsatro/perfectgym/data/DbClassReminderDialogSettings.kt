package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Whether the class reminder dialog is shown; one row with id 1.
 */
@Entity
data class DbClassReminderDialogSettings(
        val showDialog: Boolean,
        @PrimaryKey val id: Long = 1
)
