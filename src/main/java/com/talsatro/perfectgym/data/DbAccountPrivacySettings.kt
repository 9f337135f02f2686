package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Columns as MIGRATION_46_47 creates them; the row has no account id.
 */
@Entity
data class DbAccountPrivacySettings(
        @PrimaryKey val id: Long,
        val showUserClassBookings: Boolean,
        val showUserOnPerfectScoreLeaderboard: Boolean,
        val showUserOnClubGamesLeaderboards: Boolean,
        val timestamp: Long,
        val isDeleted: Boolean
)
