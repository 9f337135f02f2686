/*
 * clubName is null when a membership has no club. With no events, the screen only displays.
 */
package com.talsatro.perfectgym.profile.membercard

/**
 * The member card: the member's name and, for each membership, the company and the member number.
 */
interface MemberCard {
    data class State(val name: String, val memberships: List<Membership>)

    data class Membership(val companyName: String, val remoteId: Long, val clubName: String?)

    sealed class Event
}
