/*
 * Holds the welcome screen's state and its two events: open login, or join online at the url the
 * event carries.
 */
package com.talsatro.perfectgym.welcome

/**
 * State and events of the welcome screen.
 */
object Welcome {
    /**
     * isOnlineJoinLoading starts true, so the first loaded state fades the spinner out.
     */
    data class State(
        val url: String? = null,
        val isOnlineJoinLoading: Boolean = true,
        val fadeOutSpinner: Boolean = false,
        val fadeInRegisterButton: Boolean = false
    )

    sealed class Event {
        object ChooseLogin : Event()
        data class JoinOnline(val url: String) : Event()
    }
}
