/*
 * Declares the contract between the classes filter screen and its model. State carries the club
 * checklist and the favourites switches. Events carry the user's checks and switch changes, and
 * SaveFilters applies them.
 */
package com.talsatro.perfectgym.classes.filter

interface ClassesFilter {

    /**
     * The clubs of the member's memberships with the ones the timetable shows checked, and the
     * favourites switches; what the user changes here applies only on SaveFilters.
     */
    data class State(
        val clubItems: List<ClassesFilterClubItem>,
        val areAllClubsSelected: Boolean,
        val isFavouriteClubsEnabled: Boolean,
        val isFavouriteTrainersEnabled: Boolean,
        val isFavouriteClassesChecked: Boolean
    )

    sealed class Event {
        data object CheckAllClubsClick : Event()
        data object UncheckAllClubsClick : Event()
        /**
         * clubId is the clicked checklist entry; each click toggles its check.
         */
        data class ClubItemClicked(val clubId: Long) : Event()
        data class ChangeFavouriteClassesSettings(val isChecked: Boolean) : Event()
        data class ChangeFavouriteClubsSettings(val isChecked: Boolean) : Event()
        data class ChangeFavouriteTrainersSettings(val isChecked: Boolean) : Event()
        data object SaveFilters : Event()
    }
}
