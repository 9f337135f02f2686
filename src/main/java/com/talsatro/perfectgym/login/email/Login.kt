/*
 * By default State hides the online-join popup and leaves its url empty. The events carry either
 * the entered e-mail or the url for joining online.
 */
package com.talsatro.perfectgym.login.email

/**
 * State and events of the login screen, where the user gives the e-mail address.
 */
object Login {
    data class State(
        val isInProgress: Boolean,
        val errorText: String?,
        val showOnlineJoinPopup: Boolean = false,
        val url: String = ""
    )

    sealed class Event {
        data class EmailProvided(val email: String) : Event()
        data class ChooseJoinOnline(val url: String) : Event()
    }
}
