package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A web link of a club; mediaType names the site, such as Facebook.
 */
@Entity
data class DbUrl(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val clubId: Long,
        val mediaType: String,
        val url: String,
        val companyId: Long
)
