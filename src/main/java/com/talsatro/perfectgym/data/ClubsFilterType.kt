/*
 * Lists the three filters the clubs list switches between.
 */
package com.talsatro.perfectgym.data

/**
 * Which clubs the clubs list shows.
 */
enum class ClubsFilterType {
    ALL_CLUBS,
    MY_MEMBERSHIP,
    FAVOURITES
}
