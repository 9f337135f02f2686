/*
 * State holds the e-mail, the typed password and its error. The events submit the password, report
 * it as forgotten, or go back.
 */
package com.talsatro.perfectgym.login.password

interface Password {

    data class State(
            val isInProgress: Boolean,
            val email: String,
            val password: String,
            val passwordError: String?
    )

    sealed class Event {
        data class PasswordProvided(val password: String) : Event()

        data object PasswordForgotten : Event()

        data object Back : Event()
    }
}
