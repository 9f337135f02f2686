/*
 * State holds the user's name and e-mail. The events open a chosen screen or log out.
 */
package com.talsatro.perfectgym.profile

import com.talsatro.perfectgym.Screen

interface Profile {
    data class State(val name: String, val email: String)

    sealed class Event {
        data class Choose(val screen: Screen) : Event()
        object Logout : Event()
    }
}
