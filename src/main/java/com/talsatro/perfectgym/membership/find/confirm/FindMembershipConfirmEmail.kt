/*
 * State holds the progress flag and the e-mail to confirm. The events resend the link, open the
 * mail app, skip, continue, or refresh.
 */
package com.talsatro.perfectgym.membership.find.confirm

interface FindMembershipConfirmEmail {

    data class State(
            val isInProgress: Boolean,
            val providedEmail: String
    )

    sealed class Event {
        data object ResendActivationLink : Event()

        data object OpenEmailApp : Event()

        data object Skip : Event()

        data object Continue : Event()

        data object Refresh : Event()
    }
}
