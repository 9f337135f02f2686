package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Which favourites filter the classes, clubs and trainers lists apply; a local row.
 */
@Entity
data class DbFavouritesSettings(
        @PrimaryKey val id: Long,
        val showFavouriteClasses: Boolean,
        val showFavouriteClubs: Boolean,
        val showFavouriteTrainers: Boolean
)
