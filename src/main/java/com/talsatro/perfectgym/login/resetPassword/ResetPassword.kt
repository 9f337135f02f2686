/*
 * State holds the progress flag, the e-mail and an error text. The only event submits an e-mail,
 * which is what NoPasswordScreen sends as well.
 */
package com.talsatro.perfectgym.login.resetPassword

/**
 * Shared by the reset-password screens: the e-mail the reset link goes to.
 */
interface ResetPassword {

    data class State(
            val isInProgress: Boolean,
            val email: String,
            val errorText: String?
    )

    sealed class Event {
        data class EmailProvided(val email: String) : Event()
    }
}
