/*
 * Reduces the member's and family members' bookings for one class to a single reservation status;
 * familyReservationStatus picks the case, and getLabel turns only the member-standby case into
 * text using the standby position.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R

/**
 * Where the bookings of the member and the family members for one class stand: all on the regular
 * list, or someone on the reserve (standby) list.
 */
sealed class FamilyReservationStatus {
    data object AllOnRegularList : FamilyReservationStatus()
    data object FamilyMemberStandby : FamilyReservationStatus()
    data object UserAndFamilyMemberStandby : FamilyReservationStatus()
    data class UserStandby(val standbyPosition: Int?) : FamilyReservationStatus()
}

/**
 * The member's row is the one with a null accountRelationId, and only the first standby one gives
 * the position. Example: member standby at 3 with family on the regular list gives UserStandby(3);
 * a standby family member makes it UserAndFamilyMemberStandby and drops the position.
 */
fun familyReservationStatus(bookings: List<BookingWithFamilyMember>): FamilyReservationStatus {
    val userStandby = bookings.firstOrNull { it.accountRelationId == null && it.isStandby }
    val isFamilyMemberStandby = bookings.any { it.accountRelationId != null && it.isStandby }
    return when {
        userStandby != null && isFamilyMemberStandby -> FamilyReservationStatus.UserAndFamilyMemberStandby
        userStandby != null -> FamilyReservationStatus.UserStandby(userStandby.standbyPosition)
        isFamilyMemberStandby -> FamilyReservationStatus.FamilyMemberStandby
        else -> FamilyReservationStatus.AllOnRegularList
    }
}

/**
 * The member's place on the reserve list, or the plain reserve-list text when it is not known.
 */
fun getLabel(status: FamilyReservationStatus.UserStandby): String =
    if (status.standbyPosition == null) DI.translate(R.string.android_classes_signed_up_reserve_list)
    else DI.translate(R.string.android_classes_position_on_reserve_list, null, status.standbyPosition)
