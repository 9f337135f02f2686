package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/**
 * Columns as MIGRATION_47_48 creates them.
 */
@Entity
data class DbRateAppPromptSettings(
        @PrimaryKey val id: Long,
        val appInstallTime: Instant,
        val nextDialogAppearance: Instant,
        val classesBookingsToRating: Int,
        val shouldShowRatingPrompt: Boolean
)
