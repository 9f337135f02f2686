/*
 * State tracks only progress. The events resend the link, open an e-mail client, or handle back.
 */
package com.talsatro.perfectgym.login.resetPasswordSuccess

interface ResetPasswordSuccess {

    data class State(val isInProgress: Boolean)

    sealed class Event {
        data object ResendMagicLink : Event()

        data object OpenEmailClient : Event()

        data object BackButtonClick : Event()
    }
}
