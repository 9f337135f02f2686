/*
 * Maps club screen events to analytics names, where null means not logged. Every when here is
 * exhaustive, so a new event must be given a name or null before the code compiles.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.clubs.Clubs
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.clubs.details.OpeningHours
import com.talsatro.perfectgym.clubs.filter.ClubsFilter
import com.talsatro.perfectgym.clubs.map.Map

// Event names of the clubs, club details, opening hours, clubs filter and map screens.

fun FirebaseLogger.Companion.onCreateLogger(event: Clubs.Event): String? = when (event) {
    is Clubs.Event.ChooseClubDetails -> "clubs_choose_club"
    Clubs.Event.ChooseMap -> "clubs_choose_map"
    Clubs.Event.ChooseFilter -> "clubs_choose_filter"
    // Refreshing the club list is not logged.
    Clubs.Event.RefreshClubs -> null
}

fun FirebaseLogger.Companion.logClubDetailsEvent(event: ClubDetailsUi.Event): String? = when (event) {
    is ClubDetailsUi.Event.ShowClubUrl -> "club_details_show_url"
    is ClubDetailsUi.Event.ChooseClubClasses -> "club_details_choose_classes"
    is ClubDetailsUi.Event.ChoosePhoto -> "club_details_choose_photo"
    ClubDetailsUi.Event.ChooseOpeningHours -> "club_details_opening_hours"
    ClubDetailsUi.Event.ChangeIsFavourite -> "club_details_favourite"
    ClubDetailsUi.Event.Refresh -> null
}

fun FirebaseLogger.Companion.openingHoursLogFunction(event: OpeningHours.Event): String? = when (event) {
    // Closing is the only opening-hours event, so every event of this screen is logged.
    OpeningHours.Event.OnBackPressed -> "opening_hours_close"
}

/**
 * The name follows the chosen filter, e.g. a filter named DISTANCE gives "clubs_filter_distance".
 */
fun FirebaseLogger.Companion.logClubsFilterEvent(event: ClubsFilter.Event): String? = when (event) {
    is ClubsFilter.Event.ChooseFilter -> "clubs_filter_${event.filter.name.lowercase()}"
}

/**
 * Camera moves give null, and every other map event is logged.
 */
fun FirebaseLogger.Companion.logMapEvent(event: Map.Event): String? = when (event) {
    is Map.Event.SelectClub -> "map_select_club"
    is Map.Event.ChooseClubDetails -> "map_choose_club"
    is Map.Event.CameraChange -> null
    Map.Event.ChooseList -> "map_choose_list"
    Map.Event.ChooseFilter -> "map_choose_filter"
}
