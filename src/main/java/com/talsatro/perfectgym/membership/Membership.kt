/*
 * Stage picks which child of the membership screen is shown. State adds the memberships found, the
 * guest and progress flags and the e-mail given. The events cover choosing a membership,
 * refreshing, resending the activation link, opening the mail app and leaving.
 */
package com.talsatro.perfectgym.membership

interface Membership {

    /**
     * The stage names are the tags of the membership screen's children.
     */
    enum class Stage {
        EMAIL_NOT_CONFIRMED,
        NO_MEMBERSHIP_FOUND,
        ONE_MEMBERSHIP_FOUND,
        MANY_MEMBERSHIPS_FOUND
    }

    data class AvailableMembership(
            val id: Long,
            val name: String,
            val iconUrl: String?
    )

    /**
     * stage is nullable, so a state can name no child at all.
     */
    data class State(
            val isUserAnGuest: Boolean,
            val stage: Stage?,
            val availableMemberships: List<AvailableMembership>,
            val isInProgress: Boolean,
            val providedEmail: String
    )

    sealed class Event {
        data object StartNow : Event()

        data class SelectMembership(val id: Long) : Event()

        data object DiscoverAsAGuest : Event()

        data object Refresh : Event()

        data object FindMembership : Event()

        data object CheckWhyNotFound : Event()

        data object Back : Event()

        data object RefreshWL : Event()

        data object ResendActivationLinkWL : Event()

        data object OpenEmailApp : Event()

        data object ResendActivationLink : Event()
    }
}
