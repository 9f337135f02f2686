/*
 * Three fixed states held as data objects, so a when over them needs no else branch.
 */
package com.talsatro.perfectgym.data

/**
 * The member's own booking of a class: none, on the regular list or on the waiting (reserve) list.
 */
sealed class UserReservationStatus {
    data object NotBooked : UserReservationStatus()
    data object OnRegularList : UserReservationStatus()
    data object OnWaitingList : UserReservationStatus()
}
