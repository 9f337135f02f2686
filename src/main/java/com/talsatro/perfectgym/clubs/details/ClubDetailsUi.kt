/*
 * Contract of the club details screen: the state it renders and the events its views emit. The
 * model turns every event except ShowClubUrl into an app event; the activity handles ShowClubUrl
 * by opening the browser.
 */
package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbClassesTag

interface ClubDetailsUi {

    /**
     * peopleInClub is null while the club's count is unknown.
     */
    data class State(
        val clubDetails: ClubDetails?,
        val peopleInClub: Int?,
        val isFavourite: Boolean,
        val isBusy: Boolean
    )

    sealed class Event {
        data class ShowClubUrl(val url: String) : Event()
        data class ChooseClubClasses(val clubId: Long, val classesTag: DbClassesTag) : Event()
        data class ChoosePhoto(val photoUrl: String) : Event()
        data object ChooseOpeningHours : Event()
        data object ChangeIsFavourite : Event()
        data object Refresh : Event()
    }
}
