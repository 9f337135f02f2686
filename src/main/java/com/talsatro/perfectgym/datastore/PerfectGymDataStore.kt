/*
 * Declares one mutable, nullable property per stored setting, so callers read and write them like
 * fields while the storage itself stays with the implementation. Clubs are selected separately for
 * shopping and for trainers, and the clubs filter is kept apart from the list of selected club
 * ids.
 */
package com.talsatro.perfectgym.datastore

import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.ClubsFilterType

/**
 * What the app keeps between runs: the session token, push registration and the user's choices.
 * null means nothing is stored.
 */
interface PerfectGymDataStore {
    var token: String?
    var deviceTokenRegistrationId: String?
    var selectedClubsFilter: ClubsFilterType?
    var selectedClubsIds: List<Long>?
    var selectedClubIdForShopping: Long?
    var selectedClubIdForTrainers: Long?
    var selectedActivityTypes: List<String>?
    var units: Units?
    var facebookLoginDialogDisabledShown: Boolean?
    var firebaseToken: String?
}
