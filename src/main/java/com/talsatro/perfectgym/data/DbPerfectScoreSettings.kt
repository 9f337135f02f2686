package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Whether the perfect score screen still shows the changed calculation notice; a local row.
 */
@Entity
data class DbPerfectScoreSettings(
        @PrimaryKey val id: Long,
        val showChangeCalculationModal: Boolean
)
