/*
 * The change password state, which is the email plus busy and dialog flags, and its send and
 * hide-dialog events.
 */
package com.talsatro.perfectgym.profile.settings.password

interface ChangePassword {
    data class State(val email: String, val isBusy: Boolean, val showConfirmationDialog: Boolean)

    sealed class Event {
        object SendClicked : Event()
        object HideDialog : Event()
    }
}
